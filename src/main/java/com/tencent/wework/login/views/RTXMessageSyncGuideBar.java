package com.tencent.wework.login.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wework.R;
import com.tencent.wework.msg.views.WordingBarView;

/** The bar over the conversation list that asks to let the app keep running in the background, so messages come in time. */
public class RTXMessageSyncGuideBar extends WordingBarView {
    public RTXMessageSyncGuideBar(Context context) {
        this(context, null);
    }

    public RTXMessageSyncGuideBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.msg_sync_guide_bar_wording, R.color.msg_banner_info_bg, R.color.msg_banner_info_text);
        setVisibility(GONE);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
