/*
 * Reads feature switches from EngineStore settings under the "gray." prefix. Each boolean getter
 * passes a fixed suffix to on(), which falls back to false when the setting is unset, and
 * getFilekey reads a string that falls back to empty.
 */
package com.tencent.weworklocal.foundation.model.pb;

import stubs.engine.EngineStore;

/** Gray-release switches the server hands the client: store settings "gray.&lt;name&gt;", off when unset. */
public final class GraySwtichKeys {
    private GraySwtichKeys() {
    }

    /**
     * This is the one place that builds the key and the default for every boolean switch; changing
     * a suffix changes which stored setting is read.
     */
    private static boolean on(String name) {
        return EngineStore.get().getBool("gray." + name, false);
    }

    public static boolean getExceptionReportMobileVal() {
        return on("exceptionReportMobile");
    }

    public static boolean getExternalRequestMobileVal() {
        return on("externalRequestMobile");
    }

    public static boolean getGetInfoFromFloatingWindowVal() {
        return on("getInfoFromFloatingWindow");
    }

    public static String getFilekey() {
        return EngineStore.get().getSetting("gray.filekey", "");
    }

    public static boolean isGroupNoticeEnable() {
        return on("groupNotice");
    }

    public static boolean isPadIndependDevice() {
        return on("padIndependDevice");
    }

    public static boolean isSXFvpnProductEnable() {
        return on("sxfVpnProduct");
    }

    public static boolean isSXFvpnServerSwitch() {
        return on("sxfVpnServer");
    }
}
