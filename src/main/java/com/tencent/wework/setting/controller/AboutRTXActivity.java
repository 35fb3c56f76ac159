/*
 * Builds the about page from the app version and adds one row that asks the launch service to
 * check for an upgrade.
 */
package com.tencent.wework.setting.controller;

import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.launch.api.ILaunch;

import unnamed.ToastUtil;

/** The "about" page: the app's version, and the upgrade check the user asks for (ILaunch.checkUpgrade). */
public class AboutRTXActivity extends SuperActivity {
    @Override
    public View initLayout(LayoutInflater inflater) {
        View page = SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_about_r_t_x_activity, WwUtil.getAppVersion());
        // The callback only acts when no upgrade is found, showing the "no upgrade" toast; when
        // one exists this page does nothing more.
        SettingPageViews.addRow(page, com.tencent.wework.R.string.about_check_upgrade,
                v -> MK.service(ILaunch.class).checkUpgrade(true, hasUpgrade -> {
                    if (!hasUpgrade) {
                        ToastUtil.showToastText(getString(com.tencent.wework.R.string.about_no_upgrade));
                    }
                }));
        return page;
    }
}
