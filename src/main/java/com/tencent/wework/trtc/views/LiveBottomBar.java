package com.tencent.wework.trtc.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;

import unnamed.Strings;

/**
 * The bottom bar of the anchor's live room: the comments toggle with its count and unread count, then the link-mic
 * entry with its unread requests, the sales entry with its goods count, invite and share.
 */
public class LiveBottomBar extends LinearLayout {
    private final TextView commentsView;
    private final TextView linkMicView;
    private final TextView saleView;
    private final TextView inviteView;
    private final TextView shareView;

    public LiveBottomBar(Context context) {
        this(context, null);
    }

    public LiveBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        commentsView = addButton(0);
        linkMicView = addButton(Strings.live_bottom_link_mic);
        saleView = addButton(Strings.live_bottom_sale);
        inviteView = addButton(Strings.live_bottom_invite);
        shareView = addButton(Strings.live_bottom_share);
        resetButtons();
    }

    private TextView addButton(int textRes) {
        TextView button = new TextView(getContext());
        if (textRes != 0) button.setText(textRes);
        button.setTextColor(0xFFFFFFFF);
        button.setGravity(Gravity.CENTER);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public void setShareClick(View.OnClickListener listener) {
        shareView.setOnClickListener(listener);
    }

    public void setInviteClick(View.OnClickListener listener) {
        inviteView.setOnClickListener(listener);
    }

    public void setSaleClick(View.OnClickListener listener) {
        saleView.setOnClickListener(listener);
    }

    public void setLinkMicClick(View.OnClickListener listener) {
        linkMicView.setOnClickListener(listener);
    }

    public void setCommentsViewClickListener(View.OnClickListener listener) {
        commentsView.setOnClickListener(listener);
    }

    /** The comments toggle's icon: comments shown or hidden. */
    public void setCommentsViewDrawable(Drawable drawable) {
        commentsView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /** The comments' count, and how many of them came unread while the barrage was hidden (0: none shown). */
    public void setCommentsViewCommentsCount(int count, int unread) {
        commentsView.setText(unread > 0 ? WwUtil.getStringFormat(Strings.live_bottom_comments_unread, count, unread)
                : WwUtil.getStringFormat(Strings.live_bottom_comments, count));
    }

    /** Mic requests the anchor has not seen yet (0: none shown). */
    public void setMicUnread(int unread) {
        linkMicView.setText(unread > 0 ? WwUtil.getStringFormat(Strings.live_bottom_link_mic_unread, unread)
                : WwUtil.getStringRes(Strings.live_bottom_link_mic));
    }

    public void setSaleEntryVisible(boolean visible) {
        saleView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The number of goods the live sells, on the sales entry. */
    public void setSaleCount(long count) {
        saleView.setText(WwUtil.getStringFormat(Strings.live_bottom_sale_count, count));
    }

    /** The sales entry shows only for a live that sells. */
    public void updateSaleState(boolean isSalesLive) {
        setSaleEntryVisible(isSalesLive);
    }

    public void setInviteVisible(boolean visible) {
        inviteView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Back to the bar of a new room: comments counted from none, no mic requests, no sales entry. */
    public void resetButtons() {
        setCommentsViewCommentsCount(0, 0);
        setMicUnread(0);
        setSaleEntryVisible(false);
        setInviteVisible(true);
    }
}
