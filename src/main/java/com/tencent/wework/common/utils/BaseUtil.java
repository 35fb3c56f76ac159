package com.tencent.wework.common.utils;

import android.content.Context;
import android.os.Build;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Base of the app's utility classes: collection counts and device facts.
 */
public class BaseUtil {
    protected BaseUtil() {
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int countOf(Object[] array) {
        return array == null ? 0 : array.length;
    }

    /** The collection, or an empty one for null, to loop over. */
    public static <T> Iterable<T> safeIterable(Collection<T> collection) {
        return collection != null ? collection : Collections.<T>emptyList();
    }

    /** The device serial, "unknown" when the system won't tell. */
    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        String serial = Build.SERIAL;
        return serial == null ? "unknown" : serial;
    }

    /** Reports of the compliance monitor are sent only from debug builds. */
    public static boolean isMonitorReportEnabled() {
        return com.tencent.wework.common.build.BuildConfig.DEBUG;
    }

    /** The app package's version code; 0 when unknown. */
    public static int getVersionCode() {
        Context context = WwUtil.appContext;
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }

    /** The first element, or null. */
    public static <T> T getFirstElement(java.util.Collection<T> list) {
        return list == null || list.isEmpty() ? null : list.iterator().next();
    }

    /** The app's target SDK version. */
    public static int getTargetSdkVersion() {
        Context context = WwUtil.appContext;
        return context == null ? 0 : context.getApplicationInfo().targetSdkVersion;
    }
}
