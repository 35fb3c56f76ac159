/*
 * Opens a debug page with a single row that launches the pay records demo through
 * DemoExPayCompose2ViewModel.Companion.start, with this activity as its context.
 */
package com.tencent.wework.setting.controller.debug;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.setting.controller.SettingPageViews;
import com.tencent.wework.setting.controller.debug.list.demo.DemoExPayCompose2ViewModel;

/** The debug page. */
public class DebugFlagActivity extends SuperActivity {
    public static Intent obtainIntent(Context context) {
        Intent intent = new Intent(context, DebugFlagActivity.class);
        // Outside an activity, FLAG_ACTIVITY_NEW_TASK is needed to start the page in a task of its
        // own.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        View page = SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_debug_flag_activity);
        SettingPageViews.addRow(page, com.tencent.wework.R.string.debug_pay_records, v -> DemoExPayCompose2ViewModel.Companion.start(this));
        return page;
    }
}
