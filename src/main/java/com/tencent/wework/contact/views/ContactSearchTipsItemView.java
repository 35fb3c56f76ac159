package com.tencent.wework.contact.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.StringIds2;

/** A tip row of the picker's search: mode 0 says nothing was found, other modes that the search goes on at the server. */
public class ContactSearchTipsItemView extends LinearLayout {
    private final TextView mText;
    private int mMode;

    public ContactSearchTipsItemView(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mText = new TextView(context);
        mText.setPadding(pad, pad, pad, pad);
        addView(mText);
    }

    public void setMode(int mode) {
        mMode = mode;
        mText.setText(mode == 0 ? StringIds2.noSearchResult : StringIds2.loading_tips);
    }

    public int getMode() {
        return mMode;
    }
}
