/*
 * Builds a plain vertical screen in code and fills it once AttendanceEngine answers with today's
 * check-ins. initLayout reads the launch params and lays out a title bar, an empty record list and
 * two links. initData needs mParams to be set already. Its callback decodes each record, stores it
 * in the engine's shared checkinRecords and adds one line per record; when nothing is shown, it
 * adds a single placeholder line.
 */
package com.tencent.wework.enterprise.attendance.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.model.pb.WwAttendance;
import com.tencent.weworklocal.foundation.model.Attendance;

import unnamed.AttendanceLaunchParams;
import unnamed.AttendanceStrings;
import unnamed.Logger3;

/**
 * The attendance screen as a check-in push opens it: today's check-ins (time and place), read through
 * {@link AttendanceEngine#requestTodayAttendance}, the way to the month's records (AttendanceRecordActivity) and to
 * the check-in page (AttendanceBaseActivity).
 */
public class AttendanceActivity2 extends SuperActivity {
    private static final String TAG = "AttendanceActivity2";

    private AttendanceLaunchParams mParams;
    private LinearLayout mRecordList;

    /**
     * Starting an activity from a non-Activity context, such as the application context, needs
     * FLAG_ACTIVITY_NEW_TASK. Null params leave the intent without extras.
     */
    public static Intent buildIntent(Context context, AttendanceLaunchParams params) {
        Intent intent = new Intent(context, AttendanceActivity2.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return params == null ? intent : params.putIntent(intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        mParams = AttendanceLaunchParams.fromIntent(getIntent());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setDefaultStyle(AttendanceStrings.todayRecordsTitle);
        root.addView(topBar);
        mRecordList = new LinearLayout(this);
        mRecordList.setOrientation(LinearLayout.VERTICAL);
        root.addView(mRecordList);
        TextView records = new TextView(this);
        records.setText(AttendanceStrings.openRecords);
        records.setOnClickListener(v -> startActivity(AttendanceRecordActivity.createIntent(this, null)));
        root.addView(records);
        TextView checkIn = new TextView(this);
        checkIn.setText(com.tencent.wework.R.string.att_check_in);
        checkIn.setOnClickListener(v -> startActivity(AttendanceBaseActivity.createIntent(this, 1)));
        root.addView(checkIn);
        return root;
    }

    @Override
    public void initData(Context context, android.util.AttributeSet attrs) {
        Logger3.info(TAG, "initData entryType", mParams.entryType, "fastCheckIn", mParams.fastCheckIn, "fromPush", mParams.fromPush);
        // The answer can arrive after the screen has started finishing, hence the isFinishing
        // check. Both the engine's checkinRecords and the on-screen list are cleared before
        // refilling, so a repeated answer replaces the lines rather than appending to them.
        AttendanceEngine.getInstance().requestTodayAttendance((ec, records, pairs, source) -> {
            if (isFinishing()) {
                return;
            }
            AttendanceEngine engine = AttendanceEngine.getInstance();
            engine.checkinRecords.clear();
            mRecordList.removeAllViews();
            if (ec == 0 && records != null) {
                for (Attendance record : records) {
                    WwAttendance.CheckinData data = parse(record);
                    if (data == null) {
                        continue;
                    }
                    engine.checkinRecords.add(data);
                    // checkinTime is in seconds and the formatter takes milliseconds, so
                    // 1700000000 becomes 1700000000000. The 1000L keeps that product in long
                    // range. The time is followed by two spaces and the place title decoded as
                    // UTF-8, or nothing when there is no location.
                    addLine(StringUtil.formatTimestamp("HH:mm", data.checkinTime * 1000L) + "  " + (data.location == null ? "" : new String(data.location.locationTitle, java.nio.charset.StandardCharsets.UTF_8)));
                }
            }
            // Counting views rather than records also covers a non-zero code, a null array and
            // records that all failed to decode.
            if (mRecordList.getChildCount() == 0) {
                addLine(WwUtil.getString(AttendanceStrings.noRecordsToday));
            }
        });
    }

    /**
     * Returns null instead of throwing, so a record that doesn't decode is logged and skipped
     * without ending the loop.
     */
    private static WwAttendance.CheckinData parse(Attendance record) {
        try {
            return WwAttendance.CheckinData.parseFrom(record.nativeGetInfo());
        } catch (Exception e) {
            Logger3.error(TAG, "parse", e);
            return null;
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        mRecordList.addView(line);
    }
}
