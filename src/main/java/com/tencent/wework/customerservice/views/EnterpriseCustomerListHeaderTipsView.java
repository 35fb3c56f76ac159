/*
 * Builds a vertically centered horizontal row in code: an icon followed by a text. Callers set the
 * icon by resource id and the text through the two setters.
 */
package com.tencent.wework.customerservice.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A tip above the customer list: an icon and its text. */
public class EnterpriseCustomerListHeaderTipsView extends LinearLayout {
    private final ImageView iconView;
    private final TextView infoView;

    public EnterpriseCustomerListHeaderTipsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        // The icon is added first, so it sits to the left of the text.
        addView(iconView);
        infoView = new TextView(context);
        addView(infoView);
    }

    public void setLeftIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setInfoText(CharSequence text) {
        infoView.setText(text);
    }
}
