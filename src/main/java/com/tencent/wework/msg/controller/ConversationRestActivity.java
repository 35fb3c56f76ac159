/*
 * Builds a plain screen in code with the rest-mode tips and an end button. The button ends rest
 * mode through ConfigManager2 and closes the screen.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.ConfigManager2;
import unnamed.StringRes10;

/** Opened from the rest bar: tells that rest mode is on, and ends it. */
public class ConversationRestActivity extends SuperActivity {
    public static void start(Activity activity) {
        WwUtil.startActivitySimple(activity, new Intent(activity, ConversationRestActivity.class));
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tips = new TextView(this);
        tips.setText(StringRes10.relax_mode_tips);
        root.addView(tips);
        Button end = new Button(this);
        end.setText(StringRes10.menu_end_rest);
        end.setOnClickListener(v -> {
            // The current time is passed in whole seconds: milliseconds are divided by 1000 and
            // cast to int, so 5,000 ms becomes 5.
            ConfigManager2.getInstance().cancelRestMode((int) (System.currentTimeMillis() / 1000L));
            // The screen closes only after the cancel call returns.
            finish();
        });
        root.addView(end);
        return root;
    }
}
