package com.tencent.wework.msg.model;

import com.google.protobuf.nano.ExtendableMessageNano;
import com.tencent.wework.foundation.model.pb.WwMessage;

/**
 * A message item that may quote an earlier message: the quote travels in the message's extra
 * content (the quote-message extension) and is read again on every content refresh.
 */
public abstract class QuotableMessageItem extends MessageBaseItem {
    /** The quote this item carries, or null; set by refreshQuoteInfo. */
    public WwMessage.ExtraQuoteMessage quoteMessage;
    /** How a system or card message is shown, picked while its text is generated. */
    protected int mDisplayType;
    /** The kind of card or push message the item was generated from. */
    protected int msgType;
    /** The kind of system notice (39: a red envelope was opened). */
    protected int subType;
    /** Which summary wording the item's kind of message takes. */
    protected int summaryResId;

    /** True when the message's extra content carries a quoted message. */
    public static boolean isQuoteMessage(WwMessage.Message info) {
        WwMessage.ExtraQuoteMessage quote = getQuote(info);
        return quote != null && quote.message != null;
    }

    private static WwMessage.ExtraQuoteMessage getQuote(WwMessage.Message info) {
        if (info == null) {
            return null;
        }
        ExtendableMessageNano extraContent = info.extraContent;
        if (extraContent == null) {
            return null;
        }
        return (WwMessage.ExtraQuoteMessage) extraContent.getExtension(WwMessage.qUOTEMESSAGE);
    }

    /** Reads the quote from the message again (none when the message has no quote). */
    public void refreshQuoteInfo() {
        quoteMessage = isQuoteMessage(getMessageInfo()) ? getQuote(getMessageInfo()) : null;
    }

    /** Revoked: flag bit 32. */
    public boolean isRevoked() {
        return (getFlag() & 32) != 0;
    }

    /** Marks the item revoked: its text becomes the revoke tip that the conversation list shows too. */
    public void markRevoked() {
        setFlag(getFlag() | 32);
        WwMessage.Message info = getMessageInfo();
        if (info != null) {
            info.flag |= 32;
            CharSequence tip = MessageItem.generateMessageSummary(getConversationId(), info, false, "");
            setContent(tip);
            setSummary(tip);
        }
    }

    /** Throws t as it is, checked or not (for code that may not declare it). */
    protected static RuntimeException rethrow$(Throwable t) {
        return QuotableMessageItem.<RuntimeException>throwUnchecked(t);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException throwUnchecked(Throwable t) throws E {
        throw (E) t;
    }

    /**
     * The items of a quoted (forwarded) message: one item of its kind with its content, sent by its
     * sender at its time; none for no message.
     */
    public static java.util.List<MessageItem> buildMessageItem(com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage message,
            MessageItem quoting, boolean temporary) {
        java.util.List<MessageItem> items = new java.util.ArrayList<>();
        if (message == null) {
            return items;
        }
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = message.contenttype;
        info.sender = message.uin;
        info.sendTime = (int) message.time;
        info.appinfo = message.appinfo;
        com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage rich =
                message.getExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.rICHMESSAGE);
        if (rich != null) {
            info.content = com.google.protobuf.nano.MessageNano.toByteArray(rich);
        }
        MessageItem item = MessageItem.buildTemp(quoting == null ? null : quoting.getConversationId(), info);
        if (item != null) {
            items.add(item);
        }
        return items;
    }
}
