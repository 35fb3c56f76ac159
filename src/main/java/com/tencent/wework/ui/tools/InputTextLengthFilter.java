package com.tencent.wework.ui.tools;

/** Text length as input boxes count it: a CJK (or other wide) character counts 2, others 1. */
public class InputTextLengthFilter implements android.text.InputFilter {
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

    /** How the filter counts: every character as 1, or a wide (CJK) character as 2. */
    public enum Mode {
        MODE_DEFAULT,
        MODE_CHINESE_AS_2
    }

    private final int maxLength;
    private final Mode mode;

    /** A filter that keeps the text within maxLength units, counted as mode says. */
    public InputTextLengthFilter(int maxLength, Mode mode) {
        this.maxLength = maxLength;
        this.mode = mode;
    }

    private int length(CharSequence text) {
        return mode == Mode.MODE_CHINESE_AS_2 ? getTextLength(text.toString()) : text.length();
    }

    /** Cuts the inserted text so the result stays within maxLength; an edit that fits passes unchanged. */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
        int kept = length(dest.subSequence(0, dstart)) + length(dest.subSequence(dend, dest.length()));
        int room = maxLength - kept;
        CharSequence insert = source.subSequence(start, end);
        if (length(insert) <= room) {
            return null;
        }
        int i = 0;
        int used = 0;
        while (i < insert.length()) {
            int w = length(insert.subSequence(i, i + 1));
            if (used + w > room) {
                break;
            }
            used += w;
            i++;
        }
        if (i > 0 && i < insert.length() && Character.isHighSurrogate(insert.charAt(i - 1))) {
            i--;
        }
        return insert.subSequence(0, i);
    }

    public static int countLength(String text) {
        return getTextLength(text);
    }
}
