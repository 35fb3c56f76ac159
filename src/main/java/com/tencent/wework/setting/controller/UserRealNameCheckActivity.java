package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.AccountManager3;
import unnamed.UserAttrService;

/**
 * The real-name check page: whether the signed-in member's real name is verified; once the ID check is done the web
 * pages waiting on it are told to reload.
 */
public class UserRealNameCheckActivity extends SuperActivity {
    /** Topic the waiting web pages hear after an ID check. */
    public static final String EVENT_ID_CHECK_DONE = "event_real_name_id_check_done";

    public static Intent obtainIntent(Context context) {
        return new Intent(context, UserRealNameCheckActivity.class);
    }

    public static void refreshJsWebAfterIdCheck() {
        WwUtil.getSingletonHelper().postEvent(EVENT_ID_CHECK_DONE, 0, 0, 0, null);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        boolean verified = UserAttrService.get().getTemp(AccountManager3.get().getVid()).isVerified();
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_user_real_name_check_activity,
                getString(verified ? com.tencent.wework.R.string.setting_real_name_verified : com.tencent.wework.R.string.setting_real_name_unverified));
    }
}
