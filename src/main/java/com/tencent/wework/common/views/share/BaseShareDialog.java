package com.tencent.wework.common.views.share;

import android.app.Dialog;
import android.content.Context;

/** A share panel shown from the bottom of the screen. */
public class BaseShareDialog extends Dialog {
    public BaseShareDialog(Context context) {
        super(context);
    }
}
