/*
 * Draws one filled star, gold when checked and grey otherwise, stretched to the view's size.
 * setCheck stores the state and invalidates so onDraw repaints. onDraw rebuilds a ten-point closed
 * outline from fixed fractions of width and height.
 */
package com.th.baselibrary.widget.startView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class StartView extends View {

    private boolean isCheck;
    private Paint paint;
    private Path path;
    /**
     * Cached on the first draw that sees a nonzero size and not updated afterwards, so a later
     * resize keeps the old dimensions.
     */
    private int width;
    private int height;

    public StartView(Context context) {
        this(context, null);
    }

    public StartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    public void setCheck(boolean check) {
        isCheck = check;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (width == 0) {
            width = getWidth();
        }
        if (height == 0) {
            height = getHeight();
        }
        if (isCheck) {
            paint.setColor(Color.parseColor("#FFC602"));
        } else {
            paint.setColor(Color.parseColor("#999999"));
        }
        // Reset so each draw starts a fresh outline instead of appending to the previous one.
        path.reset();
        // Points alternate outer tips and inner corners, starting at the top tip and running down
        // the left side; integer division truncates, so a width of 112 puts the second point at x
        // 39.
        path.moveTo(width / 2, 0);//第一个点
        path.lineTo(width * 39 / 112, height * 19 / 56);
        path.lineTo(0, height * 41 / 112);
        path.lineTo(width * 15 / 56, height * 71 / 112);
        path.lineTo(width * 11 / 56, height);
        path.lineTo(width / 2, height * 45 / 56);
        path.lineTo(width * 45 / 56, height);
        path.lineTo(width * 41 / 56, height * 71 / 112);
        path.lineTo(width, height * 41 / 112);
        path.lineTo(width * 73 / 112, height * 19 / 56);
        path.close();
        canvas.drawPath(path, paint);
    }
}
