/*
 * Starts the more-apps screen carrying over the caller's extras, and shows it as a titled settings
 * page.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** The apps that don't fit on the workbench; opened with the caller's extras. */
public class MoreApplicationActivity extends SuperActivity {
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, MoreApplicationActivity.class);
        // Only the extras bundle is copied, not the action or data of the given intent; a null
        // intent, or one with no extras, adds nothing.
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_more_application_activity);
    }
}
