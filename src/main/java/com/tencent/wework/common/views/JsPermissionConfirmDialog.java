/*
 * Builds the dialog without showing it, picking the message from params.type. Both buttons report
 * to the same listener, which tells them apart by the button argument: positive for allow,
 * negative for deny.
 */
package com.tencent.wework.common.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.wework.R;

/**
 * Asks the user whether the page's app may read the device's step count (type 0), contacts (1) or
 * calendar (2); the listener gets the button pressed.
 */
public final class JsPermissionConfirmDialog {
    public static class Params {
        public long appId;
        public int type;
    }

    private JsPermissionConfirmDialog() {
    }

    public static Dialog createDialog(Context context, Params params, DialogInterface.OnClickListener listener) {
        int message;
        // Any type other than 0 or 1, negative values included, falls to the calendar message.
        switch (params.type) {
            case 0:
                message = R.string.webPermissionStepCount;
                break;
            case 1:
                message = R.string.webPermissionContacts;
                break;
            default:
                message = R.string.webPermissionCalendar;
                break;
        }
        // setCancelable(false) stops back presses and outside taps from dismissing it, so it
        // closes only through one of the two buttons.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.allow, listener)
                .setNegativeButton(R.string.deny, listener)
                .setCancelable(false)
                .create();
    }
}
