/*
 * Holds one conversation's MessageItems, oldest at index 0, for a list. loadMore fetches a page of
 * PAGE_SIZE messages before the oldest shown item and puts it in front. refresh re-reads the
 * newest max(shown, PAGE_SIZE) messages and replaces the list. Both go through
 * ConversationService.GetHistoryMessage and change items only in its callback, on success. hasMore
 * records whether the last successful fetch filled the number of messages it asked for.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarHelper;
import unnamed.RefreshCallback;

/**
 * The mails of the mail conversation, oldest first: a page of the newest to start, older pages on request. A
 * row shows the sender and the subject.
 */
public class MailMessageListAdapter extends BaseAdapter {
    /**
     * A fetch that returns exactly this many messages counts as having more to load.
     */
    static final int PAGE_SIZE = 20;

    private final Context context;
    private final long conversationId;
    private final List<MessageItem> items = new ArrayList<>();
    /**
     * True before the first fetch, so the first loadMore is allowed.
     */
    private boolean hasMore = true;

    public MailMessageListAdapter(Context context, long conversationId) {
        this.context = context;
        this.conversationId = conversationId;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** The page before the oldest mail shown (the newest page when none is shown). */
    public void loadMore(final RefreshCallback callback) {
        ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(conversationId);
        // For an unknown conversation, loading stops and the callback still runs, so the caller is
        // not left waiting.
        if (conversation == null) {
            hasMore = false;
            if (callback != null) callback.onLoaded();
            return;
        }
        // The oldest shown message is the anchor; with nothing shown, null asks for the newest
        // page.
        Message before = items.isEmpty() ? null : items.get(0).getMessage();
        ConversationService.getService().GetHistoryMessage(conversation.getConversation(), before, PAGE_SIZE, true, (errorCode, messages) -> {
            if (errorCode == 0) {
                // The fetched page is inserted in front of the current items.
                items.addAll(0, build(conversation, messages));
                // For example, 20 messages returned leaves hasMore true and 7 sets it false; a
                // full last page therefore takes one more call, which returns none.
                hasMore = messages.length == PAGE_SIZE;
                notifyDataSetChanged();
            }
            // Runs on failure too; items and hasMore then stay as they were.
            if (callback != null) callback.onLoaded();
        });
    }

    /** The mails shown again from the store: as many of the newest as are shown now (a page at least). */
    public void refresh() {
        ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversation == null) {
            return;
        }
        // For example, 45 items shown fetches 45, and 3 shown fetches 20.
        int count = Math.max(items.size(), PAGE_SIZE);
        ConversationService.getService().GetHistoryMessage(conversation.getConversation(), null, count, true, (errorCode, messages) -> {
            // On failure the shown list is kept.
            if (errorCode != 0) return;
            items.clear();
            items.addAll(build(conversation, messages));
            // Compared with the count asked for, not with PAGE_SIZE.
            hasMore = messages.length == count;
            notifyDataSetChanged();
        });
    }

    private static List<MessageItem> build(ConversationItem conversation, Message[] messages) {
        List<MessageItem> list = new ArrayList<>();
        for (Message message : messages) {
            // One message can yield several items, so items.size() can exceed the number of
            // messages fetched.
            list.addAll(MessageItem.build(conversation.getLocalId(), conversation.getConversationType(), message));
        }
        return list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** The mail at the position; null outside the list. */
    @Override
    public Object getItem(int position) {
        // Positions outside the list return null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getLocalId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused; otherwise a two-line row is inflated.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        MessageItem item = items.get(position);
        // An item without mail data shows an empty sender and subject.
        String sender = item.getMail() == null ? "" : item.getMail().senderName;
        // The subject is held as bytes and turned into a string for display.
        String subject = item.getMail() == null ? "" : StringUtil.bytesToString(item.getMail().subject);
        ((TextView) view.findViewById(android.R.id.text1)).setText(CalendarHelper.getInstance().parseSenderName(sender));
        ((TextView) view.findViewById(android.R.id.text2)).setText(subject);
        return view;
    }
}
