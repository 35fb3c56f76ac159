package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import unnamed.CorpManager;
import unnamed.LinkMessageHelper;
import unnamed.Logger3;
import unnamed.MessageDelegate;
import unnamed.NetStatusManager;
import unnamed.StringRes10;

/**
 * Builds forward payloads from message items and answers small questions about rich messages.
 * Every method shown is static and keeps no state except emptyMessageId.
 */
@SuppressLint("NewApi")
public class MessageManager extends KTMessageManager implements MessageDelegate, Handler.Callback {
    public static String TAG = "MessageManager";

    /**
     * One shared, mutable id. setLocalMessageId overwrites it in place, so every holder of this
     * reference sees the new local and sub id.
     */
    public static MessageID emptyMessageId = new MessageID();

    public static void setLocalMessageId(long localId, int subId) {
        emptyMessageId.setLocalId(localId);
        emptyMessageId.setSubId(subId);
    }

    // 文字、@ 均为空时视为空的文字类富文本消息
    public static boolean isEmptyTextualRichmessage(WwRichmessageBase.RichMessage richMessage) {
        // A missing rich message counts as empty.
        if (richMessage == null) {
            return true;
        }
        int length = richMessage.messages.length;
        boolean isEmpty = true;
        // The loop stops at the first part that has content, so later parts are not parsed.
        for (int i = 0; i < length && isEmpty; i++) {
            WwRichmessageBase.Message subMessage = richMessage.messages[i];
            int contentType = subMessage.contentType;
            try {
                // Types 0, 3 and 9 are read as TextMessage. Text made only of whitespace still
                // counts as empty.
                if (contentType == 0 || contentType == 3 || contentType == 9) {
                    if (TextUtils.getTrimmedLength(StringUtil.bytesToString(
                            WwRichmessage.TextMessage.parseFrom(subMessage.data).content)) > 0) {
                        isEmpty = false;
                    }
                } else if (contentType == 5) {
                    // An at-part counts as content whenever its uin is 0 or more.
                    if (WwRichmessage.AtMessage.parseFrom(subMessage.data).uin > -1L) {
                        isEmpty = false;
                    }
                }
            } catch (Exception e) {
                Logger3.v(TAG, "isEmptyTextualRichmessage", subMessage.contentType, e);
            }
        }
        return isEmpty;
    }

    /**
     * *************************** 转发相关****************************
     */

    public static List<ForwardMessageProto.ForwardMessage> generateForwardMessages(MessageItem item, long targetConversationId, boolean noShowText, Collection<Integer> blackEmotionMessages) {
        // Returns null when the item is null, cannot be merge-forwarded, or its conversation is
        // unknown. Otherwise the list always holds at least one message.
        if (item != null && item.isSupportMergeForward()) {
            // This looks up the item's own conversation, not targetConversationId. convType and
            // conversationId below therefore describe where the message came from.
            ConversationItem targetConvItem = ConversationEngine.getInstance().getConversationItem(item.getConversationId());
            if (targetConvItem == null) {
                return null;
            }
            ForwardMessageProto.ForwardMessage forwardMsg = new ForwardMessageProto.ForwardMessage();
            List<ForwardMessageProto.ForwardMessage> messageList = new ArrayList<>();

            forwardMsg.contenttype = item.getContentType();

            forwardMsg.uin = item.getSenderId();
            // The send time is narrowed to int, so values beyond the int range wrap.
            forwardMsg.time = (int) item.getSendTime();
            forwardMsg.isReceipt = item.hasReceiption();

            forwardMsg.convType = targetConvItem.getConversationType();
            forwardMsg.conversationId = targetConvItem.getRemoteId();

            forwardMsg.corpId = item.getFromCorp();

            forwardMsg.corpName = CorpManager.getInstance().getCorpName(item.getFromCorp());

            ExtendableMessageNano extraContentPb = item.getMessageExtraContent();

            // Appinfo from the room-history extension wins over the item's own appinfo. If neither
            // exists, appinfo stays unset.
            if (extraContentPb != null && extraContentPb.hasExtension(WwMessage.roomhistorymsg)) {
                WwMessage.ExtraRoomHistoryMsg roomHistoryMsg = (WwMessage.ExtraRoomHistoryMsg) extraContentPb.getExtension(WwMessage.roomhistorymsg);
                byte[] bytes = roomHistoryMsg.originalAppinfo;
                forwardMsg.appinfo = bytes;
                Logger3.d(TAG, "generateForwardMessage extension appinfo", WwUtil.bytesToLogString(bytes));
            } else if (item.getAppInfo() != null) {
                byte[] bytes = item.getAppInfo();
                forwardMsg.appinfo = bytes;
                Logger3.d(TAG, "generateForwardMessage appinfo", WwUtil.bytesToLogString(bytes));
            }

            Logger3.info(TAG, "generateForwardMessage", "forwardMsgBuilder.corpId", forwardMsg.corpId, "forwardMsgBuilder.corpName", forwardMsg.corpName);

            // The name falls back to the source conversation's name. If both are empty, senderName
            // is left unset rather than set to "".
            String senderName = ConversationEngine.getInstance().getUserName(forwardMsg.uin,
                    8, 0L, true);
            if (TextUtils.isEmpty(senderName)) {
                ConversationItem sourceConv = ConversationEngine.getInstance().getConversationByRemoteId(forwardMsg.conversationId);
                if (sourceConv != null) {
                    senderName = sourceConv.getName();
                }
            }
            if (!TextUtils.isEmpty(senderName)) {
                forwardMsg.senderName = senderName;
            }

            // Same fallback for the avatar: the user's avatar first, then the source
            // conversation's avatar.
            String senderAvatarUrl = ConversationEngine.getInstance().getUserAvatarUrl(forwardMsg.uin, new UserSceneType(8, 0L));
            if (TextUtils.isEmpty(senderAvatarUrl)) {
                senderAvatarUrl = ConversationEngine.getInstance().getConversationAvatarUrl(forwardMsg.conversationId, true);
            }
            if (!TextUtils.isEmpty(senderAvatarUrl)) {
                forwardMsg.senderAvatarUrl = senderAvatarUrl;
            }

            // This depends only on the target being a local-net conversation. It runs even when no
            // avatar was found above.
            if (ConversationEngine.getInstance().isLocalNetConversation(targetConversationId)) {
                forwardMsg.senderAvatarUrl = WwUtil.appService.convertAvatarUrl(forwardMsg.senderAvatarUrl);
            }
            // Sets the source net of the forward. Local source to non-local target gives 1.
            // Non-local source to local target gives 0. Any other non-local source uses its
            // recorded net status, or the current status if none was recorded. A local source with
            // no target (0) or a local target leaves this null, and no extension is added.
            Integer netStatus = null;
            long conversationId = item.getConversationId();
            if (ConversationEngine.getInstance().isLocalNetConversation(conversationId) && targetConversationId != 0L && !ConversationEngine.getInstance().isLocalNetConversation(targetConversationId)) {
                netStatus = 1;
            } else if (!ConversationEngine.getInstance().isLocalNetConversation(conversationId) && targetConversationId != 0L && ConversationEngine.getInstance().isLocalNetConversation(targetConversationId)) {
                netStatus = 0;
            } else if (!ConversationEngine.getInstance().isLocalNetConversation(conversationId)) {
                WwMessage.ExtraSourceNet messageSourceNet = item.getMessageSourceNet();
                netStatus = messageSourceNet == null ? NetStatusManager.getInstance().getNetStatus() : messageSourceNet.netStatus;
            }

            if (netStatus != null) {
                WwRichmessage.MessageSourceNet msgNet = new WwRichmessage.MessageSourceNet();
                msgNet.netStatus = netStatus;
                forwardMsg.setExtension(ForwardMessageProto.fORWARDSOURCENET, msgNet);
            }
            // Each case attaches the extension that matches the content type. Several cases also
            // rewrite contenttype, because the payload is converted to another kind, such as text
            // (0 or 2) or link (13).
            switch (item.getContentType()) {
                case 0:
                case 2:
                    // With noShowText, a quoted text is flattened to its plain text together with
                    // the quoted origin.
                    if (noShowText && (item instanceof QuoteTextMessageItem)) {
                        QuoteTextMessageItem quoteItem = (QuoteTextMessageItem) item;
                        WwRichmessageBase.RichMessage richMessage = parseRichMessage(new StringBuilder().append(quoteItem.getPlainTextWithOrigin()));
                        forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                    } else if (item.getMessageEntity() instanceof WwRichmessageBase.RichMessage) {
                        WwRichmessageBase.RichMessage msgEntity = null;
                        // Parsing the stored info content is preferred over the cached entity. The
                        // cached entity is used only when there is no message or info.
                        Message message = prependAppointmentTime(item.getMessage());
                        try {
                            if (message != null && message.getInfo() != null) {
                                msgEntity = WwRichmessageBase.RichMessage.parseFrom(message.getInfo().content);
                            } else {
                                msgEntity = (WwRichmessageBase.RichMessage) item.getMessageEntity();
                            }

                            // Only messages that have a remote id (> 0) are normalized.
                            if (item.getRemoteId() > 0L) {
                                msgEntity = MessageItem.normalizeMessage(msgEntity);
                            }

                            forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, msgEntity);
                            forwardMsg.extraDatas = MessageNano.toByteArray(item.getMessage().getInfo().extraContent);
                        } catch (Exception e) {
                            Logger3.d(TAG, e.getMessage());
                        }
                    } else if (item instanceof RichTextMessageItem) {
                        RichTextMessageItem textItem = (RichTextMessageItem) item;
                        if (textItem.isHitForwardOpenapi()) {
                            textItem.updateRichMessageContent(textItem.getForwardMessage());
                            textItem.removeEssageLink();
                        }
                        forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, item.getRichMessage());
                        try {
                            forwardMsg.extraDatas = MessageNano.toByteArray(item.getMessage().getInfo().extraContent);
                        } catch (Exception e) {
                            Logger3.d(TAG, e.getMessage());
                        }
                    }
                    break;
                case 8:
                case 15:
                case 20:
                case 49:
                case 102:
                case 221: {
                    WwRichmessage.FileMessage fileMessage = item.getFileContent();
                    fileMessage.encryptSize = item.getFileEncryptSize();
                    updateFileMsgPath(fileMessage, item.getContentType());
                    forwardMsg.setExtension(ForwardMessageProto.fILEMESSAGE, fileMessage);
                    break;
                }
                case 7:
                case 14:
                case 19:
                case 48:
                case 101: {
                    WwRichmessage.FileMessage fileMessage = item.getFileContent();
                    updateFileMsgPath(fileMessage, item.getContentType());
                    forwardMsg.setExtension(ForwardMessageProto.fILEMESSAGE, fileMessage);
                    break;
                }
                case 6: {
                    WwRichmessage.LocationMessage locationMessage = item.getLocationMessage();
                    forwardMsg.setExtension(ForwardMessageProto.lOCATIONMESSAGE, locationMessage);
                    break;
                }
                case 13:
                case 78: {
                    LinkMessageProto.LinkMessage linkMessage = item.getLinkMessage();
                    // The link is adjusted according to whether the target conversation is
                    // supported.
                    LinkMessageHelper.updateLinkMessage(linkMessage, isConversationSupported(targetConversationId));
                    forwardMsg.setExtension(ForwardMessageProto.lINKMESSAGE, linkMessage);
                    if (item.getContentType() == 78) {
                        forwardMsg.contenttype = 78;
                    }
                    break;
                }
                case 29:
                case 104: {
                    WwRichmessage.EmotionMessage emotionMsg = item.getEmotionMsg();
                    // A null set is treated as empty. Types listed in blackEmotionMessages are
                    // forwarded as emotions with type 29. All other types become a text line of
                    // type 2 that describes the emotion.
                    if (WwUtil.nullToEmpty(blackEmotionMessages).contains(item.getContentType())) {
                        forwardMsg.setExtension(ForwardMessageProto.eMOTIONMESSAGE, emotionMsg);
                        forwardMsg.contenttype = 29;
                    } else {
                        StringBuilder emotionText = new StringBuilder();
                        // The emotion's own description is used only for source type 1 with a
                        // non-empty description. Otherwise the generic hint text is used.
                        if (emotionMsg.sourceType == 1 && !WwUtil.isEmptyBytes(emotionMsg.description)) {
                            emotionText.append(WwUtil.formatString(StringRes10.custom_emotion, StringUtil.bytesToString(emotionMsg.description)));
                        } else {
                            emotionText.append(WwUtil.formatString(StringRes10.custom_emotion, WwUtil.getString(StringRes10.custom_emotion_hint)));
                        }
                        WwRichmessageBase.RichMessage richMessage = parseRichMessage(emotionText);
                        forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                        forwardMsg.contenttype = 2;
                    }
                    break;
                }
                case 5:
                case 17:
                case 22:
                case 23:
                case 51:
                case 103: {
                    WwRichmessage.VideoMessage videoMessage = item.getVideoMessage();
                    updateVideoMessagePath(videoMessage, item.getContentType());
                    forwardMsg.setExtension(ForwardMessageProto.vIDEOMESSAGE, videoMessage);
                    break;
                }
                case 31:
                case 33: {
                    WwRichmessage.Card cardMsg = item.getCardMsg();
                    if (cardMsg != null) {
                        List<LinkMessageProto.LinkMessage> cardList = MessageItem.transformMessage(cardMsg);
                        // 每条链接各生成一条转发消息
                        for (LinkMessageProto.LinkMessage cardLink : cardList) {
                            try {
                                LinkMessageHelper.updateLinkMessage(cardLink, isConversationSupported(targetConversationId));
                                ForwardMessageProto.ForwardMessage subForwardMsg = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsg));
                                subForwardMsg.contenttype = 13;
                                subForwardMsg.setExtension(ForwardMessageProto.lINKMESSAGE, cardLink);
                                messageList.add(subForwardMsg);
                            } catch (Exception e) {
                                Logger3.info(TAG, "kCardApp", e);
                            }
                        }
                    }
                    break;
                }
                case 32:
                    WwRichmessage.Card cardMsg = item.getCardMsg();
                    if (cardMsg != null) {
                        try {
                            WwRichmessageBase.RichMessage richMessage = parseRichMessage(StringUtil.bytesToString(cardMsg.text));
                            // The round trip replaces forwardMsg with a fresh copy before it is
                            // retyped. If the copy throws, forwardMsg keeps its previous content
                            // and type.
                            forwardMsg = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsg));
                            forwardMsg.contenttype = 0;
                            forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                        } catch (Exception e) {
                            Logger3.info(TAG, "kCardPc", e);
                        }
                    }
                    break;
                case 34: {
                    // The content is wrapped in brackets, for example "abc" becomes "[abc]", and
                    // sent as plain text (type 0).
                    WwRichmessageBase.RichMessage richMessage = parseRichMessage(new StringBuilder()
                            .append("[").append(item.getContent()).append("]"));
                    forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                    forwardMsg.contenttype = 0;
                    break;
                }
                case 37: {
                    MessageNano msgEntity = item.getMessageEntity();
                    if (msgEntity instanceof WwRichmessage.API_RichMsg) {
                        try {
                            WwRichmessageBase.RichMessage richMessage = parseRichMessage(StringUtil.bytesToString(((WwRichmessage.API_RichMsg) msgEntity).msg));
                            forwardMsg = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsg));
                            forwardMsg.contenttype = 0;
                            forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                        } catch (Exception e) {
                            Logger3.info(TAG, "kAppRichMsg", e);
                        }
                    }
                    break;
                }
                case 38: {
                    MessageNano appTextCard = item.getMessageEntity();
                    if (appTextCard instanceof WwRichmessage.API_TextCard) {
                        LinkMessageProto.LinkMessage linkMessage = MessageItem.transformMessage((WwRichmessage.API_TextCard) appTextCard);
                        try {
                            // One link message replaces the base. Because messageList is no longer
                            // empty, the base forwardMsg is not returned.
                            ForwardMessageProto.ForwardMessage subForwardMsg = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsg));
                            subForwardMsg.contenttype = 13;
                            subForwardMsg.setExtension(ForwardMessageProto.lINKMESSAGE, linkMessage);
                            messageList.add(subForwardMsg);
                        } catch (Exception e) {
                            Logger3.info(TAG, "kAppTextCard", e);
                        }
                    }
                }
                break;
                case 35: {
                    MessageNano msgEntity = item.getMessageEntity();
                    if (msgEntity instanceof WwRichmessage.NewsMsg) {
                        List<LinkMessageProto.LinkMessage> linkMsgs = MessageItem.transformMessage((WwRichmessage.NewsMsg) msgEntity);
                        for (LinkMessageProto.LinkMessage linkMsg : linkMsgs) {
                            try {
                                LinkMessageHelper.updateLinkMessage(linkMsg, isConversationSupported(targetConversationId));
                                ForwardMessageProto.ForwardMessage subForwardMsg = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsg));
                                subForwardMsg.contenttype = 13;
                                subForwardMsg.setExtension(ForwardMessageProto.lINKMESSAGE, linkMsg);
                                messageList.add(subForwardMsg);
                            } catch (Exception e) {
                                Logger3.info(TAG, "kAppNews", e);
                            }
                        }
                    }
                    break;
                }
                case 601: {
                    MessageNano msgEntity = item.getMessageEntity();
                    if (msgEntity instanceof WwLocalRichMesage.TemplateCard) {
                        WwLocalRichMesage.TemplateCard templateCard = (WwLocalRichMesage.TemplateCard) msgEntity;
                        List<LinkMessageProto.LinkMessage> linkMsgs = MessageItem.transformMessage(templateCard);
                        for (LinkMessageProto.LinkMessage linkMsg : linkMsgs) {
                            try {
                                LinkMessageHelper.updateLinkMessage(linkMsg, isConversationSupported(targetConversationId));
                                ForwardMessageProto.ForwardMessage subForwardMsg = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsg));
                                subForwardMsg.contenttype = 13;
                                subForwardMsg.setExtension(ForwardMessageProto.lINKMESSAGE, linkMsg);
                                messageList.add(subForwardMsg);
                            } catch (Exception e) {
                                Logger3.info(TAG, "kAppNews", e);
                            }
                        }
                    }
                    break;
                }
                case 45: {
                    // The red envelope is forwarded only as its wish text, as type 2.
                    CharSequence envelopeSequenceChars = getRedEnvelopeWishText(item.getLishiMsg());
                    WwRichmessageBase.RichMessage richMessage = parseRichMessage(envelopeSequenceChars);
                    forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                    forwardMsg.contenttype = 2;
                    break;
                }
                case 64: {
                    forwardMsg.contenttype = 0;
                    forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, item.getRichMessage());
                    break;
                }
                case 80: {
                    if (item.getMessageEntity() instanceof WwRichmessage.Markdown) {
                        WwRichmessage.Markdown markdownMsg = (WwRichmessage.Markdown) item.getMessageEntity();
                        if (markdownMsg != null) {
                            WwRichmessageBase.RichMessage richMessage = parseRichMessage(StringUtil.bytesToString(markdownMsg.content));
                            forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                            // The type stays 80 while the markdown body travels as a rich message.
                            forwardMsg.contenttype = 80;
                        }
                    }
                    break;
                }
                case 26: {
                    StringBuilder textSpan = new StringBuilder();
                    textSpan.append(WwUtil.getString(StringRes10.file_assistant_report_hint));
                    WwRichmessageBase.RichMessage richMessage = parseRichMessage(textSpan);
                    forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                    forwardMsg.contenttype = 2;
                    break;
                }
                case 533: {
                    MessageNano msgEntity = item.getMessageEntity();
                    if (msgEntity instanceof VoipConference.PFShowMeetingAppointMessage) {
                        VoipConference.PFShowMeetingAppointMessage appointMessage = (VoipConference.PFShowMeetingAppointMessage) msgEntity;
                        StringBuilder textSpan = new StringBuilder();
                        VoipConference.MeetingAppoint appoint = appointMessage.meetingAppoint;
                        // Without an appointment, nothing is attached and the type stays 533.
                        if (appoint != null) {
                            if (appoint.bOpenVideo == 1) {
                                textSpan.append(WwUtil.getString(StringRes10.message_cached_text_hint_voipshowmeeting_subhead_startvideo));
                            } else {
                                textSpan.append(WwUtil.getString(StringRes10.message_cached_text_hint_voipshowmeeting_subhead_startaudio));
                            }
                            WwRichmessageBase.RichMessage richMessage = parseRichMessage(textSpan);
                            forwardMsg.contenttype = 2;
                            forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                        }
                    }
                    break;
                }
                case 570:
                case 656: {
                    // 发布文档到会议室的通知消息
                    WwRichmessage.BytesMessage bytesMessage = new WwRichmessage.BytesMessage();
                    // The entity must be a RoomDocNotice here. The cast is unchecked, and nothing
                    // in this case catches a failure.
                    bytesMessage.content = MessageNano.toByteArray((RoomDocNoticeProto.RoomDocNotice) item.getMessageEntity());
                    forwardMsg.contenttype = item.getContentType();
                    forwardMsg.setExtension(ForwardMessageProto.bYTEMESSAGES, bytesMessage);
                    break;
                }
                case 4:
                case 36:
                case 123: {
                    MessageNano msgEntity = item.getMessageEntity();
                    if (msgEntity instanceof ForwardMessageProto.ForwardMessages) {
                        ForwardMessageProto.ForwardMessages forwardMessages = item.getForwardMessages();
                        // Nested forward messages go through sendForwardMessages with 2 before
                        // being attached.
                        sendForwardMessages(forwardMessages, 2);
                        forwardMsg.setExtension(ForwardMessageProto.fORWARDMESSAGES, forwardMessages);
                    }
                }
                break;
                default:
                    break;
            }

            // The list is empty for every single-message case, so the base message is added. The
            // multi-link cases (31, 33, 35, 38, 601) return only their copies unless all of them
            // failed.
            if (WwUtil.isEmptyList(messageList)) {
                messageList.add(forwardMsg);
            }
            return messageList;
        } else {
            return null;
        }
    }

    /**
     * The text content is stored as bytes in appinfo. quoteText is built only when a quote item is
     * given.
     */
    public static WwMessage.ExtraQuoteMessage buildExtraQuoteMessage(ForwardMessageProto.ForwardMessage forwardMessage, String content, MessageItem quoteItem, boolean bNeedSpecialBeforeAtInfo) {
        WwMessage.ExtraQuoteMessage pb = new WwMessage.ExtraQuoteMessage();
        pb.message = forwardMessage;
        pb.appinfo = StringUtil.stringToBytes(content);
        if (quoteItem != null) {
            pb.quoteText = buildRichMessageFromItem(quoteItem, bNeedSpecialBeforeAtInfo);
        }
        return pb;
    }

    /**
     * True when any non-null part has content type 3. A null message gives false, and the scan
     * stops at the first match.
     */
    public static boolean hasImageMessage(WwRichmessageBase.RichMessage message) {
        boolean result = false;
        if (message == null) {
            return false;
        }
        for (WwRichmessageBase.Message subMessage : message.messages) {
            if (subMessage != null && subMessage.contentType == 3) {
                result = true;
                break;
            }
        }

        return result;
    }
}
