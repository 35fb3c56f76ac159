/*
 * Builds a form of the address, the receiving host and the password, starting from the
 * MailConfigInfo in the "mail_config" extra or from the engine's defaults for the address. Next
 * copies the fields into that config and sends it encoded to MailService.Auth behind a progress
 * dialog. On error code 0 the screen finishes with RESULT_OK and the address; any other code shows
 * a toast and keeps the form open.
 */
package com.tencent.wework.enterprise.mail.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.MailConfig;
import com.tencent.weworklocal.foundation.logic.MailService;

import unnamed.StringRes;
import unnamed.ToastUtil;

/**
 * The mail server settings of an address: the receiving server and the password, bound with them
 * (MailService.Auth). Answers RESULT_OK with the address once bound. Extras: "mail_config" (a
 * MailConfig.MailConfigInfo to start from), the address and the password.
 */
public class MailConfigActivity extends SuperActivity {
    private static final String EXTRA_ADDRESS = "extra_config_address";
    private static final String EXTRA_PASSWORD = "extra_config_password";

    public static Intent createIntent(Context context, String address, String password) {
        Intent intent = new Intent(context, MailConfigActivity.class);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_PASSWORD, password);
        return intent;
    }

    private MailConfig.MailConfigInfo config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String address = getIntent().getStringExtra(EXTRA_ADDRESS);
        try {
            // Any exception from parsing falls back to the engine's default settings for the
            // address.
            config = MailConfig.MailConfigInfo.parseFrom(getIntent().getByteArrayExtra("mail_config"));
        } catch (Exception e) {
            config = MailService.getService().GetDefaultProtocolInfo(address);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView account = new TextView(this);
        account.setText(address);
        final EditText host = new EditText(this);
        host.setText(config.recvHost);
        final EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The password comes only from the extra, not from the parsed config.
        password.setText(getIntent().getStringExtra(EXTRA_PASSWORD));
        Button next = new Button(this);
        next.setText(StringRes.mail_next);
        next.setOnClickListener(v -> {
            // The fields are read at tap time, so after a failed attempt the next tap retries with
            // whatever the user has edited since.
            config.emailAddress = address;
            config.recvHost = host.getText().toString();
            config.pwd = password.getText().toString();
            showProgress();
            MailService.getService().Auth(MessageNano.toByteArray(config), true, errCode -> {
                // The dialog is dismissed on both outcomes, before the result is handled.
                dismissProgress();
                if (errCode == 0) {
                    // The address goes under MailVerifyActivity.EXTRA_ADDRESS, the key that
                    // MailVerifyActivity's onActivityResult reads for request code 2.
                    setResult(Activity.RESULT_OK, new Intent().putExtra(MailVerifyActivity.EXTRA_ADDRESS, address));
                    finish();
                } else {
                    ToastUtil.showToastResourceWithDuration(StringRes.mail_err_check_config, 0);
                }
            });
        });
        root.addView(account);
        root.addView(host);
        root.addView(password);
        root.addView(next);
        setContentView(root);
    }
}
