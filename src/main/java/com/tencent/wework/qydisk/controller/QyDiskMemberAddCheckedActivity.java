/*
 * createIntent flattens each member's id, type and auth into three arrays sharing one index, and
 * adds the folder's space id. initView rebuilds AuthInfo entries from those arrays in the same
 * order, adding one text row per member and then a confirm button. The button sends the whole
 * array to addSpaceMembers in one call, and the returned code decides between an error toast and
 * closing.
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

import java.util.List;

import unnamed.FolderInfo;
import unnamed.QyDiskFile;
import unnamed.StringRes2;
import unnamed.ToastUtil;

/**
 * Shows the members about to join a disk space with their rights; confirming adds them to the space and answers
 * RESULT_OK, a refusal shows its error.
 */
public class QyDiskMemberAddCheckedActivity extends SuperActivity {
    /**
     * root is created in initLayout and filled in initView, so initLayout must run first.
     */
    private LinearLayout root;

    public static Intent createIntent(Activity activity, QyDiskFile folder, List<FolderInfo> members) {
        // Member i's id, type and auth all sit at index i; an empty list gives empty arrays and a
        // screen with only the confirm button.
        long[] ids = new long[members.size()];
        int[] types = new int[ids.length];
        int[] auths = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = members.get(i).getMember().id;
            types[i] = members.get(i).getMember().type;
            auths[i] = members.get(i).getMember().auth;
        }
        // The space-id key is the same text as the disk screen's EXTRA_SPACE_ID.
        return new Intent(activity, QyDiskMemberAddCheckedActivity.class).putExtra("extra_space_id", folder.getSpaceId())
                .putExtra("ids", ids).putExtra("types", types).putExtra("auths", auths);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    @Override
    public void initView() {
        Intent in = getIntent();
        long[] ids = in.getLongArrayExtra("ids");
        int[] types = in.getIntArrayExtra("types");
        int[] auths = in.getIntArrayExtra("auths");
        // The length comes from ids alone, so types and auths must be at least as long, as
        // createIntent makes them.
        final QyDiskProto.AuthInfo[] members = new QyDiskProto.AuthInfo[ids.length];
        for (int i = 0; i < ids.length; i++) {
            members[i] = new QyDiskProto.AuthInfo();
            members[i].id = ids[i];
            members[i].type = types[i];
            members[i].auth = auths[i];
            TextView row = new TextView(this);
            // Each row is the member's sort name, two spaces, then the name of the auth type, such
            // as a member name followed by its right.
            row.setText(FolderInfo.fromAuthInfo(members[i], false).sortName + "  " + QyDiskSettingActivity.getAuthTypeName(auths[i]));
            root.addView(row);
        }
        Button ok = new Button(this);
        ok.setText(WwUtil.getString(StringRes2.confirm));
        ok.setOnClickListener(v -> {
            // The space id is read from the intent when the button is pressed, and all members go
            // in one call whose int result is the error code.
            int err = QyDiskService.getService().addSpaceMembers(in.getStringExtra("extra_space_id"), members);
            if (err != 0) {
                ToastUtil.showError(WwUtil.getString(StringRes2.qds_add_member_failed));
                return;
            }
            // RESULT_OK is set only when the code is 0; after a failure the screen stays open and
            // no result is set.
            setResult(RESULT_OK);
            finish();
        });
        root.addView(ok);
    }
}
