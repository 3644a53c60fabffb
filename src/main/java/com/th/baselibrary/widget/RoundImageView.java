/*
 * Clips the image's drawing to a shape rebuilt on every draw. Mode 1 gives the largest circle
 * centred in the view; any other value gives a rectangle with fixed rounded corners. setMode
 * stores the value and invalidates, so the next onDraw uses the new shape.
 */
package com.th.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to rounded corners (mode 0) or to a circle (mode 1).
 */
public class RoundImageView extends ImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;
    private int mMode;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The corner radius is fixed at 5 dp, converted to pixels once here. At density 2 it is 10
        // px.
        mRadius = 5 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused across draws, so it must be cleared before the new outline is added.
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        if (mMode == 1) {
            // A 200×100 view gets a circle of radius 50 centred at (100, 50), so the image is cut
            // to the shorter side.
            mPath.addCircle(mRect.centerX(), mRect.centerY(), Math.min(mRect.width(), mRect.height()) / 2, Path.Direction.CW);
        } else {
            mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        }
        // Saving and restoring to that count limits the clip to the image's own drawing, so
        // drawing done afterwards on the canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
