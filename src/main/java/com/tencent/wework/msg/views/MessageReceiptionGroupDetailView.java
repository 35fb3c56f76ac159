/*
 * Fills an inflated receipt layout with two sections, unread and read. Each section has a count
 * title and a joined list of member names. The views are looked up once in onFinishInflate. The
 * user scene, set beforehand, decides whether names are shown as conversation nicknames or as
 * general display names.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.model.ConversationItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes4;
import unnamed.StringRes10;

/**
 * The receipt of a message in a group: how many members have not read it and how many have, each with their
 * names.
 */
public class MessageReceiptionGroupDetailView extends LinearLayout {
    private UserSceneType userScene;
    private TextView unreadTitle;
    private TextView unreadNames;
    private TextView readTitle;
    private TextView readNames;

    public MessageReceiptionGroupDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields stay null until inflation finishes, so updateReceiptMembers must not be called
        // before then or it throws NullPointerException.
        unreadTitle = (TextView) findViewById(IdRes4.receipt_unread_title);
        unreadNames = (TextView) findViewById(IdRes4.receipt_unread_names);
        readTitle = (TextView) findViewById(IdRes4.receipt_read_title);
        readNames = (TextView) findViewById(IdRes4.receipt_read_names);
    }

    /** Where the members are met: in a conversation their nicknames there are shown. */
    public void setUserScene(UserSceneType userScene) {
        // Read on each names() call, so set it before updateReceiptMembers for it to affect that
        // update.
        this.userScene = userScene;
    }

    public void updateReceiptMembers(List<ConversationItem.MemberEntry> unread, List<ConversationItem.MemberEntry> read,
            ConversationItem conversation) {
        // Counts come straight from the list sizes. Both lists must be non-null, and an empty list
        // shows a count of 0.
        unreadTitle.setText(WwUtil.formatString(StringRes10.receipt_unread_count, unread.size()));
        readTitle.setText(WwUtil.formatString(StringRes10.receipt_read_count_title, read.size()));
        unreadNames.setText(names(unread, conversation));
        readNames.setText(names(read, conversation));
    }

    private String names(List<ConversationItem.MemberEntry> members, ConversationItem conversation) {
        // Nicknames are used only when all three conditions hold. For example, a null scene, or a
        // null conversation with a scene from a conversation, both fall back to getDisplayName().
        boolean inConversation = userScene != null && userScene.isFromConversation() && conversation != null;
        List<String> names = new ArrayList<>();
        for (ConversationItem.MemberEntry member : members) {
            names.add(inConversation ? member.getDisplayName(conversation.getConversationID(), false) : member.getDisplayName());
        }
        // Joined with the separator string resource. An empty list gives an empty string, and one
        // member gives just that name.
        return TextUtils.join(WwUtil.getString(StringRes10.receipt_name_separator), names);
    }
}
