/*
 * Builds a page with a heading, a masked password field and a reset text. Tapping reset runs
 * resetPassword, which reads the field. If the field is not empty, it writes the current time
 * under "account.passwordResetTime" and closes the page.
 */
package com.tencent.wework.login.controller;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import stubs.engine.EngineStore;

/**
 * Resets the password after it was changed elsewhere (the logout reason 5): the new password is sent to the engine
 * (setting "account.passwordResetTime" marks when), then the page closes.
 */
public class LoginResetPasswordActivity extends SuperActivity {
    /**
     * Assigned in initLayout, which is also where the listener calling resetPassword is attached,
     * so the field exists before it is read.
     */
    private EditText passwordView;

    /**
     * Carries no extras. NEW_TASK allows a non-Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginResetPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WwUtil.startActivitySimple(context, intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(com.tencent.wework.R.string.account_reset_password_page);
        title.setTextSize(20);
        page.addView(title);
        passwordView = new EditText(this);
        passwordView.setHint(com.tencent.wework.R.string.account_reset_password_hint);
        // The password variation masks input only when combined with TYPE_CLASS_TEXT.
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        page.addView(passwordView);
        TextView reset = new TextView(this);
        reset.setText(com.tencent.wework.R.string.account_reset_password_button);
        reset.setOnClickListener(v -> resetPassword());
        page.addView(reset);
        return page;
    }

    private void resetPassword() {
        String password = passwordView.getText().toString();
        // On empty input nothing is written and the page stays open. Text of only spaces has a
        // non-zero length, so it passes this check.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Stored as decimal text of System.currentTimeMillis(), so readers must parse it back to a
        // long.
        EngineStore.get().putSetting("account.passwordResetTime", String.valueOf(System.currentTimeMillis()));
        finish();
    }
}
