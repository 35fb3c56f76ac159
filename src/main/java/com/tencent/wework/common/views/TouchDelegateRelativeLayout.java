/*
 * Lets outside objects see this layout's touches before it does. Each of the three touch calls is
 * offered to the delegates in the order they were added; the first that returns true ends the call
 * with true, and the layout's own handling runs only when none does. Delegates are kept in a
 * copy-on-write list, so one can be added or removed while an event is being offered without
 * disturbing that pass.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A RelativeLayout whose touches are first shown to its delegates: a delegate that answers true takes the event,
 * otherwise the layout handles it as usual.
 */
public class TouchDelegateRelativeLayout extends RelativeLayout {
    /** Sees the layout's touches before the layout does. */
    public interface Delegate {
        boolean dispatchTouchEvent(MotionEvent event);

        boolean onInterceptTouchEvent(MotionEvent event);

        boolean onTouchEvent(MotionEvent event);
    }

    private final List<Delegate> delegates = new CopyOnWriteArrayList<>();

    public TouchDelegateRelativeLayout(Context context) {
        super(context);
    }

    public TouchDelegateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchDelegate(Delegate delegate) {
        // Null is ignored, and so is a delegate equal to one already in the list, so each delegate
        // is asked at most once per event.
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void removeDelegate(Delegate delegate) {
        delegates.remove(delegate);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (Delegate delegate : delegates) {
            if (delegate.dispatchTouchEvent(event)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        for (Delegate delegate : delegates) {
            if (delegate.onInterceptTouchEvent(event)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (Delegate delegate : delegates) {
            if (delegate.onTouchEvent(event)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
