package com.tencent.wework.launch;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.StringRes4;

/**
 * Shown when the app was pushed into the background by something other than the user (another app's window took
 * the screen): it tells the user so; back closes it.
 */
public class WwSafeTipsActivity extends SuperActivity {
    public static Intent createIntent() {
        Intent intent = new Intent(WwUtil.appContext, WwSafeTipsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        tip.setText(StringRes4.safeTip);
        setContentView(tip);
    }
}
