package com.tencent.wework.trtc.widget.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.GroupliveCgi;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A live's comments over its video, one line each ("name: comment"), the newest at the bottom; system notices
 * (comments reopened …) read "name comment". While hidden, new comments count as unread.
 */
public class BarrageLayout extends FrameLayout {
    private final ScrollView scrollView;
    private final LinearLayout lines;
    private final List<GroupliveCgi.LivingComment> comments = new ArrayList<>();
    private int unreadCount;
    private long conversationId;
    private boolean stopped;

    public BarrageLayout(Context context) {
        this(context, null);
    }

    public BarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context);
        lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(lines);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The comments shown are replaced by these. */
    public void setCommentData(GroupliveCgi.LivingComment[] data) {
        comments.clear();
        lines.removeAllViews();
        appendCommentData(data);
    }

    /** These comments are added below the others. */
    public void appendCommentData(GroupliveCgi.LivingComment[] data) {
        if (data == null) return;
        for (GroupliveCgi.LivingComment comment : data) {
            if (comment == null) continue;
            comments.add(comment);
            addLine(text(comment.name) + ": " + text(comment.comment)).setItem(new BarrageView.Item(comment));
        }
        if (!stopped) setScrollToLast();
    }

    public void appendComments(GroupliveCgi.LivingComment[] data) {
        appendCommentData(data);
    }

    /** Comments that came while the barrage was hidden. */
    public void addUnreadComments(GroupliveCgi.LivingComment[] data) {
        unreadCount += data == null ? 0 : data.length;
    }

    public int getUnreadCommentsCount() {
        return unreadCount;
    }

    /** A notice of the room, from who (the anchor's name) and what. */
    public void addSystemBarrage(String who, String notice) {
        addLine(who + " " + notice);
        if (!stopped) setScrollToLast();
    }

    /** How many comments the barrage holds. */
    public int getBarrageCommentCount() {
        return comments.size();
    }

    /** How many lines (comments and notices) the barrage shows. */
    public int getDisplayBarrageCount() {
        return lines.getChildCount();
    }

    /** The text of the line at that position. */
    public CharSequence getLineText(int position) {
        return ((TextView) lines.getChildAt(position)).getText();
    }

    public void setScrollToLast() {
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    /** The conversation the live was opened from. */
    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public long getConversationId() {
        return conversationId;
    }

    /** New comments no longer scroll the barrage. */
    public void setViewInStopMode() {
        stopped = true;
    }

    /** New comments scroll the barrage to them again. */
    public void startScroll() {
        stopped = false;
        setScrollToLast();
    }

    /** The barrage is shown again; its unread comments are read. */
    public void show() {
        unreadCount = 0;
        setVisibility(View.VISIBLE);
    }

    public void setBarrageLayoutGone() {
        setVisibility(View.GONE);
    }

    private BarrageView addLine(String text) {
        BarrageView line = new BarrageView(getContext());
        line.setText(text);
        line.setTextColor(0xFFFFFFFF);
        int position = lines.getChildCount();
        line.setOnClickListener(v -> {
            if (itemClickListener != null && line.getItem() != null) itemClickListener.onItemClick(v, position, line.getItem());
        });
        line.setOnLongClickListener(v -> itemClickListener != null && line.getItem() != null
                && itemClickListener.onItemLongClick(v, position, line.getItem()));
        lines.addView(line);
        return line;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Hears clicks and long clicks on a comment's line (not on the room's notices). */
    public interface ItemClickListener {
        void onItemClick(View view, int position, BarrageView.Item item);

        boolean onItemLongClick(View view, int position, BarrageView.Item item);
    }

    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Shows the barrage while the room takes comments, and hides it once comments are closed for all. */
    public void refreshCommentStatus() {
        if (com.tencent.wework.trtc.TrtcManager.getInstance().isAllCommentBanned()) {
            setBarrageLayoutGone();
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
