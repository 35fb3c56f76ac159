package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.PhotoImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmojiGroup;
import unnamed.EmojiManager;

/**
 * The expressions of one of the user's expression groups (by its place in the collection's group list),
 * each by its cover, under the group's name; a place outside the list shows the custom expressions.
 */
public class CustomDynamicExpressionDisplayActivity extends SuperActivity {
    public static final String EXTRA_GROUP_INDEX = "extra_group_index";

    private GridView mGrid;

    public static void start(Activity activity, int groupIndex) {
        Intent intent = new Intent(activity, CustomDynamicExpressionDisplayActivity.class);
        intent.putExtra(EXTRA_GROUP_INDEX, groupIndex);
        activity.startActivity(intent);
    }

    /** The group at the place, else the first custom group; null when the user has neither. */
    static EmojiGroup groupAt(List<EmojiGroup> groups, int index) {
        if (groups == null) {
            // the collection's list isn't loaded (no expression setting yet)
            return null;
        }
        if (index >= 0 && index < groups.size()) {
            return groups.get(index);
        }
        for (EmojiGroup group : groups) {
            if (group.type == EmojiGroup.TYPE_CUSTOM) {
                return group;
            }
        }
        return null;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        mGrid = new GridView(this);
        mGrid.setNumColumns(4);
        return mGrid;
    }

    @Override
    public void initView() {
        EmojiGroup group = groupAt(EmojiManager.getCollectionManager().getGroupList(),
                getIntent().getIntExtra(EXTRA_GROUP_INDEX, -1));
        setTitle(group == null || group.name == null ? getString(R.string.msgscreens_expression_display_title) : group.name);
        final List<EmojiInfo> emojis = group == null ? new ArrayList<EmojiInfo>() : group.emojiList;
        mGrid.setAdapter(new android.widget.BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.size();
            }

            @Override
            public Object getItem(int position) {
                return emojis.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                PhotoImageView cover = convertView instanceof PhotoImageView ? (PhotoImageView) convertView
                        : new PhotoImageView(parent.getContext());
                cover.setContact(emojis.get(position).getCoverUrl());
                return cover;
            }
        });
    }
}
