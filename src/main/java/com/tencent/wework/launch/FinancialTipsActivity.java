package com.tencent.wework.launch;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.StringRes4;

/** Tells a member of a financial-mode corp that the corp archives their chats; back closes it. */
public class FinancialTipsActivity extends SuperActivity {
    public static final String EXTRA_TYPE = "extra_tips_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        tip.setText(StringRes4.financialTip);
        setContentView(tip);
    }
}
