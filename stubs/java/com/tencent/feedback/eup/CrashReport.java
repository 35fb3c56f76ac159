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
}
