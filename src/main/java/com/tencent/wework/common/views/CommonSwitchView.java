package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off switch of a settings row. Its screen sets it (often once a request has succeeded): a click goes to its
 * click listener and toggles nothing itself.
 */
public class CommonSwitchView extends Switch {
    public CommonSwitchView(Context context) {
        super(context);
    }

    public CommonSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
    }

    /** Sets the switch; animate false sets it at once. */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
    }
}
