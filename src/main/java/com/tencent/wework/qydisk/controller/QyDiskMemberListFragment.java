/*
 * Shows one disk space's members as a vertical list of plain text rows. createIntent stores the
 * given file's space id, or null for a null file, under "extra_space_id"; initLayout builds the
 * empty container, and initView asks the disk service for that space. The callback then fills the
 * container with one row for each member: its sortName and its right's name, in the order
 * DiskErrorHandler.sortMembers returns.
 */
package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import unnamed.DiskErrorHandler;
import unnamed.FolderInfo;
import unnamed.QyDiskFile;

/** A disk space's members, each with its right, managers first (extra "extra_space_id"). */
public class QyDiskMemberListFragment extends SuperActivity {
    private LinearLayout list;

    public static Intent createIntent(Activity activity, QyDiskFile folder) {
        return new Intent(activity, QyDiskMemberListFragment.class).putExtra("extra_space_id", folder == null ? null : folder.getSpaceId());
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }

    @Override
    public void initView() {
        QyDiskService.getService().GetSpaceById(getIntent().getStringExtra("extra_space_id"), (code, msg, items) -> {
            list.removeAllViews();
            // The rows are cleared first, so a nonzero code or an empty result leaves the list
            // blank. Only the first returned item is read.
            if (code != 0 || items.length == 0) return;
            for (FolderInfo info : DiskErrorHandler.sortMembers(QyDiskFile.fromSpaceItem(items[0]).getAuthList(false))) {
                TextView row = new TextView(this);
                row.setText(info.sortName + "  " + QyDiskSettingActivity.getAuthTypeName(info.getMember().auth));
                list.addView(row);
            }
        });
    }
}
