package com.tencent.weworklocal.foundation.logic;

/** The engine's small helpers. */
public final class Util {
    private Util() {
    }

    /**
     * Compares dotted version strings part by part as numbers ("4.1.10" is above "4.1.9"): above 0 when v1 is
     * higher, below 0 when lower, 0 when equal. A missing part counts as 0; a null or empty version is the lowest.
     */
    public static int CompareVersion(String v1, String v2) {
        boolean e1 = v1 == null || v1.trim().isEmpty();
        boolean e2 = v2 == null || v2.trim().isEmpty();
        if (e1 || e2) {
            return e1 == e2 ? 0 : (e1 ? -1 : 1);
        }
        String[] a = v1.trim().split("\\.");
        String[] b = v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parsePart(a[i]) : 0;
            long y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parsePart(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, Math.min(end, 18)));
    }

    /** The engine's log switches, kept as store settings. */
    public static void SetAndroidLogIsOn(boolean on) {
        stubs.engine.EngineStore.get().putSetting("log.androidOn", String.valueOf(on));
    }

    public static void SetMinLogLevel(int level) {
        stubs.engine.EngineStore.get().putSetting("log.minLevel", String.valueOf(level));
    }
}
