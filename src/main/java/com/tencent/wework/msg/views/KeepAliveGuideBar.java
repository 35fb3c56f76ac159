/*
 * Binds the shared wording bar to the keep-alive guide text in info-banner colours; the bar sets
 * up nothing of its own.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wework.R;

/** Notice bar of the conversation list; its text is R.string.msg_keep_alive_guide_wording. */
public class KeepAliveGuideBar extends WordingBarView {
    public KeepAliveGuideBar(Context context) {
        this(context, null);
    }

    public KeepAliveGuideBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.msg_keep_alive_guide_wording, R.color.msg_banner_info_bg, R.color.msg_banner_info_text);
    }
}
