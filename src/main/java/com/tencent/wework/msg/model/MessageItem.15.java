package com.tencent.wework.msg.model;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwAnnouncement;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.IChatPermissionHelper;
import com.tencent.wework.msg.views.SystemTextMessageItem;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.pb.WwEmergency;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;

import java.util.ArrayList;
import java.util.List;
import unnamed.ActivityStack;
import unnamed.AttendanceHelper;
import unnamed.CloudDiskHelperMessage;
import unnamed.Logger3;
import unnamed.MessageBuildContext;
import unnamed.MessageBuilder;
import unnamed.MessageBuilderRegistry;
import unnamed.MessageContentProvider;
import unnamed.MessageItemFactory;
import unnamed.PlainTextHelper;
import unnamed.SpecialMessageHelper;

/**
 * One display row for a chat message. The static build method maps a Message's content type to the
 * matching subclass and payload setter.
 */
public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver, MessageContentProvider
{
    /**
     * Shared by all build calls. Only consulted for user items outside the rich-text path, keyed
     * by contentType.
     */
    public static final MessageBuilderRegistry builderRegistry = new MessageBuilderRegistry();

    public byte[] rawContent;

    public WwRichmessage.ChatApplicationMsg chatApplicationMsg;

    public WwLocalRichMesage.TemplateCard templateCard;

    /**
     * Filled only for room-apply system tips, from needApplyVids. Otherwise it stays null.
     */
    public long[] memberIds = null;

    /**
     * Filled only for room-apply system tips, from forbidVids. Otherwise it stays null.
     */
    public long[] forbidVids = null;

    public int extraFlags = 0;

    public long devInfo = 0;

    public int itemIndex = -1;

    /**
     * Turns one Message into a list of display items, never null. The list is empty when message
     * or its info is null. When item is non-null, that same instance is reused, either handed to
     * createItem or refreshed with updateBaseItem, instead of allocating a new one. In the
     * rich-segment loop, that same instance is passed to every createItem call.
     */
    public static List<MessageItem> build(MessageItem item, WwConversation.Conversation conv, Message message) {
        // The capacity is only a sizing hint. The list grows past 50 if a rich message has more
        // segments.
        ArrayList<MessageItem> msgItemList = new ArrayList<>(50);
        if (message == null) {
            return msgItemList;
        }

        WwMessage.Message info = message.getInfo();
        if (info == null) {
            return msgItemList;
        }

        long convID = ConversationItem.getConversationId(conv);
        int convType = ConversationItem.getConversationType(conv);

        MessageBuildContext ctx = new MessageBuildContext();
        MessageBuilder.MessageBuildParams params = new MessageBuilder.MessageBuildParams();
        params.item = item;
        params.conversation = conv;
        params.message = message;
        params.info = info;
        params.conversationId = convID;
        params.conversationType = convType;
        // For user items, the segmented rich-text path is taken for non-new user items and for
        // chat-apply messages. All other user items are resolved by contentType.
        if (isUserItem(info)) {
            if (!isNewUserItem(info) || isChatApplyMessageItem(info)) {
                WwRichmessageBase.RichMessage richMessage;
                try {
                    // A parse failure is logged and treated like an absent rich message, so it
                    // falls through to the plain-text handling below.
                    richMessage = WwRichmessageBase.RichMessage.parseFrom(info.content);
                } catch (Exception e) {
                    Logger3.v("MessageItem", "generate", e);
                    richMessage = null;
                }
                if (richMessage == null) {
                    // Plain text yields a single item at index 0 built from the raw content.
                    // Non-text content yields an item only when the caller supplied one, otherwise
                    // an empty list.
                    if (PlainTextHelper.isPlainText(info)) {
                        MessageItem textItem = createItem(item == null
                                ? QuotableMessageItem.isQuoteMessage(info) ? new QuoteTextMessageItem()
                                : new RichTextMessageItem() : item, conv, message, 0, info.content);
                        textItem.refreshContent();
                        msgItemList.add(textItem);
                    } else if (item != null) {
                        msgItemList.add(createItem(item, conv, message, 0, info.content));
                    }
                    return msgItemList;
                }
                // Consecutive text-like segments are merged into one item; every other segment closes them and adds an item of its own.
                WwRichmessageBase.RichMessage pendingMessage = new WwRichmessageBase.RichMessage();
                List<WwRichmessageBase.Message> pendingSegments = new ArrayList<>();
                // subIndex starts at -1 and is bumped before each emitted item, so the first item
                // gets 0. Example: segments [text, text, image, text] give the merged text pair
                // index 0, the image index 1 and the trailing text index 2. It is bumped even when
                // the created item is invisible and dropped, so indices in the result can skip.
                int subIndex = -1;
                for (int i = 0; i < richMessage.messages.length; i++) {
                    WwRichmessageBase.Message segment = richMessage.messages[i];
                    // Text-like segment types are buffered for merging. Every other type goes to
                    // the default branch.
                    switch (segment.contentType) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 64:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            pendingSegments.add(segment);
                            break;
                        default: {
                            // Pending text is flushed before the non-text segment so the output
                            // keeps the original segment order.
                            if (pendingSegments.size() > 0) {
                                pendingMessage.messages = pendingSegments.toArray(new WwRichmessageBase.Message[pendingSegments.size()]);
                                subIndex++;
                                MessageItem segmentItem = createItem(item == null
                                        ? QuotableMessageItem.isQuoteMessage(info) ? new QuoteTextMessageItem()
                                        : new RichTextMessageItem() : item, conv, message, subIndex,
                                        MessageNano.toByteArray(pendingMessage));
                                if (segmentItem != null && !segmentItem.isInvisible()) {
                                    msgItemList.add(segmentItem);
                                }
                                pendingSegments.clear();
                            }
                            WwRichmessageBase.RichMessage segmentMessage = new WwRichmessageBase.RichMessage();
                            subIndex++;
                            MessageItem segmentItem = createItem(item == null
                                    ? QuotableMessageItem.isQuoteMessage(info) ? new QuoteTextMessageItem()
                                    : new RichTextMessageItem() : item, conv, message, subIndex,
                                    MessageNano.toByteArray(segmentMessage));
                            if (segmentItem != null && !segmentItem.isInvisible()) {
                                msgItemList.add(segmentItem);
                            }
                            // Starts a new container so the trailing group, which later gets
                            // setRichMessage, is a different object from any group already
                            // flushed.
                            pendingMessage = new WwRichmessageBase.RichMessage();
                            break;
                        }
                    }
                }
                // With no trailing text and no quote, the only extra item is a revoked marker at
                // the next index. Otherwise the list holds just the segments already emitted.
                // Quote messages skip this exit and always get a trailing item, even with zero
                // pending segments.
                if (pendingSegments.size() <= 0 && !QuotableMessageItem.isQuoteMessage(info)) {
                    if (isRevoked(message)) {
                        if (item == null) {
                            // A newly created revoked marker is marked revoked explicitly. A
                            // caller-supplied item is only refreshed from the message.
                            item = createBaseItem(convID, convType, message, subIndex + 1);
                            item.markRevoked();
                        } else {
                            item.updateBaseItem(message);
                        }
                        item.refreshContent();
                        msgItemList.add(item);
                    }
                    return msgItemList;
                }
                // For quote messages this array may be empty when the rich message ended on a
                // non-text segment.
                pendingMessage.messages = pendingSegments.toArray(new WwRichmessageBase.Message[pendingSegments.size()]);
                if (item == null) {
                    if (QuotableMessageItem.isQuoteMessage(info)) {
                        item = new QuoteTextMessageItem();
                    } else {
                        item = new RichTextMessageItem();
                    }
                }
                // Takes the index after the last emitted segment. setRichMessage is applied only
                // when the item will be shown.
                MessageItem textItem = createItem(item, conv, message, subIndex + 1, MessageNano.toByteArray(pendingMessage));
                // An invisible trailing item is dropped silently. The list still holds the earlier
                // segments.
                if (textItem != null && !textItem.isInvisible()) {
                    textItem.setRichMessage(pendingMessage);
                    msgItemList.add(textItem);
                }
                return msgItemList;
            }
            // The registry is tried first. The switch below runs only when there is no builder for
            // this contentType, or the builder returned null or an invisible item. A case that
            // leaves messageItem untouched keeps whatever the builder returned.
            MessageBuilder messageBuilder = builderRegistry.builders.get(info.contentType);
            MessageItem messageItem = null;
            if (messageBuilder != null) {
                messageItem = messageBuilder.build(ctx, params);
            }
            if (messageItem != null && !messageItem.isInvisible()) {
                msgItemList.add(messageItem);
            } else {
                switch (info.contentType) {
                    case 4:
                    case 36: {
                        try {
                            boolean needCreate = false;
                            ForwardMessageProto.ForwardMessages forwardMsg = parseAsForwardMessages(info);
                            if (item == null) {
                                item = new ForwardMessageItem();
                                needCreate = true;
                            }

                            messageItem = createItem(item, conv, message);
                            // The entity is swapped to a MultipleMessageItem only when this method
                            // created the forward item itself and the entity is a mixed message. A
                            // caller-supplied item is never replaced.
                            if (needCreate && messageItem instanceof ForwardMessageItem
                                    && messageItem.getMessageEntity() instanceof ForwardMessageProto.ForwardMessages
                                    && ((ForwardMessageProto.ForwardMessages) messageItem.getMessageEntity()).isMixedMessage) {
                                messageItem = createItem(new MultipleMessageItem(), conv, message);
                            }

                            // Parsing happens before any item is created, so a parse failure
                            // leaves messageItem unset and nothing is added for this case.
                            messageItem.setForwardMessages(forwardMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "build", 4, e);
                        }
                        break;
                    }
                    case 6:
                        try {
                            WwRichmessage.LocationMessage locationMsg = parseAsLocationMessages(info);
                            if (item == null) {
                                item = new LocationMessageItem();
                            }
                            messageItem = createItem(item, conv, message);
                            messageItem.setLocationMessages(locationMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "build", 4, e);
                        }
                        break;
                    case 8:
                    case 15:
                    case 20:
                    case 34:
                    case 49:
                    case 221:
                        try {
                            WwRichmessage.FileMessage fileMsg = parseAsFileMessage(info);
                            if (item == null) {
                                item = new FileMessageItem();
                            }
                            messageItem = createItem(item, conv, message);
                            messageItem.setFileContent(fileMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "build", "kContentFile", e);
                        }
                        break;
                    case 9:
                    case 16:
                    case 21:
                    case 50:
                        try {
                            WwRichmessage.FileMessage fileMsg = parseAsFileMessage(info);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setVoiceContent(fileMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "build", "kVoice", e);
                        }
                        break;
                    case 10:
                        // The checks run in this order and the first match wins. If none match,
                        // messageItem keeps the builder's result, possibly null.
                        if (isMail(message)) {
                            try {
                                WwMail.NewMailTips mail = WwMail.NewMailTips.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setMail(mail);
                            } catch (Exception e) {
                                // ignored
                            }
                        } else if (isBizMail(message)) {
                            try {
                                WwMail.NewMailTips mail = WwMail.NewMailTips.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setMail(mail);
                            } catch (Exception e) {
                                // ignored
                            }
                        } else if (AttendanceHelper.getInstance().isAttendanceMessage(message)) {
                            // Only this branch catches Throwable. The others catch Exception.
                            try {
                                WwRichmessage.CheckinPushMessage checkinPushMessage = WwRichmessage.CheckinPushMessage.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setCheckinPush(checkinPushMessage);
                            } catch (Throwable e) {
                                // ignored
                            }
                        } else if (isAnnounce(message)) {
                            try {
                                WwAnnouncement.AnnounceInfo announcement = WwAnnouncement.AnnounceInfo.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setMessageEntity(announcement);
                            } catch (Exception e) {
                                Logger3.v("MessageItem", "Announcement", e);
                            }
                        }
                        break;
                    case 13:
                        try {
                            LinkMessageProto.LinkMessage linkMsg = parseAsLinkMessages(info);
                            if (item == null) {
                                item = new LinkMessageItem();
                            }
                            messageItem = createItem(item, conv, message);
                            messageItem.setLinkMessages(linkMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "build", 4, e);
                        }
                        break;
                    case 18:
                        try {
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            // The base item is set up before parsing, so a parse failure still
                            // yields an item, only without its apply message. Compare the cases
                            // that parse first.
                            WwRichmessage.ApplyMessage applyMsg = WwRichmessage.ApplyMessage.parseFrom(info.content);
                            messageItem.setApplyMessage(applyMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kApplyNotify", convType, e);
                        }
                        break;
                    case 25:
                        if (item == null) {
                            item = createBaseItem(convID, convType, message);
                        } else {
                            item.updateBaseItem(message);
                        }
                        // No try here: anything parseAsAppCardMessage throws propagates out of
                        // build.
                        item.setMessageEntity(parseAsAppCardMessage(info));
                        messageItem = item;
                        break;
                    case 26:
                        try {
                            if (item == null) {
                                item = new GeneralRedPacketMessageItem();
                            }
                            messageItem = createItem(item, conv, message);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "build contentType kHongBaoMsg", Integer.valueOf(info.contentType), e);
                        }
                        break;
                    case 28:
                        try {
                            WwRichmessage.ModifyEmailMessage modifyEmailMsg = WwRichmessage.ModifyEmailMessage.parseFrom(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setModifyMail(modifyEmailMsg);
                        } catch (Exception e) {
                            // ignored
                        }
                        break;
                    case 29:
                    case 104:
                        // Parsed outside any try, so an exception propagates out of build.
                        WwRichmessage.EmotionMessage emotionMsg = parseAsEmojiMessage(info);
                        if (item == null) {
                            item = createBaseItem(convID, convType, message);
                        } else {
                            item.updateBaseItem(message);
                        }
                        messageItem = item;
                        messageItem.setEmojiContent(emotionMsg, true, false);
                        break;
                    case 31:
                    case 32:
                    case 33:
                        try {
                            // An app user sending in a room gets a typed item with a header built
                            // by createItem. Everyone else gets a base item carrying the parsed
                            // card.
                            if (MessageBaseItem.isMessageItemAppUserSendInRoom(convID, getSenderId(message))) {
                                if (item == null) {
                                    item = new AppCardMessageWithHeadItem();
                                }
                                messageItem = createItem(item, conv, message);
                            } else {
                                WwRichmessage.Card card = WwRichmessage.Card.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setCardContent(card);
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                        break;
                    case 35:
                        try {
                            // Same sender split as the card cases: a header item for an app user
                            // in the room, otherwise a base item with the parsed news entity.
                            if (MessageBaseItem.isMessageItemAppUserSendInRoom(convID, getSenderId(message))) {
                                if (item == null) {
                                    item = new AppCardNewsCardMessageWithHeadItem();
                                }
                                messageItem = createItem(item, conv, message);
                            } else {
                                WwRichmessage.NewsMsg newsMsg = WwRichmessage.NewsMsg.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setMessageEntity(newsMsg);
                            }
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kAppNews", e);
                        }
                        break;
                    case 37:
                        try {
                            WwRichmessage.API_RichMsg textCardMsg = parseAsRichMessage(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setMessageEntity(textCardMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kAppTextCard", e);
                        }
                        break;
                    case 38:
                        try {
                            // Same sender split: a header item for an app user in the room,
                            // otherwise a base item with the parsed text card.
                            if (MessageBaseItem.isMessageItemAppUserSendInRoom(convID, getSenderId(message))) {
                                if (item == null) {
                                    item = new AppCardTextCardMessageWithHeadItem();
                                }
                                messageItem = createItem(item, conv, message);
                            } else {
                                WwRichmessage.API_TextCard textCardMsg = WwRichmessage.API_TextCard.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setMessageEntity(textCardMsg);
                            }
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kAppTextCard", e);
                        }
                        break;
                    case 41:
                        try {
                            WwRichmessage.PersonalCard personalCard = WwRichmessage.PersonalCard.parseFrom(info.content);
                            if (item == null) {
                                item = new PersonalCardMessageItem();
                            }
                            messageItem = createItem(item, conv, message);
                            messageItem.setPersonalCard(personalCard);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kPersonalCard", e);
                        }
                        break;
                    case 42:
                        try {
                            CloudDiskHelperMessage cloudDiskMsg = CloudDiskHelperMessage.parse(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setCloudDiskHelperMsg(cloudDiskMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kCloudDisk", e);
                        }
                        break;
                    case 43:
                        try {
                            WwRichmessageBase.RichMessage richMsg = WwRichmessageBase.RichMessage.parseFrom(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setMessageEntity(richMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kCheckinNotice", e);
                        }
                        break;
                    case 46:
                        try {
                            WwRichmessage.API_TaskCard taskCardMsg = WwRichmessage.API_TaskCard.parseFrom(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setTaskContent(taskCardMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kAppTaskCard", e);
                        }
                        break;
                    case 52:
                        try {
                            GrandLogin.VirtualRecommCorpVidInfo corpVidInfo = GrandLogin.VirtualRecommCorpVidInfo.parseFrom(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setMessageEntity(corpVidInfo);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kRecommendNewCorpCard", e);
                        }
                        break;
                    case 54:
                        try {
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            // The item is created before the parse inside the argument, so a
                            // failed parse still leaves a base item without an entity.
                            messageItem.setMessageEntity(parseAsJournalSumNotifyContentMessage(info));
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kLogReport", Integer.valueOf(convType), e);
                        }
                        break;
                    case 55:
                        try {
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            // As above, a failed parse still leaves a base item without an entity.
                            messageItem.setMessageEntity(parseAsAttendanceSummaryMessage(info));
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kLogReport", Integer.valueOf(convType), e);
                        }
                        break;
                    case 56:
                        try {
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            // As above, the base item survives a failed parse without its apply
                            // message.
                            messageItem.setApplyMessage(WwRichmessage.ApplyMessage.parseFrom(info.content));
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kCommApplyNotify", Integer.valueOf(convType), e);
                        }
                        break;
                    // These types deliberately build nothing here. Only a registry result, if any,
                    // reaches the list.
                    case 61:
                    case 62:
                    case 1096:
                        break;
                    case 63:
                        try {
                            WwRichmessage.ChatApplicationMsg msg = WwRichmessage.ChatApplicationMsg.parseFrom(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setChatApplicationMsg(msg);
                        } catch (Exception e) {
                            // ignored
                        }
                        break;
                    case 78:
                        try {
                            // Without app-brand support this falls back to a plain base item whose
                            // content is refreshed immediately.
                            if (ActivityStack.getInstance().isAppbrandSupport()) {
                                if (item == null) {
                                    item = new LinkMessageItem();
                                }
                                messageItem = createItem(item, conv, message);
                            } else {
                                messageItem = createBaseItem(convID, convType, message);
                                messageItem.refreshContent();
                            }
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "build", 13, e);
                        }
                        break;
                    case 79:
                        // Not wrapped in try, unlike the previous case. The same fallback applies
                        // without app-brand support.
                        if (ActivityStack.getInstance().isAppbrandSupport()) {
                            if (item == null) {
                                item = new WeAppTemplateCardMessageItem();
                            }
                            messageItem = createItem(item, conv, message);
                        } else {
                            messageItem = createBaseItem(convID, convType, message);
                            messageItem.refreshContent();
                        }
                        break;
                    case 80:
                        // A new factory is built per call. It receives the same context and params
                        // the registry builders get.
                        messageItem = new MessageItemFactory().build(ctx, params);
                        break;
                    case 93:
                        try {
                            WwEmergency.EmergencyMsg emergency = pareAsEmergencyMsg(info);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setMessageEntity(emergency);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kEmergencyCard", e);
                        }
                        break;
                    case 202:
                        try {
                            WwRichmessage.BurnMessage burnMsg = WwRichmessage.BurnMessage.parseFrom(info.content);
                            if (item == null) {
                                messageItem = createBaseItem(convID, convType, message);
                            } else {
                                item.updateBaseItem(message);
                                messageItem = item;
                            }
                            // Even when parsing fails, the catch below still produces a base item
                            // without burn content, so this type always yields an item.
                            messageItem.setReadBurnMsg(burnMsg);
                        } catch (Exception e) {
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                            } else {
                                item.updateBaseItem(message);
                            }
                            messageItem = item;
                        }
                        break;
                    case 501:
                        if (item == null) {
                            item = createBaseItem(convID, convType, message);
                        } else {
                            item.updateBaseItem(message);
                        }
                        // Always true after the branch above. The admin message is set
                        // unconditionally in practice.
                        if (item != null) {
                            item.setAdminMessage(parseAsAdminMessage(info));
                        }
                        messageItem = item;
                        break;
                    case 502:
                        try {
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            // As above, the base item survives a failed parse without its notify
                            // message.
                            messageItem.setRtxNotifyMessage(parseAsRTXNotifyMessage(info));
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kRTXTeam", Integer.valueOf(info.contentType), e);
                        }
                        break;
                    case 600:
                        try {
                            WwRichmessage.CloudServiceOpenTips tips = WwRichmessage.CloudServiceOpenTips.parseFrom(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setCloudServiceOpenTips(tips);
                        } catch (Exception e) {
                            // ignored
                        }
                        break;
                    case 601:
                        try {
                            WwLocalRichMesage.TemplateCard tips = WwLocalRichMesage.TemplateCard.parseFrom(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setMessageEntity(tips);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kComplexTemplateCard", e);
                        }
                        break;
                    case 10004:
                        try {
                            // Reuses the text-card header item class for the app-user-in-room
                            // case. Otherwise the meeting card is parsed into a base item.
                            if (MessageBaseItem.isMessageItemAppUserSendInRoom(convID, getSenderId(message))) {
                                if (item == null) {
                                    item = new AppCardTextCardMessageWithHeadItem();
                                }
                                messageItem = createItem(item, conv, message);
                            } else {
                                WwRichmessage.API_MeetingCard meetingCard = WwRichmessage.API_MeetingCard.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setMessageEntity(meetingCard);
                            }
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "E_CONTENT_APP_MeetingCard", e);
                        }
                        break;
                    default:
                        try {
                            // A caller-supplied item is reused as-is. Otherwise special types get
                            // a dedicated item and anything else is logged and shown as
                            // unsupported.
                            if (item == null) {
                                if (SpecialMessageHelper.isSpecialUserMessage(info.contentType)) {
                                    item = SpecialMessageHelper.createSpecialItem(info, conv);
                                } else {
                                    Logger3.v("MessageItem", "build, 不支持的消息", "contentType", info.contentType, "convType", info.convType);
                                    item = new UnsupportMessageItem();
                                }
                            }
                            messageItem = createItem(item, conv, message);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "other message", Integer.valueOf(info.contentType), e);
                        }
                        break;
                }
                // Only null is filtered here. Unlike the registry and rich paths, visibility is
                // not rechecked.
                if (messageItem != null) {
                    msgItemList.add(messageItem);
                }
            }
        } else if (isSystemItem(info)) {
            MessageItem messageItem = null;
            // System items are matched in this order: text control, room change, room notice, room
            // apply, then special or base.
            if (isTextControl(info)) {
                if (item == null) {
                    item = new SystemTextMessageItem();
                }
                messageItem = createItem(item, conv, message, info.content);
            } else if (isRoomChangeTips(info)) {
                if (item == null) {
                    item = new SystemRoomChangeInfoMessageItem();
                }
                messageItem = createItem(item, conv, message, info.content);
            } else if (isRoomNoticeTips(info)) {
                if (item == null) {
                    item = new SystemRoomNoticeInfoMessageItem();
                }
                messageItem = createItem(item, conv, message, info.content);
            } else if (isRoomApplyMessage(info)) {
                // Room-apply tips always get a fresh base item, even when the caller passed one.
                messageItem = createBaseItem(convID, convType, message);
                try {
                    WwRichmessage.CreateRoomNoChatRightNotify msg = WwRichmessage.CreateRoomNoChatRightNotify.parseFrom(message.getInfo().content);
                    messageItem.memberIds = msg.needApplyVids;
                    messageItem.forbidVids = msg.forbidVids;
                } catch (InvalidProtocolBufferNanoException ex) {
                    // the content may also be stored as JSON
                    try {
                        Gson gson = new Gson();
                        // Fallback when the bytes are not a valid protobuf: read them as JSON. If
                        // this also fails, memberIds and forbidVids stay at their null defaults
                        // and the item is still kept.
                        IChatPermissionHelper.RoomPermission config = gson.fromJson(new String(message.getInfo().content), IChatPermissionHelper.RoomPermission.class);
                        messageItem.memberIds = config.getNeedApplyVids();
                        messageItem.forbidVids = config.getForbidVids();
                    } catch (Exception e) {
                        // ignore
                    }
                }
                if (messageItem != null) {
                    messageItem.contentType = info.contentType;
                    // The view type is fixed for room-apply tips, whatever item class
                    // createBaseItem produced.
                    messageItem.viewType = 354;
                    messageItem.setOriginalData(info.content);
                    // A byte array's toString is its type-and-identity string, never empty, so
                    // this item always passes the non-empty content check at the end of the system
                    // branch.
                    messageItem.setContent(info.content.toString());
                }
            } else {
                // Special system types reuse a caller item. Otherwise they get one from
                // SpecialMessageHelper.
                if (SpecialMessageHelper.isSpecialSystemMessage(info.contentType)) {
                    if (item == null) {
                        item = SpecialMessageHelper.createSpecialItem(info, conv);
                    }
                    messageItem = createItem(item, conv, message);
                } else {
                    if (item == null) {
                        messageItem = createBaseItem(convID, convType, message);
                    } else {
                        item.updateBaseItem(message);
                        messageItem = item;
                    }
                }
                if (messageItem != null) {
                    // Keeps the raw bytes on every non-room-apply system item that was produced.
                    messageItem.setOriginalData(info.content);
                }
            }
            // System items are added only when they have non-empty content. Null or empty content
            // drops the message.
            if (messageItem != null && !TextUtils.isEmpty(messageItem.getContent())) {
                msgItemList.add(messageItem);
            }
        }
        return msgItemList;
    }

    /**
     * Plain holder for a room invite's code, text, time and enabled flag, plus the invite message
     * it came from.
     */
    public static class RoomInviteInfo {

        public int code;

        public CharSequence text;

        public long time;

        public boolean enabled;

        public int getCode() {
            return code;
        }

        public CharSequence getText() {
            return text;
        }

        public long getTime() {
            return time;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;
    }

    /**
     * Plain holder for the title, subtitle and url used to summarise a forwarded message.
     */
    public static class ForwardSummaryParts {
        public String title;
        public String subtitle;
        public String url;
    }
}
