package com.tencent.wework.common.controller;

import unnamed.TextFormatUtil;

/** Jumps inside the app from a link in a message's text ("localjump://jump?page=&from="). */
public class JumpEmptyActivity {
    /** The link text that opens page (from the given entry) when tapped, showing title. */
    public static String buildJumpLink(int page, int from, String title) {
        return TextFormatUtil.format("", "localjump://jump?page=" + page + "&from=" + from, 0, title);
    }
}
