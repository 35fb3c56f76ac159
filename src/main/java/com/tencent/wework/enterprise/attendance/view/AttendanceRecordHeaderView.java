package com.tencent.wework.enterprise.attendance.view;

import android.content.Context;
import android.widget.TextView;

/** The line above the day's records that tells the day's schedule. */
public class AttendanceRecordHeaderView extends TextView {
    public AttendanceRecordHeaderView(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
