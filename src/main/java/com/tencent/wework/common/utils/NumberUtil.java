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
}
