/*
 * Shows the privacy page as a bare titled page from SettingPageViews, opened through the explicit
 * intent that obtainIntent builds.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** The privacy settings page (former layout). */
public class SettingPrivateOldActivity extends SuperActivity {
    /**
     * The intent carries no extras, and the page reads nothing from it.
     */
    public static Intent obtainIntent(Context context) {
        return new Intent(context, SettingPrivateOldActivity.class);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_setting_private_old_activity);
    }
}
