/*
 * A settings page made of its title only, because SettingPageViews.page is given no rows.
 */
package com.tencent.wework.setting.controller;

import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** The list of message reminders the user set. */
public class AlertListActivity extends SuperActivity {
    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_alert_list_activity);
    }
}
