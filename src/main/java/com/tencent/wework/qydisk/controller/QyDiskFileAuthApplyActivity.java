/*
 * buildIntent packs the file's storage id, name, size and request state into the intent, using -1
 * when no earlier request is known. initLayout reads the name back for the title and adds one
 * button. Pressing the button sends ApplyFilePermission with the storage id read from the intent.
 * A success shows the fixed sent text and closes the screen. A failure shows the service's message
 * and leaves the screen open, so the member can press again.
 */
package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import unnamed.StringRes2;
import unnamed.ToastUtil;

/**
 * Opened for a disk file the member has no right on: names the file and sends the member's request
 * for access (the file's storage id), after which the screen closes.
 */
public class QyDiskFileAuthApplyActivity extends SuperActivity {
    /**
     * These keys are private, so only buildIntent and obtainIntent can make an intent this screen
     * reads correctly.
     */
    private static final String EXTRA_ID = "extra_apply_id";
    private static final String EXTRA_NAME = "extra_apply_name";
    private static final String EXTRA_SIZE = "extra_apply_size";
    private static final String EXTRA_STATE = "extra_apply_state";

    /** The file's storage id, its name and size, and where an earlier request stands (null: none known). */
    public static Intent buildIntent(Activity activity, String storeId, String fileName, long fileSize,
                                     QyDiskProto.QyFileApplyPermissionInfo info) {
        return new Intent(activity, QyDiskFileAuthApplyActivity.class)
                .putExtra(EXTRA_ID, storeId)
                .putExtra(EXTRA_NAME, fileName)
                .putExtra(EXTRA_SIZE, fileSize)
                .putExtra(EXTRA_STATE, info == null ? -1 : info.applyState);
    }

    /**
     * Returns the same intent as buildIntent, with the same arguments.
     */
    public static Intent obtainIntent(Activity activity, String storeId, String fileName, long fileSize,
                                      QyDiskProto.QyFileApplyPermissionInfo info) {
        return buildIntent(activity, storeId, fileName, fileSize, info);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        // A missing name gives an empty string in the title, so the title never shows the text
        // "null".
        title.setText(WwUtil.getFormatString(StringRes2.auth_apply_title, name == null ? "" : name));
        root.addView(title);
        Button apply = new Button(this);
        apply.setText(StringRes2.auth_apply_button);
        apply.setOnClickListener(v -> apply());
        root.addView(apply);
        return root;
    }

    private void apply() {
        // The storage id is read from the intent at press time, so every press sends the same id.
        QyDiskService.getService().ApplyFilePermission(getIntent().getStringExtra(EXTRA_ID), (code, msg) -> {
            // On code 0 the toast shows the fixed sent text; on any other code it shows the
            // service's own message.
            ToastUtil.showCenterToast(code == 0 ? WwUtil.getString(StringRes2.auth_apply_sent) : msg);
            // The screen closes only on success; after a failure it stays open so the button can
            // be pressed again.
            if (code == 0) {
                finish();
            }
        });
    }
}
