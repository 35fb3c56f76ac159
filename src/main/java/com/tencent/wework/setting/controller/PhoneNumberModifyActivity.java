/*
 * Builds the intent for the mobile change screen with a bind mode and a login mode, and shows the
 * screen as a titled settings page.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** Changes the account's mobile number; bindMode and loginMode say why it is asked. */
public class PhoneNumberModifyActivity extends SuperActivity {
    public static final String EXTRA_BIND_MODE = "extra_bind_mode";
    public static final String EXTRA_LOGIN_MODE = "extra_login_mode";

    /**
     * Both modes are always written, so the screen always finds them in its intent; the caller
     * starts the returned intent.
     */
    public static Intent obtainIntent(Context context, int bindMode, int loginMode) {
        Intent intent = new Intent(context, PhoneNumberModifyActivity.class);
        intent.putExtra(EXTRA_BIND_MODE, bindMode);
        intent.putExtra(EXTRA_LOGIN_MODE, loginMode);
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_phone_number_modify_activity);
    }
}
