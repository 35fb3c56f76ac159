package com.tencent.android.support.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs: a plain dialog with the theme it is given.
 */
public class WwBaseDialog extends Dialog {

    public WwBaseDialog(Context context) {
        super(context);
    }

    public WwBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
