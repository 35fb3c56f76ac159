/*
 * Shows a screen built in code: the financial-mode tip centred above a confirm button. Confirming
 * sets the static isClickConfirmBtn flag and then finishes; leaving with back closes the screen
 * without touching the flag. This class never clears the flag, so once set it stays true.
 */
package com.tencent.wework.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.StringRes4;

/** Tells a member of a financial-mode corp that the corp archives their chats; confirm (or back) closes it. */
public class FinancialTipsActivity extends SuperActivity {
    public static final String EXTRA_TYPE = "extra_tips_type";
    /** Whether the member confirmed the tips (rather than leaving with back). */
    public static boolean isClickConfirmBtn;

    public static Intent obtainIntent(Context context) {
        Intent intent = new Intent(context, FinancialTipsActivity.class);
        // A context that is not an activity has no task to start into, so NEW_TASK is needed
        // there. Started from an activity, the screen joins the caller's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        tip.setText(StringRes4.financialTip);
        root.addView(tip);
        Button confirm = new Button(this);
        confirm.setText(StringRes4.confirm);
        confirm.setOnClickListener(v -> {
            // The flag is set before finish(), so it is already true when this screen's closing is
            // seen.
            isClickConfirmBtn = true;
            finish();
        });
        root.addView(confirm);
        setContentView(root);
    }
}
