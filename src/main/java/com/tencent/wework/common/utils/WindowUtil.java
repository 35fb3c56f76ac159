package com.tencent.wework.common.utils;

/** The app window's size. */
public class WindowUtil {
    /** The width (px) of the window the app shows in: the display's width as the resources give it. */
    public static int getWindowWidth() {
        return WwUtil.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    /** Sets a screen's window up to draw its own status bar background. */
    public static void initWindow(android.view.Window window, android.app.Activity activity) {
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
