package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wework.R;

/** Notice bar shown while relax mode (no message alerts) is on; the list sets its text. */
public class RelaxWordingView extends WordingBarView {
    public RelaxWordingView(Context context) {
        this(context, null);
    }

    public RelaxWordingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.color.msg_banner_info_bg, R.color.msg_banner_info_text);
    }
}
