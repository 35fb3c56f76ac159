/*
 * Opens a bare titled debug page built by SettingPageViews, started through the explicit intent
 * that obtainIntent builds without extras.
 */
package com.tencent.wework.setting.controller.debug;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.setting.controller.SettingPageViews;

/** Debug page of the app's analysis data. */
public class DebugAnalyseActivity extends SuperActivity {
    /**
     * Unlike the other debug pages, this adds no task flag, so it suits an activity context.
     */
    public static Intent obtainIntent(Context context) {
        return new Intent(context, DebugAnalyseActivity.class);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_debug_analyse_activity);
    }
}
