package com.tencent.wework.enterprise.mail.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.StringRes;

/**
 * Verifies a mail account with its password: hosts MailPasswordInputFragment (extras "func": 1 and 2 verify the
 * address in "mail_addr", 3 the signed-in user's mail) and answers RESULT_OK with the verified address once the
 * account is bound.
 */
public class MailVerifyActivity extends SuperActivity {
    public static final String EXTRA_ADDRESS = "extra_verified_address";
    public static final String EXTRA_FROM = "extra_verify_from";
    public static final String EXTRA_DIFFERENT = "extra_verify_different_email";

    public static Intent createIntent(Context context, int func, String address) {
        Intent intent = new Intent(context, MailVerifyActivity.class);
        intent.putExtra("func", func);
        intent.putExtra("mail_addr", address);
        return intent;
    }

    /** The text of the top bar's right button: what the screen does. */
    public static int getTopBarButtonText() {
        return StringRes.mail_verify_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeToFragment(new MailPasswordInputFragment(), getIntent());
    }

    /** The account is bound: answers the address (from: which check bound it; isDifferent: not the user's own mail). */
    public void onAuthSuccess(String address, int from, boolean isDifferent) {
        Intent data = new Intent();
        data.putExtra(EXTRA_ADDRESS, address);
        data.putExtra(EXTRA_FROM, from);
        data.putExtra(EXTRA_DIFFERENT, isDifferent);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the server settings screen bound the account
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            onAuthSuccess(data.getStringExtra(EXTRA_ADDRESS), 2, true);
        }
    }
}
