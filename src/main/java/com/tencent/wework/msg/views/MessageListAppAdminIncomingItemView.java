/*
 * Shows an app admin's notice in a card. The title comes from the message content, and the
 * description line is hidden when empty. The button line shows only when the message has a page to
 * open. The bound item is stored during binding so that a later tap can read it back. Binding and
 * clicking both use pageOf, so the button is visible exactly when a tap can open something.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;

import unnamed.LinkOpener;

/**
 * A notice an app's admin sends into the app's chat (content type 501) in a card: its title, its description and its
 * button line; a tap opens the notice's page (the H5 page when it has one).
 */
public class MessageListAppAdminIncomingItemView extends MessageListBaseItemView<MessageItem> {
    public static final int TYPE = 501;

    public MessageListAppAdminIncomingItemView(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public int getLayoutResId() {
        return ViewIds.LAYOUT_TYPE_CARD;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.message_item_card_content;
    }

    @Override
    public void onItemBound(ConversationItem convItem, MessageItem msgItem) {
        super.onItemBound(convItem, msgItem);
        // With no message, or no inflated card content, the row keeps only what the base class
        // bound.
        if (msgItem == null || getContentView() == null) {
            return;
        }
        // Stored here because onClick reads it back through getMessageItem.
        setMessageItem(msgItem);
        ((TextView) getContentView().findViewById(R.id.message_card_title)).setText(msgItem.getContent());
        TextView description = getContentView().findViewById(R.id.message_card_subject);
        description.setText(msgItem.getDescription());
        description.setVisibility(TextUtils.isEmpty(msgItem.getDescription()) ? View.GONE : View.VISIBLE);
        TextView button = getContentView().findViewById(R.id.message_card_action);
        button.setText(msgItem.getAppAdminInviteButtonTitle());
        // The button's visibility follows the page, not the button title. For example, an empty H5
        // link with a URL of "x" still shows the button.
        button.setVisibility(TextUtils.isEmpty(pageOf(msgItem)) ? View.GONE : View.VISIBLE);
    }

    private static String pageOf(MessageItem item) {
        // The H5 link wins when it is non-empty. Otherwise the URL is used, which may itself be
        // empty or null, meaning there is no page.
        return TextUtils.isEmpty(item.getH5Link()) ? item.getUrl() : item.getH5Link();
    }

    @Override
    public void onClick(View view) {
        MessageItem item = getMessageItem();
        // Only a tap on the click target of a message with a page is handled here. Every other tap
        // falls through to the base row.
        if (view == getClickTarget() && item != null && !TextUtils.isEmpty(pageOf(item))) {
            new LinkOpener(getActivity()).openLink(pageOf(item));
            return;
        }
        super.onClick(view);
    }
}
