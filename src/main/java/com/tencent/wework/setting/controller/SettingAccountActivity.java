package com.tencent.wework.setting.controller;

import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** The account page: mobile number, password, devices, sign-out. */
public class SettingAccountActivity extends SuperActivity {
    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_setting_account_activity);
    }
}
