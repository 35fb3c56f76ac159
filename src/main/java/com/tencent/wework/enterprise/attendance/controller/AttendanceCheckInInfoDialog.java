package com.tencent.wework.enterprise.attendance.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.tencent.wework.R;
import com.tencent.wework.common.utils.StringUtil;

/**
 * Tells the member why a check-in isn't made: kind 1 the check-in was made at time (seconds), kind 2
 * there is no network; a text given replaces the kind's own.
 */
public class AttendanceCheckInInfoDialog {
    private final AlertDialog dialog;

    public AttendanceCheckInInfoDialog(Activity activity, int kind, long time, String text) {
        String message;
        if (text != null) {
            message = text;
        } else if (kind == 1) {
            message = activity.getString(R.string.att_info_checked_in, StringUtil.formatTimestamp("HH:mm", time * 1000L));
        } else {
            message = activity.getString(R.string.att_info_no_network);
        }
        dialog = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).create();
    }

    public void show() {
        dialog.show();
    }
}
