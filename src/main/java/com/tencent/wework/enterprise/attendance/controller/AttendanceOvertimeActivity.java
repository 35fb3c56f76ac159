/*
 * Reuses AttendanceBaseActivity's check-in page and changes only the arguments it hands the page:
 * mode 1, marked as an overtime check-in, with the type read from the intent.
 */
package com.tencent.wework.enterprise.attendance.controller;

import android.content.Context;
import android.content.Intent;

/** The check-in page for overtime: its start (8) or end (9). */
public class AttendanceOvertimeActivity extends AttendanceBaseActivity {
    private static final String EXTRA_TYPE = "attendance_overtime_type";

    public static class Params {
        public int overtimeType = 8;
    }

    public static Intent createIntent(Context context, Params params) {
        // Null params and an intent without the extra both fall back to 8, the overtime start.
        return new Intent(context, AttendanceOvertimeActivity.class).putExtra(EXTRA_TYPE, params == null ? 8 : params.overtimeType);
    }

    @Override
    protected AttendanceFragment.CheckInArguments arguments() {
        AttendanceFragment.CheckInArguments arguments = new AttendanceFragment.CheckInArguments();
        arguments.mode = 1;
        arguments.isOvertimeCheckIn = true;
        arguments.overtimeCheckinType = getIntent().getIntExtra(EXTRA_TYPE, 8);
        return arguments;
    }
}
