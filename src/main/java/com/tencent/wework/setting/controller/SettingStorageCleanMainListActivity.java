/*
 * Shows one size line per cache folder kind, then a clean row. initLayout creates the size rows
 * once and stores them in rows, and showSizes refills their text both at start and after every
 * clean. Cleaning empties each kind's folder, recounts, and sets RESULT_OK for a caller that
 * opened the page through startForResult.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.solinker.SoUtils;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import java.io.File;

/** What the app's cached files take on the device, by kind (the cache folders SettingStorageHelper2 scans), and clearing them. */
public class SettingStorageCleanMainListActivity extends SuperActivity {
    /**
     * KINDS and NAMES are parallel: index i gives the folder name passed to FileUtil.getSubDirPath
     * and its label, so both must keep the same order and length.
     */
    private static final String[] KINDS = {"imagecache", "filecache", "voicemsg", "emoji"};
    private static final int[] NAMES = {com.tencent.wework.R.string.storage_clean_kind_images, com.tencent.wework.R.string.storage_clean_kind_files,
            com.tencent.wework.R.string.storage_clean_kind_voice, com.tencent.wework.R.string.storage_clean_kind_emoji};
    /**
     * initLayout fills every slot before its first showSizes call; showSizes reads these slots and
     * needs them set.
     */
    private final TextView[] rows = new TextView[KINDS.length];

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingStorageCleanMainListActivity.class);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        View page = SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_setting_storage_clean_main_list_activity);
        for (int i = 0; i < KINDS.length; i++) {
            rows[i] = new TextView(this);
            ((LinearLayout) page).addView(rows[i]);
        }
        showSizes();
        SettingPageViews.addRow(page, com.tencent.wework.R.string.storage_clean_button, v -> {
            for (String kind : KINDS) {
                FileUtil.deleteDirChildren(new File(FileUtil.getSubDirPath(kind)), null);
            }
            // Recounting here makes the rows show the sizes left after the delete, not the sizes
            // from when the page opened.
            showSizes();
            setResult(RESULT_OK);
        });
        return page;
    }

    private void showSizes() {
        for (int i = 0; i < KINDS.length; i++) {
            // Each line reads the label, two spaces, then the folder's total size as formatted by
            // FileUtil.
            rows[i].setText(getString(NAMES[i]) + "  " + FileUtil.formatFileSize(SoUtils.getFolderSize(new File(FileUtil.getSubDirPath(KINDS[i])))));
        }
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
