package com.tencent.wework.msg.model;

/** A text message that quotes an earlier message. */
public class QuoteTextMessageItem extends RichTextMessageItem {
    /**
     * The reply as plain text after the message it quotes: "「name: quoted summary」", a line, then the reply;
     * the reply alone when it quotes nothing.
     */
    public CharSequence getPlainTextWithOrigin() {
        CharSequence reply = getContent() == null ? "" : getContent();
        com.tencent.wework.foundation.model.pb.WwMessage.ExtraQuoteMessage quote = getMessageInfo() == null ? null
                : MessageItem.parseAsExtraQuoteMessage(getMessageInfo());
        if (quote == null || quote.message == null) {
            return reply;
        }
        CharSequence origin = MessageItem.generateForwardContent(getConversationId(), quote.message, false);
        return new StringBuilder().append('\u300c').append(origin).append('\u300d').append('\n').append(reply);
    }
}
