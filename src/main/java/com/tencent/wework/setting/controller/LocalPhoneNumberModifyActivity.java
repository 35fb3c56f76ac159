package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** Changes the mobile number of a local (on-premises) account. */
public class LocalPhoneNumberModifyActivity extends SuperActivity {
    public static Intent obtainIntent(Context context) {
        return new Intent(context, LocalPhoneNumberModifyActivity.class);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_local_phone_number_modify_activity);
    }
}
