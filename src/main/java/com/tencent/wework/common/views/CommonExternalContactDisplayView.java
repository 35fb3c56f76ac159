/*
 * Shows two text views side by side in a LinearLayout, which is horizontal by default: a name with
 * a tag icon drawn at its end, and a tip. setText fills both at once, and getText reads back only
 * the name.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** An external contact's name with the external tag icon after it, and the tip (the corp) beside. */
public class CommonExternalContactDisplayView extends LinearLayout {
    private final TextView mName;
    private final TextView mTip;

    public CommonExternalContactDisplayView(Context context) {
        this(context, null);
    }

    public CommonExternalContactDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mName = new TextView(context);
        addView(mName);
        mTip = new TextView(context);
        addView(mTip);
    }

    public void setText(CharSequence name, int tagIcon, CharSequence tip) {
        mName.setText(name);
        // The icon goes in the end slot, after the text in left-to-right layouts; a tagIcon of 0
        // clears any icon set before.
        mName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, tagIcon, 0);
        mTip.setText(tip);
        // GONE rather than INVISIBLE, so a null or empty tip takes no width and the name keeps the
        // row.
        mTip.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    public CharSequence getText() {
        return mName.getText();
    }
}
