package com.tencent.wework.common.utils;

/** The screen's size, as the app's display reports it. */
public class ScreenUtil {
    /** The same answers through an instance (Kotlin callers read ScreenUtil.instance). */
    public static final Screen instance = new Screen();

    public static class Screen {
        public float getScreenWidth() {
            return ScreenUtil.getScreenWidth();
        }
    }

    /** The screen width in pixels. */
    public static float getScreenWidth() {
        return WwUtil.appContext.getResources().getDisplayMetrics().widthPixels;
    }
}
