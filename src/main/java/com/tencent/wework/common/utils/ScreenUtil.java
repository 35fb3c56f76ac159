package com.tencent.wework.common.utils;

/** The screen's size, as the app's display reports it. */
public class ScreenUtil {
    /** The Kotlin callers reach the size through this holder. */
    public static final Screen instance = new Screen();

    /** The screen width in pixels. */
    public static float getScreenWidth() {
        return WwUtil.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static class Screen {
        public float getScreenWidth() {
            return ScreenUtil.getScreenWidth();
        }
    }
    /** The screen height in pixels. */
    public static float getScreenHeight() {
        return WwUtil.appContext.getResources().getDisplayMetrics().heightPixels;
    }
}
