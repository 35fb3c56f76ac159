/*
 * Wraps the platform popup window so that a show is skipped when the anchor has no context or its
 * Activity is finishing. First-time shows and every dismissal are reported to WwPopwindowManager,
 * and each successful show ends in setupReporting. That step tags the content view as a pop window
 * in every build. Outside production builds it also tracks the window and, unless an interceptor
 * is already set, installs one that reports each touch.
 */
package com.tencent.wework.common.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.wework.autoreport.WindowType;
import com.tencent.wework.foundation.common.WwPopwindowManager;

import unnamed.WindowTypeTagger;
import unnamed.AutoReportTracker;
import unnamed.BuildEnv;

public class WwBasePopWindow extends PopupWindow {

    /**
     * Mirrors the last listener passed to setTouchInterceptor. setupReporting runs on every show,
     * so it checks this to add its reporting listener only once and never replaces one a caller
     * set.
     */
    public View.OnTouchListener touchInterceptor;

    public WwBasePopWindow() {
    }

    public WwBasePopWindow(int width, int height) {
        super(width, height);
    }

    public WwBasePopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public WwBasePopWindow(View contentView, int width, int height) {
        super(contentView, width, height);

    }

    public WwBasePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WwBasePopWindow(Context context) {
        super(context);
    }

    public WwBasePopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setupReporting() {
        WindowTypeTagger.tag(getContentView(), WindowType.PopWindow);

        // The tagging above happens in all builds; production builds stop here, before tracking
        // and touch reporting.
        if (BuildEnv.isProductionBuild()) {
            return;
        }

        AutoReportTracker.INSTANCE.trackWindow(getContentView(), WindowType.PopWindow);

        if (touchInterceptor == null) {
            setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    reportTouch(v, event);
                    // Returning false leaves the touch to the window's normal handling, so
                    // reporting never consumes an event.
                    return false;
                }
            });
        }
    }

    private boolean reportTouch(View v, MotionEvent event) {
        AutoReportTracker.INSTANCE.trackTouch(event, getContentView(), WindowType.PopWindow);
        return false;
    }

    @Override
    public void setTouchInterceptor(View.OnTouchListener l) {
        super.setTouchInterceptor(l);
        touchInterceptor = l;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (parent == null || parent.getContext() == null) {
            return;
        }
        Context context = parent.getContext();
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        // Read before showing, so a call on a window that is already up does not register it with
        // the manager a second time.
        final boolean alreadyShowing = isShowing();
        try {
            super.showAtLocation(parent, gravity, x, y);
        } catch (Exception e) {
            // A show that throws returns before the manager or reporting hear of it.
            return;
        }
        if(!alreadyShowing){
            WwPopwindowManager.INSTANCE.onShow(this);
        }

        setupReporting();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (anchor == null || anchor.getContext() == null) {
            return;
        }
        Context context = anchor.getContext();
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        final boolean alreadyShowing = isShowing();
        super.showAsDropDown(anchor, xoff, yoff, gravity);

        if(!alreadyShowing){
            WwPopwindowManager.INSTANCE.onShow(this);
        }

        setupReporting();
    }

    @Override
    public void dismiss() {
        // Called on every dismiss, before the platform call, whether or not the window is showing.
        WwPopwindowManager.INSTANCE.onDismiss(this);
        super.dismiss();
    }
}
