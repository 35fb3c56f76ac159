package com.tencent.wework.common.controller;

import android.content.Intent;

/** The common one-line text editor's answer: the text it returns under {@link #EXTRA_RESULT_CONTENT}. */
public class CommonEditTextActivity {
    public static final String EXTRA_RESULT_CONTENT = "extra_result_content";

    /** The text an edit returned, "" when it returned none. */
    public static String getResultContent(Intent data) {
        String content = data == null ? null : data.getStringExtra(EXTRA_RESULT_CONTENT);
        return content == null ? "" : content;
    }
}
