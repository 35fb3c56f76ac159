/*
 * Shows a markdown message as styled text in a text row. On bind it takes the markdown from the
 * item's already-decoded entity, or else parses the raw message info as a Markdown proto. When
 * neither gives any text, the row falls back to the item's plain content, so a bad or missing
 * payload still shows something instead of throwing.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;

import unnamed.LayoutRes;
import unnamed.MarkdownUtil;
import unnamed.MessageItemView;

/** A markdown message (an app's, content type 80): its markdown drawn as styled text, its links tappable. */
public class MessageListMarkDownIncomingItemView extends MessageListCommonTranslateItemView<MessageItem> implements MessageItemView {
    public static final int TYPE = 80;

    public MessageListMarkDownIncomingItemView(Context context) {
        super(context);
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

    public MessageItemTextView getMessageContentTV() {
        // Casts the content view inflated from message_item_text_content, so that layout must
        // produce a MessageItemTextView or this throws ClassCastException.
        return (MessageItemTextView) getContentView();
    }

    /** The message's markdown as styled text; an item without markdown shows its text. */
    @Override
    public void onItemBound(ConversationItem convItem, MessageItem msgItem) {
        super.onItemBound(convItem, msgItem);
        if (msgItem == null) {
            return;
        }
        setMessageItem(msgItem);
        String markdown = markdownOf(msgItem);
        MessageItemTextView textView = getMessageContentTV();
        // Both a null result (no info, or a failed parse) and an empty decoded string land here.
        // So a message with blank markdown still shows its plain content.
        if (TextUtils.isEmpty(markdown)) {
            textView.setText(msgItem.getContent());
            return;
        }
        textView.setText(MarkdownUtil.fromMarkdown(markdown, textView, null, null, null));
        // The default markdown colour is set only on this path; the plain-text path above leaves
        // the text colour as it was.
        textView.setTextColor(MarkdownUtil.getDefaultColor());
    }

    /** The item's markdown: its entity's, else parsed from its message's content; null when it has none. */
    private static String markdownOf(MessageItem msgItem) {
        Object entity = msgItem.getMessageEntity();
        // Checking the decoded entity first avoids parsing the same bytes again when the model has
        // already done so.
        if (entity instanceof WwRichmessage.Markdown) {
            return StringUtil.bytesToStringOrEmpty(((WwRichmessage.Markdown) entity).content);
        }
        if (msgItem.getMessage() == null || msgItem.getMessage().getInfo() == null) {
            return null;
        }
        // Any parse failure returns null rather than throwing, so binding falls back to plain
        // text.
        try {
            return StringUtil.bytesToStringOrEmpty(WwRichmessage.Markdown.parseFrom(msgItem.getMessage().getInfo().content).content);
        } catch (Exception e) {
            return null;
        }
    }
}
