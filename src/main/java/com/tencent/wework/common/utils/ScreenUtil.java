package com.tencent.wework.common.utils;

/** The screen's size, as the app's display reports it. */
public class ScreenUtil {
    /** For callers that reach the size through the instance (the expressions panel). */
    public static final Instance instance = new Instance();

    /** The screen width in pixels. */
    public static int getScreenWidth() {
        return WwUtil.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static class Instance {
        /** The screen width in pixels. */
        public float getScreenWidth() {
            return ScreenUtil.getScreenWidth();
        }
    }
}
