package com.tencent.wework.msg.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;

import unnamed.LayoutRes;
import unnamed.ViewUtil;

/**
 * A message row of text: the sender's avatar and name, then the text (a message of another kind shows its summary).
 * Its text can be copied and its menu is the row's.
 */
public class MessageListIncomingTextItemView extends MessageListCommonTranslateItemView<MessageItem> {
    /** The row kind of text messages in the list. */
    public static final int TYPE = 1;

    public MessageListIncomingTextItemView(Context context) {
        super(context);
        // its text's links need no focus: a focusable text would keep the list from taking a tap on the row
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public int getLayoutResId() {
        return ViewIds.LAYOUT_TYPE_TEXT;
    }

    @Override
    public int getContentLayoutResId() {
        return LayoutRes.message_item_text_content;
    }

    /** A long press opens the row's menu (copy, forward, delete ...). */
    @Override
    public boolean isSupportMoreMenu() {
        return true;
    }

    public MessageItemTextView getMessageContentTV() {
        return (MessageItemTextView) getContentView();
    }

    public void setContent(CharSequence content) {
        getMessageContentTV().setText(content);
    }

    /** The item's text; a message of another kind its summary. */
    @Override
    public void onItemBound(ConversationItem convItem, MessageItem msgItem) {
        super.onItemBound(convItem, msgItem);
        if (msgItem == null) {
            return;
        }
        setMessageItem(msgItem);
        CharSequence text = msgItem.isTextMessage() ? msgItem.getContent() : msgItem.getSummary();
        if (TextUtils.isEmpty(text) && msgItem.getMessage() != null) {
            // The item has no summary of its own: the one the conversation list shows.
            text = MessageItem.generateMessageSummary(convItem == null ? 0 : convItem.getLocalId(), msgItem.getMessage().getInfo(), false, "");
        }
        // the item's link kinds (its link markup made tappable) apply to the text set next
        getMessageContentTV().setAutoLinkMaskCompat(msgItem.getAutoLinkMask());
        setContent(text);
        setTextItemSupportSpanClick(getMessageContentTV());
        // A sent message with a receipt shows how far it has been read; a tap opens who has read it.
        boolean receipt = msgItem.hasReceiption() && msgItem.isOutgoing();
        if (ViewUtil.setVisible(getBottomBar(receipt), receipt)) {
            getBottomBar(true).setText(msgItem.getReceiptStatusInfo());
            getBottomBar(true).setOnClickListener(v -> onReceiptDetailClicked(msgItem.getRemoteId()));
        }
    }

    /** A tap on the text opens what a tap on its row in the list opens (a picture its viewer, a file its preview). */
    @Override
    public void onLoadingEnd() {
        if (getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) getParent();
            int position = list.getPositionForView(this);
            list.performItemClick(this, position, list.getItemIdAtPosition(position));
        }
    }

    @Override
    public void copyMessageAction() {
        super.copyMessageAction();
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", getMessageContentTV().getText()));
    }
}
