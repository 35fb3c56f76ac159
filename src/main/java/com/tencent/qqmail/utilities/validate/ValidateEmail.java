package com.tencent.qqmail.utilities.validate;

/** What a mail address may hold. */
public final class ValidateEmail {
    private ValidateEmail() {
    }

    /** The text less the characters no mail address holds (spaces, quotes, brackets, commas …). */
    public static String filterIllegalChars(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "@._%+-".indexOf(c) >= 0) {
                out.append(c);
            }
        }
        return out.toString();
    }
}
