/*
 * Opens AttendanceBaseActivity's check-in page as an update. createIntent encodes the last
 * check-in as protobuf bytes, and arguments decodes it into oldCheckinData, alongside mode 1 and
 * the update flag.
 */
package com.tencent.wework.enterprise.attendance.controller;

import android.content.Context;
import android.content.Intent;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwAttendance;

/** The check-in page updating the day's last check-in (made again, in its place). */
public class AttendanceUpdateActivity extends AttendanceBaseActivity {
    private static final String EXTRA_LAST = "attendance_last_check_in";

    public static class Params {
        public WwAttendance.CheckinData lastCheckinData;
    }

    public static Intent createIntent(Context context, Params params) {
        Intent intent = new Intent(context, AttendanceUpdateActivity.class);
        if (params != null && params.lastCheckinData != null) {
            intent.putExtra(EXTRA_LAST, MessageNano.toByteArray(params.lastCheckinData));
        }
        return intent;
    }

    @Override
    protected AttendanceFragment.CheckInArguments arguments() {
        AttendanceFragment.CheckInArguments arguments = new AttendanceFragment.CheckInArguments();
        arguments.mode = 1;
        arguments.isUpdateCheckIn = true;
        // A missing or undecodable extra leaves oldCheckinData unset while the page still opens in
        // update mode. A decode failure is only logged.
        byte[] last = getIntent().getByteArrayExtra(EXTRA_LAST);
        if (last != null) {
            try {
                arguments.oldCheckinData = WwAttendance.CheckinData.parseFrom(last);
            } catch (Exception e) {
                unnamed.Logger3.error("AttendanceUpdateActivity", "arguments", e);
            }
        }
        return arguments;
    }
}
