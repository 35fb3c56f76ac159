/*
 * Keeps one banner as a system overlay window across the top of the screen. show() adds the view
 * to the window manager only the first time, while update() replaces the texts and restarts the
 * auto-dismiss timer. dismiss() cancels any pending timer and takes the view off the window. The
 * showing flag keeps addView and removeView paired, and app foreground or background changes only
 * the view's visibility.
 */
package com.tencent.wework.msg.views.floatwindow.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.wework.common.utils.WwUtil;
import unnamed.EmergencyService;

/** A banner at the top of the screen: the folder name over the title, hidden while the app is in the background. */
public final class EmergencyNotifyLayout extends LinearLayout implements IEmergencyNotifyLayout {
    /** The one banner (EmergencyService hands it out). */
    public static IEmergencyNotifyLayout getInstance() {
        return EmergencyService.INSTANCE.getEmergencyNotifyLayout();
    }

    private final TextView nameView;
    private final TextView titleView;
    private final WindowManager windowManager;
    private boolean showing;
    private int type;
    private Object conversationItem;
    /**
     * A single Runnable instance, so that removeCallbacks can cancel the one already posted.
     */
    private final Runnable dismissTask = this::dismiss;

    public EmergencyNotifyLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        titleView = new TextView(context);
        addView(nameView);
        addView(titleView);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void show(int type, String foldName, String title, int duration) {
        // Runs first, so a call while the banner is already up just refreshes its texts and timer.
        update(type, foldName, title, duration);
        if (!showing) {
            // Apps on API 26 and up must use TYPE_APPLICATION_OVERLAY for overlays.
            // FLAG_NOT_FOCUSABLE lets key input go to the window below.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP;
            windowManager.addView(this, params);
            showing = true;
        }
    }

    @Override
    public void update(int type, String foldName, String title, int duration) {
        this.type = type;
        nameView.setText(foldName);
        titleView.setText(title);
        // Any earlier timer is cancelled. A duration of 3000 removes the banner after 3 s unless
        // another update comes first; a duration of 0 or less keeps it until dismiss().
        removeCallbacks(dismissTask);
        if (duration > 0) {
            postDelayed(dismissTask, duration);
        }
    }

    @Override
    public void dismiss() {
        removeCallbacks(dismissTask);
        // Only a view that was added may be removed.
        if (showing) {
            windowManager.removeView(this);
            showing = false;
        }
    }

    @Override
    public void onAppForeground() {
        // The view stays in the window and only its visibility changes.
        setVisibility(VISIBLE);
    }

    @Override
    public void onAppBackground() {
        setVisibility(GONE);
    }

    @Override
    public void setConversationItem(Object item) {
        conversationItem = item;
    }
}
