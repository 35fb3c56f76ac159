package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

/** The corp's announcements; EXTRA_ANNOUNCE_ID opens it at one of them. */
public class AnnouncementListActivity extends SuperActivity {
    public static final String EXTRA_ANNOUNCE_ID = "extra_announce_id";

    public static Intent createIntent() {
        return new Intent(WwUtil.appContext, AnnouncementListActivity.class);
    }

    public static void start() {
        WwUtil.startActivityDefault(createIntent());
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_announcement_list_activity);
    }
}
