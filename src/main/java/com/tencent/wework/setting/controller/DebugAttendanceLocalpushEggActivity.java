package com.tencent.wework.setting.controller;

import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** Debug page of the attendance reminders pushed on the device. */
public class DebugAttendanceLocalpushEggActivity extends SuperActivity {
    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_debug_attendance_localpush_egg_activity);
    }
}
