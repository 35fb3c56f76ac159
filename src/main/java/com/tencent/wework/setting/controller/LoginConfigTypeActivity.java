/*
 * Builds the intent for the sign-in type screen, carrying whether the sign-in must be checked
 * again first, and shows the screen as a titled settings page.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** Picks how the account signs in; checkLoginAuth asks for the sign-in again first. */
public class LoginConfigTypeActivity extends SuperActivity {
    public static final String EXTRA_CHECK_LOGIN_AUTH = "extra_check_login_auth";

    /**
     * Only builds the intent; the caller decides how to start it.
     */
    public static Intent createIntent(Context context, boolean checkLoginAuth) {
        Intent intent = new Intent(context, LoginConfigTypeActivity.class);
        intent.putExtra(EXTRA_CHECK_LOGIN_AUTH, checkLoginAuth);
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_login_config_type_activity);
    }
}
