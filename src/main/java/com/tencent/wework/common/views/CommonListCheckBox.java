package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** The check box of a list row in multi-select mode: its list sets it; a click goes to its click listener and toggles nothing itself. */
public class CommonListCheckBox extends CheckBox {
    public CommonListCheckBox(Context context) {
        super(context);
    }

    public CommonListCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
    }
}
