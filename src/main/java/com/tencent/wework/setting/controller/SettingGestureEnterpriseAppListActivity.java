package com.tencent.wework.setting.controller;

import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** The apps that ask for the gesture password when opened. */
public class SettingGestureEnterpriseAppListActivity extends SuperActivity {
    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_setting_gesture_enterprise_app_list_activity);
    }
}
