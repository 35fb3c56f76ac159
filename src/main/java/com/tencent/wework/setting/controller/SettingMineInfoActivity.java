/*
 * Shows only its titled page from SettingPageViews; it has no rows, reads no extras and takes no
 * actions.
 */
package com.tencent.wework.setting.controller;

import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** The user's own profile card. */
public class SettingMineInfoActivity extends SuperActivity {
    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_setting_mine_info_activity);
    }
}
