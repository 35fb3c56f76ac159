package com.tencent.wework.msg.model;

import java.util.ArrayList;
import java.util.List;

/** The messages chosen to share with members added to a group (Kotlin callers: AddMemberShareMessageHelper.Companion). */
public class AddMemberShareMessageHelper {
    public static final Companion Companion = new Companion();

    private static final AddMemberShareMessageHelper INSTANCE = new AddMemberShareMessageHelper();

    private final List<MessageItem> selectedMessages = new ArrayList<>();

    public static final class Companion {
        public AddMemberShareMessageHelper getInstance() {
            return INSTANCE;
        }
    }

    public synchronized List<MessageItem> getSelectedMessages() {
        return new ArrayList<>(selectedMessages);
    }

    private com.tencent.wework.msg.api.ConversationID conversationId;
    private boolean changed;

    /** Starts picking for the chat: nothing picked, nothing changed. */
    public synchronized void init(com.tencent.wework.msg.api.ConversationID conversationId) {
        this.conversationId = conversationId;
        selectedMessages.clear();
        changed = false;
    }

    public synchronized com.tencent.wework.msg.api.ConversationID getConversationId() {
        return conversationId;
    }

    /** The picked messages (a new pick replaces the last one). */
    public synchronized void setSelectedMessages(List<MessageItem> messages) {
        selectedMessages.clear();
        if (messages != null) {
            for (MessageItem item : messages) {
                if (item != null && !selectedMessages.contains(item)) {
                    selectedMessages.add(item);
                }
            }
        }
        changed = true;
    }

    public synchronized int getCount() {
        return selectedMessages.size();
    }

    /** The picked messages in the chat's order (by sequence). */
    public synchronized List<MessageItem> getSortedList() {
        List<MessageItem> sorted = new ArrayList<>(selectedMessages);
        java.util.Collections.sort(sorted, (a, b) -> Long.compare(a.getSeqence(), b.getSeqence()));
        return sorted;
    }

    /**
     * NONE when nothing is picked; ALL when every message of candidates is picked; PART otherwise (also when
     * candidates is null).
     */
    public synchronized com.tencent.weworklocal.msg.api.AddMemberShareMessageHelperDefine$SelectType getSelectType(List<MessageItem> candidates) {
        if (selectedMessages.isEmpty()) {
            return com.tencent.weworklocal.msg.api.AddMemberShareMessageHelperDefine$SelectType.NONE;
        }
        if (candidates != null && !candidates.isEmpty() && selectedMessages.containsAll(candidates)) {
            return com.tencent.weworklocal.msg.api.AddMemberShareMessageHelperDefine$SelectType.ALL;
        }
        return com.tencent.weworklocal.msg.api.AddMemberShareMessageHelperDefine$SelectType.PART;
    }

    public synchronized boolean hasChanged() {
        return changed;
    }

    /** Drops the picked messages. */
    public synchronized void clearList() {
        if (!selectedMessages.isEmpty()) {
            changed = true;
        }
        selectedMessages.clear();
    }

    /** Ends the picking: no chat, nothing picked, nothing changed. */
    public synchronized void clear() {
        conversationId = null;
        selectedMessages.clear();
        changed = false;
    }
}
