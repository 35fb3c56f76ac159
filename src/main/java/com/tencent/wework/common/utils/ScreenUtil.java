package com.tencent.wework.common.utils;

/** The screen's size, as the app's display reports it. */
public class ScreenUtil {
    public static final ScreenUtil instance = new ScreenUtil();

    /** The screen width in pixels. */
    public float getScreenWidth() {
        return WwUtil.appContext.getResources().getDisplayMetrics().widthPixels;
    }}
