/*
 * Lists each announcement stored in the engine's announcement table, one line per announcement.
 * The static helpers build and start the page from the application context, so they need no caller
 * activity.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwAnnouncement;
import java.nio.charset.StandardCharsets;
import stubs.engine.EngineStore;
import unnamed.AnnouncementDataManager;

/** The corp's announcements (the engine's, as AnnouncementDataManager reads them): subject and sender each; EXTRA_ANNOUNCE_ID opens it at one of them. */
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
        java.util.List<CharSequence> lines = new java.util.ArrayList<>();
        for (WwAnnouncement.AnnounceInfo info : EngineStore.get().<WwAnnouncement.AnnounceInfo>list(AnnouncementDataManager.TABLE)) {
            // The subject is stored as UTF-8 bytes and is decoded here, while sendername is
            // appended as it is. For example, subject "Holiday" from "Ops" gives "Holiday — Ops".
            lines.add(new String(info.subject, StandardCharsets.UTF_8) + " — " + info.sendername);
        }
        // An empty table passes an empty array, so only the title is handed over.
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_announcement_list_activity, lines.toArray(new CharSequence[0]));
    }
}
