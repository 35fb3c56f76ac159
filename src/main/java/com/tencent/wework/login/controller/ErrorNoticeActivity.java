/*
 * Shows a notice from the server on its own page. start packs the notice text into an intent extra
 * and launches the activity in a new task. initLayout reads that extra back and builds a vertical
 * page: a fixed heading, the notice text, and an OK text that finishes the activity.
 */
package com.tencent.wework.login.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.StringIds;

/** A notice from the server shown before sign-in (a service outage): its text, and OK closes it. */
public class ErrorNoticeActivity extends SuperActivity {
    /**
     * start writes this key and initLayout reads it. Its value is shown as the body under the
     * fixed heading, not as the heading.
     */
    public static final String EXTRA_TITLE = "extra_notice_title";

    /** What the notice shows. */
    public static class Param {
        public String title;
    }

    public static void start(Context context, Param param) {
        Intent intent = new Intent(context, ErrorNoticeActivity.class);
        // A null param stores an empty string, so the page shows the heading with a blank body.
        intent.putExtra(EXTRA_TITLE, param == null ? "" : param.title);
        // NEW_TASK lets callers start the page from a non-Activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WwUtil.startActivitySimple(context, intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(com.tencent.wework.R.string.account_error_notice_title);
        title.setTextSize(20);
        page.addView(title);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_TITLE));
        page.addView(text);
        TextView ok = new TextView(this);
        ok.setText(StringIds.confirm);
        ok.setOnClickListener(v -> finish());
        page.addView(ok);
        return page;
    }
}
