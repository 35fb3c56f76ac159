package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The foot of a forwarded chat record's message list: in the app's own style it names the app the record was made
 * in; otherwise it shows nothing. refresh applies the style.
 */
public class MessageCombinationListFooterView extends LinearLayout {
    private final TextView logoView;
    private boolean weworkLogoStyle;

    public MessageCombinationListFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        logoView = new TextView(context);
        logoView.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        addView(logoView);
    }

    public void setWeworkLogoStyle(boolean weworkLogoStyle) {
        this.weworkLogoStyle = weworkLogoStyle;
    }

    public void refresh() {
        logoView.setVisibility(weworkLogoStyle ? View.VISIBLE : View.GONE);
        requestLayout();
    }
}
