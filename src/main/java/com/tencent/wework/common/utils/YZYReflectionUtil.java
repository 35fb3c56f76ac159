package com.tencent.wework.common.utils;

import android.content.Context;
import android.net.Uri;

import java.lang.reflect.Method;

import unnamed.Logger3;

/**
 * Calls into a company's optional VPN SDK by reflection (the SDK is linked only into builds made for companies that
 * use it): with the SDK absent each call does nothing (getSdkLogDir answers "").
 */
public final class YZYReflectionUtil {
    static final String SDK_CLASS = "com.yzy.minisdk.YZYMiniSDKMgr";

    private YZYReflectionUtil() {
    }

    private static Object call(String name, Class<?>[] types, Object... args) {
        try {
            Class<?> sdk = Class.forName(SDK_CLASS);
            Object mgr = sdk.getMethod("getInstance").invoke(null);
            Method m = sdk.getMethod(name, types);
            return m.invoke(mgr, args);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            Logger3.error("YZYReflectionUtil", name, e);
            return null;
        }
    }

    public static void initVpnSdk(Context context) {
        call("init", new Class<?>[]{Context.class}, context);
    }

    public static void processVpnResult(Uri data) {
        call("processVpnResult", new Class<?>[]{Uri.class}, data);
    }

    public static String getSdkLogDir() {
        Object dir = call("getLogDir", new Class<?>[0]);
        return dir == null ? "" : dir.toString();
    }
}
