package com.tencent.wework.clouddisk.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.clouddisk.model.AzIndexer;
import com.tencent.wework.clouddisk.model.CloudDiskFile;
import com.tencent.wework.clouddisk.model.CloudDiskMember;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a shared folder: each one's name and kind (a member, a department, a group). Where the folder may
 * be managed, a long press on a member takes it off the folder's members.
 */
public class CloudDiskPermGroupActivity extends SuperActivity {
    public static final String EXTRA_TITLE = "extra_key_title";
    public static final String EXTRA_CAN_EDIT = "extra_key_can_edit";

    private static CloudDiskFile pendingFolder;
    private CloudDiskFile folder;
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private final AzIndexer<CloudDiskMember> members = new AzIndexer<>((position, member) -> showMembers());

    public static Intent createIntent(CloudDiskFile folder, String title, boolean canEdit) {
        pendingFolder = folder;
        return new Intent(WwUtil.sContext, CloudDiskPermGroupActivity.class).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CAN_EDIT, canEdit).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        folder = pendingFolder;
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        if (getIntent().getBooleanExtra(EXTRA_CAN_EDIT, false)) {
            list.setOnItemLongClickListener((parent, view, position, id) -> {
                removeMember(members.getItems().get(position));
                return true;
            });
        }
        setContentView(list);
        members.setItems(folder == null ? null : CloudDiskMember.fromEntries(folder.entry.memberList));
        for (CloudDiskMember member : members.getItems()) {
            member.loadName();
        }
        showMembers();
    }

    private void removeMember(CloudDiskMember member) {
        List<CloudDiskMember> kept = new ArrayList<>(members.getItems());
        kept.remove(member);
        folder.changePermission(this, new ArrayList<>(kept), (file, errorCode) -> {
            if (errorCode == 0) {
                members.setItems(kept);
                showMembers();
            }
            return true;
        });
    }

    private void showMembers() {
        rows.clear();
        for (CloudDiskMember member : members.getItems()) {
            rows.add(member.name + " · " + member.getTypeLabel());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
