package com.tencent.wework.setting.controller;

import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** Picks the user's gender; opened with the current one in "extra_key_edit_gender". */
public class GenderSelectActivity extends SuperActivity {
    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_gender_select_activity);
    }
}
