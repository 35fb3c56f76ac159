/*
 * Shows a page of debug text that start passes in EXTRA_INFO.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** Shows a block of debug text handed over in EXTRA_INFO. */
public class DebugInfoActivity extends SuperActivity {
    public static final String EXTRA_INFO = "extra_info";

    public static void start(Context context, String info) {
        Intent intent = new Intent(context, DebugInfoActivity.class);
        intent.putExtra(EXTRA_INFO, info);
        // Starting an activity from a context that isn't an activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        // A missing extra is shown as an empty string rather than null.
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_debug_info_activity, getIntent().getStringExtra(EXTRA_INFO) == null ? "" : getIntent().getStringExtra(EXTRA_INFO));
    }
}
