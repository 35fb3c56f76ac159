package com.tencent.wework.msg.controller;

import android.content.Context;

import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.model.ConversationItem;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.ConversationAdapter;

/**
 * The conversation list when the corp groups chats under labels: label 0 shows every conversation, labels 1 and 2
 * the conversations filed under the corp's two group labels (the engine keeps each conversation's label in table
 * "conversation_group_label", by remote id).
 */
public class ConversationLabelAdapter extends ConversationAdapter {
    public static final String TABLE_GROUP_LABEL = "conversation_group_label";

    /** Told when the checked label changes, when the top bar sends the user to a label, and of label badges. */
    public interface LabelStateListener {
        void onTopBarRedirect(int index);

        void onLabelChecked(int index);

        void onTabBadgeChanged(int index);
    }

    public final LabelStateListener listener;
    public int checkedLabel;

    public ConversationLabelAdapter(Context context, ConversationID folderId, int checkedLabel, LabelStateListener listener) {
        super(context, folderId);
        this.checkedLabel = checkedLabel;
        this.listener = listener;
    }

    public void setCheckedLabel(int index) {
        if (checkedLabel != index) {
            checkedLabel = index;
            if (listener != null) {
                listener.onLabelChecked(index);
            }
        }
    }

    /** The rows the checked label shows. */
    public int getDisplayCount() {
        return getCount();
    }

    /** The label a conversation is filed under; 0 when none. */
    public static int labelOf(ConversationItem item) {
        Integer label = EngineStore.get().find(TABLE_GROUP_LABEL, item.getRemoteId());
        return label == null ? 0 : label;
    }

    @Override
    protected List<ConversationItem> filterItems(List<ConversationItem> shown) {
        if (checkedLabel == 0) {
            return shown;
        }
        List<ConversationItem> out = new ArrayList<>();
        for (ConversationItem item : shown) {
            if (labelOf(item) == checkedLabel) {
                out.add(item);
            } else if (item.getUnreadCount() > 0 && listener != null) {
                listener.onTabBadgeChanged(labelOf(item));
            }
        }
        return out;
    }
}
