package com.tencent.wework.common.utils;

/** The app window's size. */
public class WindowUtil {
    /** The width (px) of the window the app shows in: the display's width as the resources give it. */
    public static int getWindowWidth() {
        return WwUtil.appContext.getResources().getDisplayMetrics().widthPixels;
    }
}
