/*
 * Shows a phone-type text field filled with the signed-in user's current mobile, plus a save row.
 * Saving trims the text and rejects an empty result with a toast. Otherwise it writes the number
 * onto the login user's info, stores that with User.save and closes the screen.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.User;
import unnamed.AccountManager3;
import unnamed.ToastUtil;

/** Changes the mobile number of a local (on-premises) account: the number is kept on the signed-in user's profile. */
public class LocalPhoneNumberModifyActivity extends SuperActivity {
    public static Intent obtainIntent(Context context) {
        return new Intent(context, LocalPhoneNumberModifyActivity.class);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        View page = SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_local_phone_number_modify_activity);
        final EditText mobile = new EditText(this);
        mobile.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        mobile.setText(AccountManager3.get().getLoginUserMobile());
        ((LinearLayout) page).addView(mobile);
        SettingPageViews.addRow(page, com.tencent.wework.R.string.setting_mobile_save, v -> {
            // Trimming means "  138 " is saved as "138", and an input of only spaces counts as
            // empty; emptiness is the only check made.
            String number = mobile.getText().toString().trim();
            if (number.isEmpty()) {
                ToastUtil.showToast(com.tencent.wework.R.string.setting_mobile_empty);
                return;
            }
            // The number is set on the info object returned for the login user, and that same
            // object is what User.save receives.
            WwUser.User me = AccountManager3.get().getLoginUser().getInfo();
            me.mobile = number;
            User.save(me);
            // finish runs only after the save call has returned.
            finish();
        });
        return page;
    }
}
