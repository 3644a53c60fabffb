/*
 * Draws a pill-shaped track and a white knob from the boolean passed to setStatus, which also
 * requests a redraw. It asks for 44 by 24 dp and scales its drawing to whatever size the layout
 * actually gives.
 */
package com.th.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A drawn on/off switch. It does not toggle itself: the owner handles the click and calls
 * setStatus.
 */
public class SwitchXView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mStatus;

    public SwitchXView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(boolean status) {
        mStatus = status;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 44×24 dp request unless the parent's spec forces or caps a size.
        // At density 3 that asks for 132×72 px.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mRect.set(0, 0, w, h);
        mPaint.setColor(mStatus ? Color.parseColor("#FF8F00") : Color.parseColor("#DDDDDD"));
        // A corner radius of half the height makes both ends of the track fully round.
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        // The knob radius is h/2 minus h/12, which leaves a gap of h/12 to the track edge. For h =
        // 72 that is 36 − 6 = 30.
        float r = h / 2 - h / 12;
        mPaint.setColor(Color.WHITE);
        // The knob centre sits h/2 from the chosen end, so the gap is the same on every side. With
        // w = 132 and h = 72 the centre is at x = 96 when on and x = 36 when off.
        canvas.drawCircle(mStatus ? w - h / 2 : h / 2, h / 2, r, mPaint);
    }
}
