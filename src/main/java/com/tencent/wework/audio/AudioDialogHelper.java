package com.tencent.wework.audio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.wework.common.utils.WwUtil;

/** Tells the user that recording or playing failed. */
public final class AudioDialogHelper {
    private AudioDialogHelper() {
    }

    /** Shows the error on context, or on the screen in front when context is null; none when no screen is. */
    public static void showErrorDialog(Context context, int errorCode, DialogInterface.OnClickListener listener,
                                       boolean cancelable) {
        Context ctx = context != null ? context : WwUtil.getTopActivity();
        if (ctx == null) {
            return;
        }
        new AlertDialog.Builder(ctx)
                .setMessage(ctx.getString(com.tencent.wework.R.string.audio_error_dialog, errorCode))
                .setPositiveButton(android.R.string.ok, listener)
                .setCancelable(cancelable)
                .show();
    }
}
