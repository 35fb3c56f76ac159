/*
 * Builds the intent for the screen that confirms the current mobile, carrying a login mode and
 * whether the risk checker sent the user, and shows that screen as a titled settings page.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** Confirms the account's current mobile number before it is changed. */
public class PhoneNumberModifyConfirmActivity extends SuperActivity {
    public static final String EXTRA_LOGIN_MODE = "extra_login_mode";
    public static final String EXTRA_FROM_RISK_CHECKER = "extra_from_risk_checker";

    public static Intent obtainIntent(Context context) {
        // The defaults are login mode 0 and not coming from the risk checker.
        return obtainIntent(context, 0, false);
    }

    public static Intent obtainIntent(Context context, int loginMode) {
        return obtainIntent(context, loginMode, false);
    }

    /**
     * Every overload ends here, so both extras are always present in the intent; the caller starts
     * it.
     */
    public static Intent obtainIntent(Context context, int loginMode, boolean fromRiskChecker) {
        Intent intent = new Intent(context, PhoneNumberModifyConfirmActivity.class);
        intent.putExtra(EXTRA_LOGIN_MODE, loginMode);
        intent.putExtra(EXTRA_FROM_RISK_CHECKER, fromRiskChecker);
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_phone_number_modify_confirm_activity);
    }
}
