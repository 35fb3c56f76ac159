package com.tencent.wework.common.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** A tab of a tab row: its title, centred. */
public class CommonTabView extends TextView {
    public CommonTabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
