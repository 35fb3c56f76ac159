/*
 * Lays children out left to right, each one layout-width wide, and pages between them by scrolling
 * by multiples of that width. Touch flows from onInterceptTouchEvent, which claims the gesture
 * once it passes the slop or while an animation runs, into onTouchEvent. onTouchEvent drags the
 * scroll and, on release, picks a page by fling speed or by the nearest page, then hands it to
 * scrollToScreen. scrollToScreen starts a Scroller animation that computeScroll draws step by
 * step. In cycle mode it also retargets currentScreen to the real page and sets jumpPending, so
 * computeScroll snaps there once the animation ends.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages laid side by side, each as wide as this layout; a drag or fling moves to the next or
 * previous page and the listener hears the change. With the cycle effect the first and last
 * children are the extra end pages: landing on one jumps to the real page it stands for.
 */
public class HScrollLayout extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageChanged(int originalPage, int targetPage);

        void onPageScrolled(int originalPage, int targetPage);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private OnPageChangeListener pageChangeListener;
    /**
     * The page the layout is on or heading to. In cycle mode it can already name the real page
     * while the view still shows an end page.
     */
    private int currentScreen;
    /**
     * Multiplies the animation time, which is 2 ms per pixel of travel. For example, 1080 px at
     * factor 1.0 takes 2160 ms.
     */
    private float scrollTimeFactor = 1.0f;
    /**
     * Fling speed in pixels per second; a faster release moves one page whatever the drag
     * distance.
     */
    private int snapVelocity = 600;
    private boolean cycleEffect;
    private boolean lockScroll;
    private boolean dragging;
    private float lastX;
    private float downX;
    /**
     * Set while an animation toward an end page runs in cycle mode; computeScroll clears it and
     * jumps to currentScreen.
     */
    private boolean jumpPending;

    public HScrollLayout(Context context) {
        this(context, null);
    }

    public HScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setScrollTimeFactor(float factor) {
        this.scrollTimeFactor = factor;
    }

    public void setSnapVelocity(int velocity) {
        this.snapVelocity = velocity;
    }

    public void setCycleEffect(boolean cycleEffect) {
        this.cycleEffect = cycleEffect;
    }

    public void setLockScroll(boolean lockScroll) {
        this.lockScroll = lockScroll;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    /** Moves to the page at once, without telling the listener. */
    public void setToScreen(int screen) {
        int target = clampScreen(screen);
        // Stopping the animation keeps computeScroll from overwriting the new position.
        scroller.forceFinished(true);
        currentScreen = target;
        scrollTo(target * getWidth(), 0);
        invalidate();
    }

    /** Moves to the page (smoothly once laid out) and tells the listener. */
    public void scrollToScreen(int screen) {
        int target = clampScreen(screen);
        int original = currentScreen;
        // Measured from the current scroll, not from currentScreen, so a release mid-drag animates
        // only the remaining distance. Before layout the width is 0, so delta is 0 and no
        // animation starts.
        int delta = target * getWidth() - getScrollX();
        if (delta != 0) {
            scroller.startScroll(getScrollX(), 0, delta, 0, (int) (Math.abs(delta) * 2 * scrollTimeFactor));
            invalidate();
        }
        currentScreen = target;
        // For example, with 5 children (real pages 1 to 3), landing on 0 redirects to 3 and
        // landing on 4 redirects to 1.
        if (cycleEffect && getChildCount() > 2) {
            if (target == 0) {
                landOn(getChildCount() - 2, delta != 0);
            } else if (target == getChildCount() - 1) {
                landOn(1, delta != 0);
            }
        }
        // Reports the page after any cycle redirect, so a move from 1 to 0 is heard as (1, 3).
        if (pageChangeListener != null && original != currentScreen) {
            pageChangeListener.onPageChanged(original, currentScreen);
        }
    }

    private void landOn(int screen, boolean animating) {
        // The jump is deferred so the slide onto the end page is seen before the snap.
        if (animating) {
            currentScreen = screen;
            jumpPending = true;
        } else {
            setToScreen(screen);
        }
    }

    private int clampScreen(int screen) {
        // Keeps the index in 0 to childCount-1; with no children it returns 0.
        return Math.max(0, Math.min(screen, Math.max(getChildCount() - 1, 0)));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (jumpPending) {
            jumpPending = false;
            setToScreen(currentScreen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child gets exactly this layout's width. Heights are exact unless the parent
            // left the height unspecified.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A GONE child takes no slot; the next visible child is placed where it would have
            // gone.
            if (child.getVisibility() != GONE) {
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
        // After a size change, brings the current page back into view at the new width.
        if (changed) {
            scrollTo(currentScreen * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockScroll) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A touch that lands during an animation is claimed at once, so the user can catch
                // the page mid-scroll.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares against the down point rather than lastX, so a slow drag adds up until
                // it passes the slop.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lockScroll) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                // dx is positive when the finger moves left, which scrolls toward higher pages.
                int dx = (int) (lastX - ev.getX());
                lastX = ev.getX();
                int max = Math.max(getChildCount() - 1, 0) * getWidth();
                // Clamped so a drag cannot pass the first or last page.
                int x = Math.max(0, Math.min(getScrollX() + dx, max));
                scrollTo(x, 0);
                if (pageChangeListener != null && getWidth() > 0) {
                    // Reports the page whose half-width band holds x. For example, width 1000 and
                    // x 1600 give (1600+500)/1000 = 2.
                    pageChangeListener.onPageScrolled(currentScreen, (x + getWidth() / 2) / getWidth());
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Units of 1000 give pixels per second, the same unit as snapVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                // Positive velocity means the finger moved right, toward the previous page. The
                // step is taken from currentScreen, not from the dragged position.
                if (velocityX > snapVelocity && currentScreen > 0) {
                    scrollToScreen(currentScreen - 1);
                } else if (velocityX < -snapVelocity && currentScreen < getChildCount() - 1) {
                    scrollToScreen(currentScreen + 1);
                } else if (getWidth() > 0) {
                    // Rounds to the nearest page: at width 1000, scrollX 1400 gives page 1 and
                    // 1500 gives page 2.
                    scrollToScreen((getScrollX() + getWidth() / 2) / getWidth());
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            }
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming here.
        return true;
    }
}
