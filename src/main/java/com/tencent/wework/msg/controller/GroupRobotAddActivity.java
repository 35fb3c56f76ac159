/*
 * Shows the group a robot is being added to. start puts the Param's conversation id in the intent
 * and opens the screen for a result, and initData reads the id back into a field. initView sets up
 * the top bar and writes the group's name under it. Only the back button is acted on.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;

import unnamed.DrawableRes5;
import unnamed.StringRes10;

/** Adding a robot to a group: the group it is for, under the screen's title. */
public class GroupRobotAddActivity extends SuperActivity {
    public static final String EXTRA_CONVERSATION_ID = "extra_key_conversation_id";

    /** What the screen is opened for. */
    public static class Param {
        public long conversationId;
    }

    private long conversationId;
    private TopBarView topBarView;
    private TextView groupName;

    /**
     * Launched for a result, so the caller can match this screen's reply by requestCode.
     */
    public static void start(Activity activity, int requestCode, Param param) {
        Intent intent = new Intent(activity, GroupRobotAddActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, param.conversationId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topBarView = new TopBarView(this);
        groupName = new TextView(this);
        // Converts 16 dp to pixels, so the padding looks the same on every screen density.
        int pad = WwUtil.dpToPxInt(16f);
        groupName.setPadding(pad, pad, pad, pad);
        root.addView(topBarView);
        root.addView(groupName);
        return root;
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        // A missing extra reads as 0.
        conversationId = getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L);
    }

    @Override
    public void initView() {
        topBarView.setButton(1, DrawableRes5.icon_back, 0);
        topBarView.setButton(2, 0, StringRes10.robot_add_title);
        topBarView.setOnButtonClickedListener((view, buttonType) -> {
            // Button type 1 is the left button set with the back icon above, so only that button
            // closes the screen.
            if (buttonType == 1) {
                finish();
            }
        });
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        // A conversation the engine doesn't know shows an empty name instead of failing.
        groupName.setText(item == null ? "" : item.getName());
    }
}
