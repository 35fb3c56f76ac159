/*
 * Shows the user's card as a settings page titled for the QR code screen, passing the display name
 * and corp name that ConfigManager2 gives.
 */
package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.controller.SuperFragment;

import unnamed.ConfigManager2;

/** The user's own card with its QR code: name and corp. */
public class MainSettingQRCodeFragment extends SuperFragment {
    public static Intent obtainIntent(Activity activity) {
        // The fragment is hosted inside BaseContentActivity, which receives this class's name
        // through fragmentIntent.
        return MainSettingFragment.fragmentIntent(activity, MainSettingQRCodeFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Name and corp are read once, when the view is built, so a later change shows only after
        // the view is created again; true asks for the main-title form of the name.
        return SettingPageViews.page(inflater.getContext(), com.tencent.wework.R.string.setting_page_main_setting_q_r_code_fragment,
                ConfigManager2.get().SettingExternalInfoActivity_getLoginUserDisplayName(inflater.getContext(), true),
                ConfigManager2.get().SettingExternalInfoActivity_getLoginUserCorpName());
    }
}
