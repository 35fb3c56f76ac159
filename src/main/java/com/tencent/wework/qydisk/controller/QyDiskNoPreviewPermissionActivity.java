/*
 * Shows a single text view that names a file the member may not preview. obtainIntent puts the
 * file name under EXTRA_FILE_NAME, and initLayout formats that name into the
 * no_preview_permission_format string.
 */
package com.tencent.wework.qydisk.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.StringRes2;

/** Opened for a disk file the member's right doesn't let preview: says so, naming the file. */
public class QyDiskNoPreviewPermissionActivity extends SuperActivity {
    private static final String EXTRA_FILE_NAME = "extra_file_name";

    public static Intent obtainIntent(Context context, String fileName) {
        return new Intent(context, QyDiskNoPreviewPermissionActivity.class).putExtra(EXTRA_FILE_NAME, fileName);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        TextView text = new TextView(this);
        String name = getIntent().getStringExtra(EXTRA_FILE_NAME);
        // A missing extra is passed as an empty string, so the format never receives null.
        text.setText(WwUtil.getFormatString(StringRes2.no_preview_permission_format, name == null ? "" : name));
        return text;
    }
}
