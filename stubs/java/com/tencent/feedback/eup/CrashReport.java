/*
 * Stand-in for the crash-report SDK (com.tencent.feedback.eup), which no registry serves: it only
 * keeps whether Java and native crash reports are switched on; nothing is sent anywhere.
 */
package com.tencent.feedback.eup;

public final class CrashReport {
    private static volatile boolean crashReportAble = true;
    private static volatile boolean nativeCrashReportAble = true;

    private CrashReport() {
    }

    public static void setCrashReportAble(boolean able) {
        crashReportAble = able;
    }

    public static void setNativeCrashReportAble(boolean able) {
        nativeCrashReportAble = able;
    }

    public static boolean isCrashReportAble() {
        return crashReportAble;
    }

    public static boolean isNativeCrashReportAble() {
        return nativeCrashReportAble;
    }

    private static volatile String userId = "";

    /** The id the reports name the user by. */
    public static void setUserId(android.content.Context context, String id) {
        userId = id == null ? "" : id;
    }

    public static String getUserId() {
        return userId;
    }
}
