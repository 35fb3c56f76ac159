package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wework.R;

/**
 * Notice bar shown while the location is shared in the background; a tap opens the sharing
 * screen. refresh puts the wording back after the list reshows it.
 */
public class LbsView extends WordingBarView {
    public LbsView(Context context) {
        this(context, null);
    }

    public LbsView(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.msg_lbs_wording, R.color.msg_banner_info_bg, R.color.msg_banner_info_text);
    }

    public void refresh() {
        setContentText(R.string.msg_lbs_wording);
    }
}
