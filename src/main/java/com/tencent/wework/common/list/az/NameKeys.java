package com.tencent.wework.common.list.az;

import java.util.Comparator;
import java.util.Locale;

/** The A-Z index of a name's pinyin: its first letter upper-cased, "#" for a name that starts with no letter. */
public final class NameKeys {
    public static final String OTHERS = "#";

    private NameKeys() {
    }

    public static String getSortKey(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) {
            return OTHERS;
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c).toUpperCase(Locale.ROOT) : OTHERS;
    }

    /** Letters in order, "#" after them all. */
    public static final Comparator<String> SORT_KEY_COMPARATOR = (left, right) -> {
        boolean leftOther = OTHERS.equals(left);
        boolean rightOther = OTHERS.equals(right);
        if (leftOther != rightOther) {
            return leftOther ? 1 : -1;
        }
        return left.compareTo(right);
    };
}
