/*
 * A debug page made of its title only, because SettingPageViews.page is given no rows and no
 * switch is set up here.
 */
package com.tencent.wework.setting.controller;

import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** Debug switches of the in-app web pages. */
public class DebugJsWebSettingActivity extends SuperActivity {
    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_debug_js_web_setting_activity);
    }
}
