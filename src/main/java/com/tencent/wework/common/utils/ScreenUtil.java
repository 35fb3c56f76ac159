package com.tencent.wework.common.utils;

/** The screen's size. */
public class ScreenUtil {
    public static int getScreenWidth() {
        return WwUtil.appContext.getResources().getDisplayMetrics().widthPixels;
    }
}
