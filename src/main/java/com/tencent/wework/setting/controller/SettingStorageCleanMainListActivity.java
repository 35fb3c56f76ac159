package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** What the app's files take on the device, and clearing them. */
public class SettingStorageCleanMainListActivity extends SuperActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingStorageCleanMainListActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_setting_storage_clean_main_list_activity);
    }

    /** Opens the list for a result; extras (may be null) go into the intent. */
    public static void startForResult(android.app.Activity activity, android.os.Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, SettingStorageCleanMainListActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
