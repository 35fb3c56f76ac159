/*
 * Builds the account page with three rows, in this order: mobile change, face check and real-name
 * check. Each tap asks the ISetting service for the matching intent and starts it.
 */
package com.tencent.wework.setting.controller;

import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.setting.api.ISetting;

/** The account page: the mobile number, the face check and the real-name check (the settings module's screens). */
public class SettingAccountActivity extends SuperActivity {
    @Override
    public View initLayout(LayoutInflater inflater) {
        // The service is fetched once, when the layout is built, and is shared by all three row
        // listeners.
        final ISetting setting = MK.service(ISetting.class);
        View page = SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_setting_account_activity);
        SettingPageViews.addRow(page, com.tencent.wework.R.string.setting_page_local_phone_number_modify_activity,
                v -> startActivity(setting.obtainIntent_LocalPhoneNumberModifyActivity(this)));
        // The face check row opens the agreement screen that the service names, not the recording
        // screen directly.
        SettingPageViews.addRow(page, com.tencent.wework.R.string.setting_page_identity_recognition_record_activity,
                v -> startActivity(setting.obtainIntent_IdentityRecognitionAgreementActivity(this)));
        SettingPageViews.addRow(page, com.tencent.wework.R.string.setting_page_user_real_name_check_activity,
                v -> startActivity(setting.obtainIntent_UserRealNameCheckActivity(this)));
        return page;
    }
}
