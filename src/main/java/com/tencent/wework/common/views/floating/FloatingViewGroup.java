package com.tencent.wework.common.views.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A view that floats over other apps (a call's or meeting's small window). Its window layout
 * starts at the right edge, a third down the screen; subclasses build their content in inflateView,
 * which runs once before the first show.
 */
public abstract class FloatingViewGroup extends FrameLayout implements unnamed.FloatingView {
    protected WindowManager.LayoutParams mWmLayoutParams;
    private boolean inflated = false;
    private boolean shown = false;

    public FloatingViewGroup(Context context) {
        super(context);
        mWmLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        mWmLayoutParams.gravity = Gravity.TOP | Gravity.END;
        mWmLayoutParams.y = context.getResources().getDisplayMetrics().heightPixels / 3;
    }

    /** Builds the content views. */
    public abstract void inflateView();

    public final void ensureInflated() {
        if (!inflated) {
            inflated = true;
            inflateView();
        }
    }

    public WindowManager.LayoutParams getWmLayoutParams() {
        return mWmLayoutParams;
    }

    /** Adds the view to the window manager (not shown when overlays aren't allowed; see isShown2). */
    public void show() {
        addToWindow();
    }

    private void addToWindow() {
        if (shown) {
            return;
        }
        ensureInflated();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        try {
            wm.addView(this, mWmLayoutParams);
            shown = true;
        } catch (RuntimeException e) {
            shown = false;
        }
    }

    /** Whether a touch holds the window where it is (a drag has not started yet). */
    public boolean hasLockedLocationInScreen() {
        return false;
    }

    /** Puts the window on the screen (what show does, without a subclass's own show). */
    public void attachToWindow() {
        addToWindow();
    }

    public void dismiss() {
        if (!shown) {
            return;
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        try {
            wm.removeView(this);
        } catch (RuntimeException ignored) {
        }
        shown = false;
    }

    /** Docks the window back at the right edge, a third down the screen (after a rotation). */
    public void resetFloatingViewPosition() {
        mWmLayoutParams.x = 0;
        mWmLayoutParams.y = getResources().getDisplayMetrics().heightPixels / 3;
        if (shown) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            try {
                wm.updateViewLayout(this, mWmLayoutParams);
            } catch (RuntimeException ignored) {
            }
        }
    }

    public boolean isShown2() {
        return shown;
    }
}
