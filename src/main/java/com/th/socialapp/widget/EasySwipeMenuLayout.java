/*
 * Drives the swipe through the scroll offset: the menu sits just past the content's right edge,
 * and a positive scrollX, clamped to the menu width, slides it into view. onInterceptTouchEvent
 * and onTouchEvent share the down point and the drag flag through startsDrag, which claims a
 * gesture once it moves horizontally past the touch slop. On release, the Scroller animates to
 * fully open or fully closed, and computeScroll applies each frame. mState changes only on release
 * or in resetStatus.
 */
package com.th.socialapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row whose first child is the content and whose second child is a menu laid out to its right.
 * Swiping left (when allowed) reveals the menu; letting go past half its width opens it,
 * otherwise it closes.
 */
public class EasySwipeMenuLayout extends ViewGroup {
    /**
     * Animates the settle after release; computeScroll reads it every frame.
     */
    private final Scroller mScroller;
    /**
     * The minimum finger travel, in device-scaled pixels, before a move counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * Off by default, so a new row cannot be swiped open until this is set true; a menu that is
     * already open can still be dragged.
     */
    private boolean mCanLeftSwipe;
    /**
     * True from the move that starts a drag until UP or CANCEL, and reset on each DOWN.
     */
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    /**
     * The finger x at the last applied move; each move scrolls by the difference from it.
     */
    private float mLastX;
    private State mState = State.CLOSE;

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        mCanLeftSwipe = canLeftSwipe;
    }

    /** Closes the menu at once. */
    public void resetStatus() {
        // Stopping the Scroller first keeps a settle that is still running from moving the row
        // again on the next computeScroll.
        mScroller.abortAnimation();
        scrollTo(0, 0);
        mState = State.CLOSE;
    }

    private int menuWidth() {
        // Uses the measured width of the second child, so it is 0 before the first measure pass
        // and when there is no menu child.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first child must exist; with no children, measureChild gets null and throws.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        // Remeasures the content at exactly the resolved size so it fills the row even if it asked
        // for less.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        if (getChildCount() > 1) {
            // The menu gets its natural width, through UNSPECIFIED, and the row's height.
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        getChildAt(0).layout(0, 0, width, height);
        if (getChildCount() > 1) {
            // The menu starts at x = width, outside the visible area; for a 1080 px row and a 200
            // px menu it spans 1080 to 1280 and is fully shown at scrollX 200.
            getChildAt(1).layout(width, 0, width + menuWidth(), height);
        }
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        // A drag starts only if swiping is enabled or the menu is open, and the horizontal move
        // both exceeds the slop and outweighs the vertical move; either direction qualifies, and
        // the scroll clamp limits the effect.
        if (!mDragging && (mCanLeftSwipe || mState == State.RIGHTOPEN) && Math.abs(dx) > mTouchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            // Taking the current x as the base means the slop distance already travelled is not
            // applied, so the row does not jump when the drag begins.
            mLastX = ev.getX();
            // Stops a scrolling parent from intercepting the rest of this gesture once it is known
            // to be horizontal.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN always reaches onInterceptTouchEvent, so the start point is recorded here even when
        // a child handles the touch.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startsDrag(ev);
        }
        // Returning true takes the later events from the child, which gets CANCEL, but only once a
        // drag has started, so taps still reach children.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    // A finger moving left raises scrollX: with scrollX 50, mLastX 300 and x 280,
                    // the new offset is 70.
                    int x = (int) (getScrollX() + mLastX - ev.getX());
                    // Clamped to the range 0 through menuWidth, so the content never moves right
                    // and the row never scrolls past the menu's edge.
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Opens when more than half the menu is shown: with a 200 px menu, an offset
                    // of 101 opens and 100 closes.
                    boolean open = getScrollX() > menuWidth() / 2;
                    mState = open ? State.RIGHTOPEN : State.CLOSE;
                    // dx is the target minus the current offset, so the Scroller moves from where
                    // the finger left off to 0 or to the full menu width; invalidate starts the
                    // computeScroll frames.
                    mScroller.startScroll(getScrollX(), 0, (open ? menuWidth() : 0) - getScrollX(), 0);
                    invalidate();
                }
                break;
        }
        // Always true, so this view keeps receiving the gesture after DOWN when no child took it.
        return true;
    }

    @Override
    public void computeScroll() {
        // While the settle runs, each frame moves to the Scroller's position and requests another
        // frame; this stops once computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
