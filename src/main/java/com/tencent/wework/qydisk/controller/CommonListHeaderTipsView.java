package com.tencent.wework.qydisk.controller;

import android.content.Context;
import android.widget.TextView;

/** The tip line at the head of the disk list (whose files these are, how many share them). */
public class CommonListHeaderTipsView extends TextView {
    public CommonListHeaderTipsView(Context context) {
        super(context);
        setPadding(24, 12, 24, 12);
        setTextColor(0xFF757575);
    }
}
