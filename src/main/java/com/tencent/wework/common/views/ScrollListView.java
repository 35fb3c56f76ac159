/*
 * Adds callbacks to the list: a one-time notice after the first layout with an adapter, and
 * over-scroll reports worked out in overScrollBy before the base class handles the pull. It keeps
 * its own record of headers so resetHeaders can remove them all, and raises the vertical
 * over-scroll limit to the configured header height.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that tells its listeners when its first rows are laid out and when it is pulled past its top or bottom;
 * a pull past the top may go as far as the over-scroll header's height.
 */
public class ScrollListView extends SuperListView {
    /**
     * Mirrors the headers added through this view; removeHeaderView keeps it in step.
     */
    private final List<View> headers = new ArrayList<>();
    private AdapterStateListener adapterStateListener;
    private OverScrollListener overScrollListener;
    private boolean adapterInitialized;
    private int overScrollHeaderMaxHeight;

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        headers.add(v);
    }

    @Override
    public boolean removeHeaderView(View v) {
        headers.remove(v);
        return super.removeHeaderView(v);
    }

    /** Removes every header the list holds. */
    public void resetHeaders() {
        // Iterates a copy because removeHeaderView removes from headers during the loop.
        for (View header : new ArrayList<>(headers)) {
            removeHeaderView(header);
        }
    }

    public void setAdapterViewStateListener(AdapterStateListener listener) {
        adapterStateListener = listener;
    }

    public void setOnOverScrolledListener(OverScrollListener listener) {
        overScrollListener = listener;
    }

    public void setOverScrollHeaderMaxHeight(int height) {
        overScrollHeaderMaxHeight = height;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Fires once per view: the flag is set before the callback and never cleared, so a later
        // adapter does not fire it again.
        if (!adapterInitialized && adapterStateListener != null && getAdapter() != null) {
            adapterInitialized = true;
            adapterStateListener.onAdapterViewInitialized();
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        OverScrollListener listener = overScrollListener;
        if (listener != null) {
            // An intercepting listener gets true returned and the base over-scroll is skipped
            // entirely.
            if (listener.onScrollInterceptor(scrollX, scrollY)) {
                return true;
            }
            // Negative means past the top: scrollY 0 and deltaY -30 give distance 30 to
            // onScrollToTop; positive means past the bottom.
            int distanceY = scrollY + deltaY;
            if (distanceY < 0) {
                listener.onScrollToTop(!isTouchEvent, -distanceY);
            } else if (distanceY > 0) {
                listener.onScrollToBottom();
            }
            listener.onOverScrolled(deltaX, deltaY, !isTouchEvent, distanceY == 0);
        }
        // The vertical limit is at least the header height, so a pull can reach it even when the
        // system's limit is smaller.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                Math.max(maxOverScrollY, overScrollHeaderMaxHeight), isTouchEvent);
    }
}
