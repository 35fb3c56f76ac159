/*
 * Turns a downward drag over its first child into a pull-to-refresh gesture. onInterceptTouchEvent
 * records where the finger went down and takes over the gesture only once the child can scroll no
 * higher and the finger has moved down past the touch slop. onTouchEvent then shifts the child by
 * half the drag and, on release, either starts a refresh or springs back. setState and setOffset
 * report only real changes to the one listener. During a refresh, touches are left to the child
 * until finishRefresh.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one scrolling child (a list). Dragging down while the child stands at its top, further than
 * the refresh distance, starts a refresh: the listener's onRefresh runs and the layout stays in the
 * refreshing state until finishRefresh.
 */
public class WeWorkPullRefreshLayout extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_REFRESHING = 2;

    public interface OnPullListener {
        void onRefresh();

        default void onPullStateChanged(int state) {
        }

        default void onPullOffsetChanged(int offset) {
        }

        /** The pull's distance, told as onPullOffsetChanged is. */
        default void onPullDistanceChanged(int distance) {
        }
    }

    private OnPullListener mListener;
    /**
     * Goes from IDLE to PULLING on the first handled move, then to REFRESHING or back to IDLE on
     * release; only finishRefresh leaves REFRESHING.
     */
    private int mState = STATE_IDLE;
    private float mDownY;
    /**
     * The child's current downward shift in pixels, never negative; it stays where the pull left
     * it during a refresh.
     */
    private int mOffset;
    private final int mTouchSlop;
    private final int mRefreshDistance;

    public WeWorkPullRefreshLayout(Context context) {
        this(context, null);
    }

    public WeWorkPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels: at density 2 this is 128.
        mRefreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnPullListener(OnPullListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /** Starts a refresh as a long enough pull does. */
    public void startRefresh() {
        if (mState == STATE_REFRESHING || !isEnabled()) {
            return;
        }
        // The state changes first, so onPullStateChanged hears REFRESHING before onRefresh runs.
        setState(STATE_REFRESHING);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    public void finishRefresh() {
        // The offset returns to 0 before the state turns IDLE, so listeners see the child back in
        // place first.
        setOffset(0);
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            if (mListener != null) {
                mListener.onPullStateChanged(state);
            }
        }
    }

    private void setOffset(int offset) {
        if (mOffset != offset) {
            mOffset = offset;
            // Only the first child is moved; with no child, only the listener hears the change.
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            if (child != null) {
                child.setTranslationY(offset);
            }
            if (mListener != null) {
                mListener.onPullOffsetChanged(offset);
                mListener.onPullDistanceChanged(offset);
            }
        }
    }

    private boolean childAtTop() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        // With no child the layout counts as being at its top, so a drag can still pull.
        return child == null || !child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point must be kept here, because an intercepted gesture reaches
                // onTouchEvent without its down event.
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // An upward move, or a child that can still scroll up, leaves the gesture with the
                // child.
                return childAtTop() && ev.getY() - mDownY > mTouchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Returning true keeps the following moves coming here when no child took the down
                // event.
                return true;
            case MotionEvent.ACTION_MOVE:
                setState(STATE_PULLING);
                // Half the finger's travel, clamped at 0: a 150 px drag below the down point gives
                // 75, and a drag above it gives 0.
                setOffset(Math.max(0, (int) ((ev.getY() - mDownY) / 2)));
                return true;
            case MotionEvent.ACTION_UP:
                // At density 2 the offset must reach 64, which takes a 128 px drag.
                if (mOffset >= mRefreshDistance / 2) {
                    startRefresh();
                } else {
                    finishRefresh();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishRefresh();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
