package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** Picks the app's language. */
public class SettingLanguageListActivity extends SuperActivity {
    public static Intent obtainIntent(Activity activity) {
        return new Intent(activity, SettingLanguageListActivity.class);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_setting_language_list_activity);
    }
}
