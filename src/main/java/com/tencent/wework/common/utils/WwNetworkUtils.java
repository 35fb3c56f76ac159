package com.tencent.wework.common.utils;

/** Network facts of the app's context. */
public class WwNetworkUtils {
    public static String getNetworkTypeName() {
        return NetworkUtil.getNetworkTypeName(WwUtil.appContext);
    }

    public static String getNetworkTypeString() {
        return getNetworkTypeName();
    }
}
