package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwRichmessageBase;

/** A text message: rich text of text, mention and expression parts. */
public class RichTextMessageItem extends MessageItem<WwRichmessageBase.RichMessage> implements com.tencent.wework.msg.api.IRichTextMessageItem {
    /** The rich-text part type of a link. */
    public static final int PART_LINK = 13;
    /**
     * The placeholder text of the customer-nickname span in the edit box (sent as part type 11). It differs
     * from a mention's "\uFFF3id\uFFF0", so mentioning everyone (id 0) stays a mention.
     */
    public static final String NICK_SPAN_CONST = "\uFFF3nick\uFFF0";

    public static String getNickSpanConstStr() {
        return NICK_SPAN_CONST;
    }

    private static boolean hasLinkParts(WwRichmessageBase.RichMessage richMessage) {
        if (richMessage == null || richMessage.messages == null) {
            return false;
        }
        for (WwRichmessageBase.Message part : richMessage.messages) {
            if (part != null && part.contentType == PART_LINK) {
                return true;
            }
        }
        return false;
    }

    /** A text an open-platform app sent (its sender is an app) with link parts: the links do not go along when forwarded. */
    public boolean isHitForwardOpenapi() {
        return com.tencent.weworklocal.foundation.model.User.isAppUser(getSenderId()) && hasLinkParts(getRichMessage());
    }

    /** The text as it is forwarded: its parts without the link parts. */
    public WwRichmessageBase.RichMessage getForwardMessage() {
        WwRichmessageBase.RichMessage source = getRichMessage();
        WwRichmessageBase.RichMessage forward = new WwRichmessageBase.RichMessage();
        if (source == null || source.messages == null) {
            return forward;
        }
        java.util.List<WwRichmessageBase.Message> parts = new java.util.ArrayList<>();
        for (WwRichmessageBase.Message part : source.messages) {
            if (part != null && part.contentType != PART_LINK) {
                parts.add(part);
            }
        }
        forward.messages = parts.toArray(new WwRichmessageBase.Message[0]);
        return forward;
    }

    /** The item's text becomes the rich message given (the message it holds too). */
    public void updateRichMessageContent(WwRichmessageBase.RichMessage richMessage) {
        if (richMessage == null) {
            return;
        }
        setRichMessage(richMessage);
        if (getMessageInfo() != null) {
            getMessageInfo().content = com.google.protobuf.nano.MessageNano.toByteArray(richMessage);
        }
    }

    /** Shows the item again from its text, now without the links. */
    public void removeEssageLink() {
        refreshContent();
    }

    private boolean fromFavorite;

    /** The item is shown from the user's favorites, not from a conversation. */
    public void setIsFromFavorite(boolean fromFavorite) {
        this.fromFavorite = fromFavorite;
    }

    public boolean isFromFavorite() {
        return fromFavorite;
    }
}
