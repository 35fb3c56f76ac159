package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wework.R;

/**
 * Notice bar shown when the server can't be reached. The list may put a more precise reason in it;
 * showDefaultText puts the general wording back.
 */
public class ConnectSvrErrorWordingView extends WordingBarView {
    public ConnectSvrErrorWordingView(Context context) {
        this(context, null);
    }

    public ConnectSvrErrorWordingView(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.msg_connect_svr_error_wording, R.color.msg_banner_warning_bg, R.color.msg_banner_warning_text);
    }

    public void setText(CharSequence text) {
        setContentText(text);
    }

    public void showDefaultText() {
        setContentText(R.string.msg_connect_svr_error_wording);
    }

    /** The bar as first shown: its default text. */
    public void initView() {
        showDefaultText();
    }
}
