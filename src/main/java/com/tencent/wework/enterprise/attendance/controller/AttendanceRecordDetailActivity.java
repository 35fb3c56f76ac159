/*
 * Shows one check-in passed in as protobuf bytes: buildIntent encodes it into the intent, and
 * initLayout decodes it into one text line per field. If the bytes are missing or don't decode,
 * the screen finishes itself but still returns the top bar as its layout.
 */
package com.tencent.wework.enterprise.attendance.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.model.pb.WwAttendance;

import java.nio.charset.StandardCharsets;

import unnamed.AttendanceStrings;
import unnamed.Logger3;

/** One check-in of the record list: its time, place, notes and whether it has an exception. */
public class AttendanceRecordDetailActivity extends SuperActivity {
    private static final String EXTRA_CHECKIN = "attendance_checkin_data";

    /** The check-in to show. */
    public static class DetailParams {
        public WwAttendance.CheckinData checkinData;
    }

    public static Intent buildIntent(Context context, DetailParams params) {
        Intent intent = new Intent(context, AttendanceRecordDetailActivity.class);
        if (params != null && params.checkinData != null) {
            intent.putExtra(EXTRA_CHECKIN, MessageNano.toByteArray(params.checkinData));
        }
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setDefaultStyle(AttendanceStrings.detailTitle);
        root.addView(topBar);
        WwAttendance.CheckinData data = null;
        byte[] bytes = getIntent().getByteArrayExtra(EXTRA_CHECKIN);
        if (bytes != null) {
            try {
                data = WwAttendance.CheckinData.parseFrom(bytes);
            } catch (Exception e) {
                Logger3.error("AttendanceRecordDetailActivity", "parse", e);
            }
        }
        if (data == null) {
            finish();
            return root;
        }
        // checkinTime is in seconds and the formatter takes milliseconds. The 1000L makes the
        // product a long, because in int arithmetic 1700000000 * 1000 would overflow.
        addLine(root, StringUtil.formatTimestamp("yyyy-MM-dd HH:mm", data.checkinTime * 1000L));
        // The place line is always added, even as an empty line when there is no location.
        addLine(root, (data.location == null ? "" : new String(data.location.locationTitle, StandardCharsets.UTF_8)));
        // Empty notes add no line.
        if (data.notes.length > 0) {
            addLine(root, new String(data.notes, StandardCharsets.UTF_8));
        }
        // Any non-zero exceptionType gives the same single line, whichever bits are set (1 time, 2
        // location, 8 Wi-Fi).
        if (data.exceptionType != 0) {
            addLine(root, getString(AttendanceStrings.recordException));
        }
        return root;
    }

    private void addLine(LinearLayout root, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        root.addView(line);
    }
}
