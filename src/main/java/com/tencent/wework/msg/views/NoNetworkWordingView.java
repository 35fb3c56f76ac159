/*
 * Warning notice bar for lost network: a fixed wording with warning colours, plus show and hide
 * helpers.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wework.R;

/** Notice bar of the conversation list; its text is R.string.msg_no_network_wording. */
public class NoNetworkWordingView extends WordingBarView {
    public NoNetworkWordingView(Context context) {
        this(context, null);
    }

    public NoNetworkWordingView(Context context, AttributeSet attrs) {
        // Same warning colours as the server-crash bar; only the text resource differs.
        super(context, attrs, R.string.msg_no_network_wording, R.color.msg_banner_warning_bg, R.color.msg_banner_warning_text);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no room in the list.
     */
    public void hide() {
        setVisibility(GONE);
    }
}
