/*
 * Warning notice bar whose wording and colours are fixed at construction.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wework.R;

/** Notice bar of the conversation list; its text is R.string.msg_svr_crash_wording. */
public class SvrCrashWordingView extends WordingBarView {
    public SvrCrashWordingView(Context context) {
        this(context, null);
    }

    public SvrCrashWordingView(Context context, AttributeSet attrs) {
        // Uses the same warning background and text colours as the no-network bar.
        super(context, attrs, R.string.msg_svr_crash_wording, R.color.msg_banner_warning_bg, R.color.msg_banner_warning_text);
    }
}
