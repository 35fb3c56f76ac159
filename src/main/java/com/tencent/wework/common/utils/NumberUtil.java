package com.tencent.wework.common.utils;

/** Number parsing that never throws. */
public final class NumberUtil {
    private NumberUtil() {
    }

    /** The decimal int s holds (surrounding blanks allowed); 0 for null, empty or not a number. */
    public static int parseInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The number the text gives; 0 for text that gives none. */
    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
