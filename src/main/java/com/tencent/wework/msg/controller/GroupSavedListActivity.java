/*
 * Lists the saved groups by name and opens a group's chat when its row is tapped. loadSavedGroups
 * filters the engine's sorted conversation list. onCreate builds the list, its empty-state text
 * and the click handler, and onResume reloads the groups each time the screen returns. mGroups and
 * the adapter's rows are filled in the same order, so a row's position indexes its group.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups saved to the address book (a group's "save to contacts" switch sets its extras' collected
 * flag): one row per saved group, by name; tapping a row opens that group's chat.
 */
public class GroupSavedListActivity extends SuperActivity {
    /**
     * Kept next to the adapter's names so that a tapped position can be mapped back to its
     * conversation.
     */
    private final List<ConversationItem> mGroups = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mEmptyView;

    public static Intent obtainIntent(Activity activity) {
        return new Intent(activity, GroupSavedListActivity.class);
    }

    /** The saved groups, in the conversation list's order. */
    public static List<ConversationItem> loadSavedGroups() {
        List<ConversationItem> groups = new ArrayList<>();
        for (ConversationItem item : ConversationEngine.getInstance().getSortedConversationList()) {
            // A conversation counts only if it is a group and its key extras are marked collected.
            // When the extras are null, the conversation is skipped instead of throwing.
            if (item.isGroupOrSaas() && item.getKeyExtras() != null && item.getKeyExtras().isCollected) {
                groups.add(item);
            }
        }
        return groups;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.group_saved_list_title);
        android.widget.FrameLayout root = new android.widget.FrameLayout(this);
        ListView listView = new ListView(this);
        mEmptyView = new TextView(this);
        mEmptyView.setText(R.string.group_saved_list_empty);
        root.addView(listView);
        root.addView(mEmptyView);
        // The empty text shows only while the adapter has no rows.
        listView.setEmptyView(mEmptyView);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chat is opened by the group's local id.
                startActivity(MessageListActivity.getStartIntent(mGroups.get(position).getLocalId()));
            }
        });
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up groups that were saved or unsaved while the screen was
        // hidden.
        mGroups.clear();
        mGroups.addAll(loadSavedGroups());
        List<String> names = new ArrayList<>();
        for (ConversationItem item : mGroups) {
            names.add(item.getName());
        }
        mAdapter.clear();
        mAdapter.addAll(names);
    }
}
