/*
 * Builds the general settings screen as a titled page holding a list whose rows come from
 * SettingListAdapter. The landscape switch starts from the "landscape" boolean in MeetingSettings'
 * preferences, or false when that key is unset. Taps are routed by list position: the language and
 * storage rows hand off to the settings module's ISetting service, and the other rows are left to
 * the adapter's own views.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.setting.api.ISetting;

import java.util.Arrays;

import unnamed.MeetingSettings;

/**
 * The general settings page, the settings list (SettingListAdapter): language, storage, then the switches of the
 * earpiece mode (type 10) and of landscape screens (type 17).
 */
public class GeneralSettingActivity extends SuperActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, GeneralSettingActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK; an Activity caller keeps the new screen in its
        // own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        // The page is cast to LinearLayout further down when the list is added, so
        // SettingPageViews.page must return one.
        View page = SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_general_setting_activity);
        final ListView list = new ListView(this);
        list.setId(com.tencent.wework.R.id.setting_general_list);
        SettingListAdapter adapter = new SettingListAdapter(this);
        // The order of these items is what the click listener relies on: position 0 is language
        // and 1 is storage, so inserting a row above them shifts both branches.
        adapter.setItems(Arrays.asList(
                new SettingListAdapter.SettingItem(5, getString(com.tencent.wework.R.string.setting_page_setting_language_list_activity)),
                new SettingListAdapter.SettingItem(4, getString(com.tencent.wework.R.string.setting_page_setting_storage_clean_main_list_activity)),
                new SettingListAdapter.SettingItem(0, ""),
                new SettingListAdapter.SettingItem(10, getString(com.tencent.wework.R.string.setting_general_receiver_mode)),
                new SettingListAdapter.SwitchSettingItem(17, getString(com.tencent.wework.R.string.setting_general_landscape),
                        MeetingSettings.getInstance().getPreferences().getBoolean("landscape", false))));
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            ISetting setting = MK.service(ISetting.class);
            // Positions 2 to 4 (the spacer, the earpiece row and the landscape switch) match
            // neither branch, so a tap on them does nothing here.
            if (position == 0) {
                startActivity(setting.obtainIntent_SettingLanguageListActivity(this));
            } else if (position == 1) {
                setting.start_SettingStorageCleanMainListActivity(this);
            }
        });
        ((LinearLayout) page).addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }
}
