/*
 * Draws a single arrow or a cross that spans the view's measured size. The constructor reads mode,
 * color, stroke width and fill from XML attributes, falling back to defaults, and init builds one
 * Paint from them. onMeasure caches width and height in x and y, and onDraw rebuilds the path from
 * them on every draw. The two setters change mode or color and invalidate to trigger a redraw.
 */
package com.th.socialapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.th.baselibrary.util.DisplayUtil;
import com.th.socialapp.R;

/**
 * 箭头自定义View
 *
 * 统一设置宽高，1左 2上 3右 4下 5×
 */
public class ArrowView extends View {

    /**
     * Defaults for missing attributes: mode 1 (left), stroke 1 dp, not filled, color #222222.
     */
    int MODE_NONE = 1;

    int STROKE_NONE = 1;

    boolean ISFILL_NONE = false;

    int COLOR_NONE = Color.parseColor("#222222");

    /**
     * 方向样式
     */
    int arrowMode;
    /**
     * 颜色
     */
    int arrowColor;
    /**
     * 边框
     */
    int arrowstroke;
    /**
     * 是否实心
     */
    boolean isFill;


    int x;
    int y;

    private Paint paint;
    Path path;
    private int strokeW;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArrowView, defStyleAttr, 0);
        // Attributes are read by index within the ArrowView styleable: 2 mode, 0 color, 3 stroke,
        // 1 fill. A stroke given in XML comes back in pixels from getDimension, while the default
        // 1 is converted from dp.
        arrowMode = typedArray.hasValue(2) ? typedArray.getInt(2, MODE_NONE) : MODE_NONE;
        arrowColor = typedArray.hasValue(0) ? typedArray.getColor(0, COLOR_NONE) : COLOR_NONE;
        arrowstroke = typedArray.hasValue(3) ? (int) typedArray.getDimension(3, STROKE_NONE)
                : DisplayUtil.dip2px(context, STROKE_NONE);
        isFill = typedArray.hasValue(1) ? typedArray.getBoolean(1, ISFILL_NONE) : ISFILL_NONE;
        typedArray.recycle();
        // Must run after the attributes are read, since it copies color, fill and stroke into the
        // paint.
        init();

    }

    private void init() {
        paint = new Paint();
        paint.setColor(arrowColor);
        paint.setAntiAlias(true);
        if (isFill)
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        else
            paint.setStyle(Paint.Style.STROKE);

        strokeW = arrowstroke;//边框宽度
        paint.setStrokeWidth(strokeW);

        path = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onDraw; both are 0 until the first measure pass.
        x = getMeasuredWidth();
        y = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // Tips are inset by half the stroke width so the stroke stays inside the view. For
        // example, with x=40, y=40 and strokeW=4, the left arrow's tip sits at (2,20). A mode
        // outside 1 to 5 leaves the path empty, so nothing is drawn.
        switch (arrowMode) {
            case 1://left
                path.moveTo(x, 0);
                path.lineTo(strokeW / 2, y / 2);
                path.lineTo(x, y);
                break;
            case 2://top
                path.moveTo(0, y);
                path.lineTo(x / 2, strokeW / 2);
                path.lineTo(x, y);
                break;
            case 3://right
                path.moveTo(0, 0);
                path.lineTo(x - strokeW / 2, y / 2);
                path.lineTo(0, y);
                break;
            case 4://bottom
                path.moveTo(0, 0);
                path.lineTo(x / 2, y - strokeW / 2);
                path.lineTo(x, 0);
                break;
            case 5://×
                path.moveTo(0, 0);
                path.lineTo(x, y);
                path.moveTo(x, 0);
                path.lineTo(0, y);
                break;
        }
        // Color is reapplied on every draw so that setArrowColor takes effect; stroke and fill are
        // fixed after init.
        paint.setColor(arrowColor);
        canvas.drawPath(path, paint);
    }


    /**
     * 设置颜色
     *
     * @param arrowColor 颜色
     */
    public void setArrowColor(int arrowColor) {
        this.arrowColor = arrowColor;
        invalidate();
    }

    /**
     * 设置样式  1左 2上 3右 4下 5×
     *
     * @param arrowMode 样式
     */
    public void setArrowMode(int arrowMode) {
        this.arrowMode = arrowMode;
        invalidate();
    }
}
