/* Stand-in for the face SDK's dialog: a plain platform dialog. */
package com.tencent.youtu.sdkkit.uicommon.component;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }
}
