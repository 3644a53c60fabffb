/*
 * Arranges children in wrapping rows using one routine, flow, for both passes. onMeasure runs it
 * without placing anything to learn the content height, and onLayout runs it again with the final
 * width to place each child. Every child must carry MarginLayoutParams, which the layout-params
 * overrides ensure for children added through addView or XML.
 */
package com.th.socialapp.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new line when the next one does not fit.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Walks the children line by line, placing them if layout is set; returns the content height. */
    private int flow(int width, boolean layout) {
        // Children may extend up to the width minus the right padding before a line breaks.
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Breaks only when the line already holds a child, so a child wider than the line
            // still sits alone on its own line. For example, width 300 and children of 120, 120
            // and 120 put two on the first line, and the third starts the next line, lower by the
            // first line's height.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            if (layout) {
                int l = x + lp.leftMargin;
                int t = y + lp.topMargin;
                child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Adds the last line's height, because a line's height is added to y only when the next
        // line starts.
        return y + lineHeight + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children are measured against the parent spec minus padding and their margins, so no
            // child is measured wider than the available line.
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        // With an UNSPECIFIED width, half of Integer.MAX_VALUE is used as the line width, so
        // nothing wraps and x plus a child width stays below overflow.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE / 2 : MeasureSpec.getSize(widthMeasureSpec);
        // The width is always the spec's size, while the height follows the computed content
        // height within the spec's limits.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the laid-out width, so lines break where onMeasure expected whenever the measured
        // width is kept.
        flow(r - l, true);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads layout_margin attributes from XML into margin params.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // addView calls this when checkLayoutParams fails, and it wraps the other params so the
        // cast in flow succeeds.
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Subclasses of MarginLayoutParams also pass this check.
        return p instanceof MarginLayoutParams;
    }
}
