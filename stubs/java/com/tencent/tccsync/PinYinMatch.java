/*
 * Stand-in for the contact-sync library's pinyin matcher (com.tencent.tccsync), which no registry
 * serves: the sort key of a name. Latin text is lower-cased; other characters are kept as they are
 * (no pinyin table is at hand).
 */
package com.tencent.tccsync;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class PinYinMatch {
    public static void getPinyin(String text, AtomicReference<String> out) {
        out.set(text == null ? "" : text.trim().toLowerCase(Locale.ROOT));
    }

    public static String getPinyin(String text) {
        AtomicReference<String> out = new AtomicReference<>();
        getPinyin(text, out);
        return out.get();
    }
}
