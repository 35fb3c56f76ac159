/*
 * Models a chat message that carries a bundle of forwarded messages as a ForwardMessages protobuf.
 * doRefreshContent builds a preview from at most the first four inner messages. It stores each
 * one's text in referenceContents and the joined text in content, and keeps convType from the last
 * inner message it processed. getForwardSummary, getSourceConversationType and
 * getReceiptDetailSummary then read that state, so their results depend on a refresh having run
 * first. transformInnerMixedMessages works on a serialized copy of the entity. It flattens
 * picture-text bundles and group notification cards into ordinary entries, expands nested forwards
 * down to a fixed depth and rebuilds a temporary Message, which transformInnerMixedMessageItems
 * wraps again as a ForwardMessageItem.
 */
package com.tencent.wework.msg.model;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.RefreshResult;
import unnamed.GroupNotificationCardHelper;
import unnamed.H5ConvertView;
import unnamed.Logger3;
import unnamed.PicTxtParser;
import unnamed.StringRes10;
import unnamed.StringUtil2;
import unnamed.WwLog;

/**
 * Every method that reads getMessageEntity either checks it for null or runs inside a try block,
 * since parseMessage yields null when the bytes do not parse.
 */
public class ForwardMessageItem extends MessageItem<ForwardMessageProto.ForwardMessages> implements com.tencent.wework.msg.api.IForwardMessageItem {
    /**
     * Holds one entry per previewed inner message, in order, so it never has more than four items.
     * It is cleared and refilled by each refresh, but a refresh that finds no entity returns
     * before the clear and leaves the old entries. getReferenceContent hands out this same list.
     */
    public List<CharSequence> referenceContents = new ArrayList<>();
    /**
     * Stays null until a refresh reaches at least one inner message, and is then the convType of
     * the last one previewed; with three entries it ends as the third entry's value.
     */
    public Integer convType;

    @Override
    public RefreshResult doRefreshContent() {
        // The result only ever gets a type label, and it comes back unlabelled when there is no
        // entity.
        final RefreshResult linkCursor = new RefreshResult();
        ForwardMessageProto.ForwardMessages forward = getMessageEntity();
        if (forward == null) {
            Logger3.warn("ForwardMessageItem", "message is null");
            return linkCursor;
        }
        referenceContents.clear();
        // A null title becomes an empty string before toString, so title is never null here.
        String title = StringUtil2.nullToEmpty(StringUtil2.toText(forward.messageTitle)).toString();
        setExtraState(forward.isHistoryForward);
        // Whatever is stored here is what getReceiptDetailSummary formats later.
        announcementSenderName = getForwardMessageTitle(title, forward.isHistoryForward);
        ForwardMessageProto.ForwardMessage[] newMsgs = forward.messages;
        SpannableStringBuilder newContent = new SpannableStringBuilder();
        try {
            // Caps the preview at four entries: a bundle of 10 messages gives 4 entries and at
            // most 3 separators. A separator goes in only once something has been appended, so an
            // empty first entry adds no separator before the second.
            for (int i = 0, len = Math.min(newMsgs.length, 4); i < len; i++) {
                if (newContent.length() > 0) {
                    newContent.append(StringUtil2.separator());
                }

                ForwardMessageProto.ForwardMessage newMsg = newMsgs[i];

                this.convType = newMsg.convType;
                // This text is the default for the entry; the two branches below may replace it.
                CharSequence subContent = generateForwardContent(getConversationId(), newMsg, false);
                // Type-80 entries are run through PicTxtParser and reduced to a plain String,
                // which drops any spans.
                if (newMsg.contenttype == 80) {
                    subContent = PicTxtParser.parse(subContent.toString(), null, null, null, null).toString();
                }

                // extraDatas is parsed for every entry. A parse failure jumps to the catch below
                // and ends the loop with only the earlier entries kept.
                WwMessage.ExtraContent extraContent = WwMessage.ExtraContent.parseFrom(newMsg.extraDatas);
                // Entries that carry doc share code info and a non-empty rich message are rebuilt
                // from the rich message parts. A "name: " prefix goes straight into content but
                // not into referenceContents, and the name falls back to senderName when the
                // lookup gives an empty result.
                if (extraContent.getExtension(WwMessage.textMsgDocShareCodeInfo) != null) {
                    WwRichmessageBase.RichMessage richMessage = newMsg.getExtension(ForwardMessageProto.rICHMESSAGE);
                    if (richMessage != null && WwUtil.sizeOf(richMessage.messages) > 0) {
                        // One holder is shared by every parse call for this entry's rich message
                        // parts.
                        AtomicReference<String> orignContext = new AtomicReference<>();
                        String name = getForwardMessageName(newMsg.conversationId, newMsg);
                        if (TextUtils.isEmpty(name)) {
                            name = newMsg.senderName;
                        }
                        if (!TextUtils.isEmpty(name)) {
                            newContent.append(name).append(": ");
                        }
                        SpannableStringBuilder richText = new SpannableStringBuilder();
                        WwRichmessageBase.Message[] messages = richMessage.messages;
                        for (WwRichmessageBase.Message message : messages) {
                            final CharSequence msg = MessageItem.parseAsTextMessageForMessageContentWithOrignalvalue(message, orignContext, WwMessage.ExtraContent.parseFrom(newMsg.extraDatas));
                            richText.append(msg);
                        }
                        subContent = richText;
                    }
                }

                referenceContents.add(subContent);
                newContent.append(subContent);
            }
        } catch (Exception e) {
            Logger3.warn("ForwardMessageItem", "generateForwardContent", e);
        }
        this.content = newContent;
        // The label depends only on whether the entity is a history forward.
        if (MessageItem.isHistoryForwardMessages(this.getMessageEntity())) {
            linkCursor.setTypeLabel(WwUtil.getString(StringRes10.historyForwardLabel));
        } else {
            linkCursor.setTypeLabel(WwUtil.getString(StringRes10.forwardLabel));
        }
        return linkCursor;
    }

    @Override
    public String getForwardMessageTitle() {
        // Returns null, not the base class's empty string, when there is no entity.
        if (this.getMessageEntity() == null) {
            return null;
        }
        return StringUtil2.toText(this.getMessageEntity().messageTitle);
    }

    @Override
    public int getViewType(boolean isOutGoing) {
        // Outgoing bundles use view type 12 and incoming ones use 13.
        if (isOutGoing) {
            return 12;
        }
        return 13;
    }

    @Override
    public MessageNano parseMessage(byte[] bytes) {
        // A parse failure is logged and null is returned, so callers see a missing entity rather
        // than an exception.
        ForwardMessageProto.ForwardMessages forwardMessages = null;

        try {
            forwardMessages = ForwardMessageProto.ForwardMessages.parseFrom(bytes);
        } catch (Exception e) {
            Logger3.warn("ForwardMessageItem", "parseMessage", e);
        }

        return forwardMessages;
    }

    @Override
    public ResourceKey getForwardSummary() {
        CharSequence extraContent = getExtraContent();
        // This needs a prior refresh: while convType is null the stored extra content is used
        // unchanged. Otherwise, for conversation types that call for a generic title, a default
        // forward title replaces it.
        if (convType != null && ConversationTypes.useGenericForwardTitle(convType) && getMessageEntity() != null) {
            extraContent = MessageItem.getForwardMessageTitle(WwUtil.getString(StringRes10.forwardTitleDefault), getMessageEntity().isHistoryForward);
        }
        return new ResourceKey(getContentType(), TextUtils.concat(new CharSequence[]{WwUtil.getString(StringRes10.forwardLabel), extraContent}));
    }

    @Override
    public CharSequence getReceiptDetailSummary() {
        // Uses the title stored by doRefreshContent, so the result before any refresh rests on
        // whatever announcementSenderName held.
        return TextUtils.concat(WwUtil.getString(StringRes10.receiptDetailPrefix), StringUtil2.formatTitle(announcementSenderName));
    }

    @Override
    public CharSequence getQuoteSummary() {
        return getExtraContent();
    }

    @Override
    public ForwardMessageProto.ForwardMessages getForwardMessages() {
        return getMessageEntity();
    }

    @Override
    public String getH5RepresentString(H5ConvertView covertView, int position) {
        return WwUtil.getString(StringRes10.forwardH5Text);
    }

    public ForwardMessageItem transformInnerMixedMessageItems() {
        // Returns null when the transform fails, when the rebuilt Message has no info, or when the
        // rebuilt item is not a ForwardMessageItem.
        Message transMsg = transformInnerMixedMessages();
        if (transMsg != null) {
            WwMessage.Message info = transMsg.getInfo();
            if (info != null) {
                MessageItem item = MessageItem.buildTemp(getConversationId(), info);
                if (item instanceof ForwardMessageItem) {
                    return (ForwardMessageItem) WwUtil.cast(item);
                }
            }
        }
        return null;
    }

    public Message transformInnerMixedMessages() {
        ForwardMessageProto.ForwardMessages forwardMessages = getMessageEntity();
        if (forwardMessages != null) {
            // Serializing and parsing again gives an independent copy, so the in-place edits of
            // the static helper never touch this item's entity.
            byte[] oldContent = MessageNano.toByteArray(forwardMessages);
            try {
                final ForwardMessageProto.ForwardMessages newForwardMessages = ForwardMessageProto.ForwardMessages.parseFrom(oldContent);
                // A depth of 3 means that nested forwards are expanded at four list levels (3, 2,
                // 1, 0). At level 0, nested forwards are kept untouched while picture-text and
                // notification entries there are still flattened.
                transformInnerMixedMessages(newForwardMessages, 3);
                // The message info is copied the same way, so swapping its content leaves this
                // item's info unchanged.
                WwMessage.Message info = WwMessage.Message.parseFrom(MessageNano.toByteArray(getMessageInfo()));
                info.content = MessageNano.toByteArray(newForwardMessages);
                // Any failure in parsing or building is logged and the method returns null.
                return buildTemp(getConversationId(), info).getMessage();
            } catch (Exception e) {
                WwLog.error("ForwardMessageItem", "transformInnerMixedMessages", e);
            }
        }
        return null;
    }

    // Flattens picture-text and group notification messages in place; nested forwards are handled up to the given depth.
    private static ForwardMessageProto.ForwardMessages transformInnerMixedMessages(ForwardMessageProto.ForwardMessages oldForwardMessages, int deepth) {
        // A null bundle or an empty list is returned as it is.
        if (oldForwardMessages != null && !WwUtil.isEmpty(oldForwardMessages.messages)) {
            List<ForwardMessageProto.ForwardMessage> newMessages = new ArrayList<>();
            for (ForwardMessageProto.ForwardMessage forwardMessage : oldForwardMessages.messages) {
                if (forwardMessage != null) {
                    WwLog.info("ForwardMessageItem", "transformInnerMixedMessages contenttype", forwardMessage.contenttype, "deepth", deepth);
                    // A picture-text entry that embeds a forward bundle is replaced by that
                    // bundle's inner messages. Each one is first filled from the outer entry, and
                    // the inner messages are not expanded any further.
                    if (MessageItem.isPicTxtMessage(forwardMessage.contenttype) && forwardMessage.hasExtension(ForwardMessageProto.fORWARDMESSAGES)) {
                        Collection<ForwardMessageProto.ForwardMessage> innerForwardMessages = WwUtil.asList(((ForwardMessageProto.ForwardMessages) forwardMessage.getExtension(ForwardMessageProto.fORWARDMESSAGES)).messages);
                        for (ForwardMessageProto.ForwardMessage message : innerForwardMessages) {
                            MultipleMessageItem.fillForwardMessage(forwardMessage, message);
                        }
                        newMessages.addAll(innerForwardMessages);
                    } else if (!MessageItem.isGroupNotificationDocMsg(forwardMessage.contenttype)) {
                        if (deepth <= 0 || !MessageItem.isForwardMessage(forwardMessage.contenttype)) {
                            newMessages.add(forwardMessage);
                        } else {
                            // The recursion rewrites the nested bundle's array in place and its
                            // return value is not used, so the entry added here already refers to
                            // the edited bundle.
                            newMessages.add(forwardMessage);
                            // Every sibling forward at the same level is expanded with the same
                            // remaining depth.
                            transformInnerMixedMessages((ForwardMessageProto.ForwardMessages) forwardMessage.getExtension(ForwardMessageProto.fORWARDMESSAGES), deepth - 1);
                        }
                    } else {
                        try {
                            // A group notification doc message becomes the forward entries the
                            // helper builds. If the helper throws, the entry is dropped and the
                            // error is logged.
                            newMessages.addAll(GroupNotificationCardHelper.instance.toForwardMessages(forwardMessage));
                        } catch (Exception e) {
                            WwLog.error("ForwardMessageItem", e);
                        }
                    }
                }
            }
            // Null entries were skipped above, so the rebuilt array contains none.
            oldForwardMessages.messages = (ForwardMessageProto.ForwardMessage[]) newMessages.toArray(new ForwardMessageProto.ForwardMessage[newMessages.size()]);
        }
        return oldForwardMessages;
    }

    @Override
    public CharSequence getSearchSummary() {
        // Before any refresh this is the base class's initial empty content.
        return StringUtil2.nullToEmpty(content);
    }

    @Override
    public List<CharSequence> getReferenceContent() {
        return referenceContents;
    }

    @Override
    public int getSourceConversationType() {
        // Reports the convType seen by the last refresh instead of this item's own conversation
        // type, or 0 when none has been seen.
        return convType == null ? 0 : convType;
    }
}
