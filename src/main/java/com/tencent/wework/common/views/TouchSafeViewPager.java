package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that survives the pointer errors a zoomed page can cause, can be locked so that only code turns its pages,
 * and needs a swipe of a share of its width (and speed) before it turns a page.
 */
public class TouchSafeViewPager extends ViewPager {
    private boolean scrollLocked;
    /** The share of the width a drag must cover to turn the page, and the share of it per second as a fling. */
    private float distanceRatio;
    private float velocityRatio;
    private float downX;
    private long downTime;

    public TouchSafeViewPager(Context context) {
        super(context);
    }

    public TouchSafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollSensitivity(float distanceRatio, float velocityRatio) {
        this.distanceRatio = distanceRatio;
        this.velocityRatio = velocityRatio;
    }

    /** Swiping no longer turns pages; setCurrentItem still does. */
    public void lockScroll() {
        scrollLocked = true;
    }

    public boolean isScrollLocked() {
        return scrollLocked;
    }

    /** A drag of this length over this time turns the page. */
    public boolean isPageTurn(float dx, long millis) {
        float width = Math.max(1, getWidth());
        float distance = Math.abs(dx) / width;
        float speed = millis <= 0 ? distance : distance * 1000f / millis;
        return distance >= distanceRatio || speed >= velocityRatio;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollLocked) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downTime = ev.getEventTime();
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollLocked) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downTime = ev.getEventTime();
        }
        if (action == MotionEvent.ACTION_UP && !isPageTurn(ev.getX() - downX, ev.getEventTime() - downTime)) {
            // too short a swipe: the page springs back
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            try {
                return super.onTouchEvent(cancel);
            } catch (IllegalArgumentException e) {
                return false;
            } finally {
                cancel.recycle();
            }
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
