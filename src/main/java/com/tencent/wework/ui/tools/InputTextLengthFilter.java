package com.tencent.wework.ui.tools;

/** Text length as input boxes count it: a CJK (or other wide) character counts 2, others 1. */
public class InputTextLengthFilter {
    public static int getTextLength(String text) {
        if (text == null) {
            return 0;
        }
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            n += text.charAt(i) > 0x7f ? 2 : 1;
        }
        return n;
    }
}
