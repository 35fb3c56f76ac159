/*
 * Shows the group's sub-admins in a MemberListView with add and remove labels instead of a plain
 * list. getParam and showMembers each read the conversation id from the intent. showMembers looks
 * up the current sub-admin ids and their names and hands both to the view. onMemberItemClick opens
 * a member's contact card.
 */
package com.tencent.wework.msg.controller;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.MemberListView;
import unnamed.StringRes10;

/** The owner's (or an editing sub-admin's) page of the group's sub-admins: add and remove them through the chooser. */
public class GroupSubAdminSettingActivity extends GroupSubAdminActivity {
    private MemberListView memberListView;

    public static String getLogTag() {
        return "GroupSubAdminSettingActivity";
    }

    /** Which group the page is of. */
    public Companion.Param getParam() {
        Companion.Param param = new Companion.Param();
        param.setConversationId(getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L));
        return param;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        memberListView = new MemberListView(this);
        memberListView.setOnMemberClickListener(new MemberChooseListener(this));
        return memberListView;
    }

    @Override
    public void initView() {
        showMembers();
    }

    /** Shows the group's sub-admins, as the engine keeps them now. */
    public void showMembers() {
        // Rereads the engine on every call, so calling it again after a change shows the new set.
        long conversationId = getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L);
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        // A missing item or a null array becomes an empty array, so the view always gets a
        // non-null id list whose order matches names.
        long[] subAdmins = item == null || item.getInfo().subAdmins == null ? new long[0] : item.getInfo().subAdmins;
        List<String> names = new ArrayList<>();
        for (long vid : subAdmins) {
            names.add(ConversationEngine.getInstance().getMemberName(vid, conversationId));
        }
        memberListView.setMembers(subAdmins, names, StringRes10.add_sub_admin_title, StringRes10.remove_sub_admin_title);
    }

    /** A sub-admin's row opens their card. */
    public void onMemberItemClick(long vid) {
        User user = User.find(vid);
        // An id with no known user does nothing.
        if (user != null) {
            ContactDetailActivity.startForUser(this, user, 0L);
        }
    }
}
