package com.tencent.wework.msg.model;

import android.text.TextUtils;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.AdminMessageProto;
import com.tencent.wework.foundation.model.pb.ExtraLinkProto;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.TeamCommon;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwAnnouncement;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwEmergency;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import java.util.List;
import java.util.regex.Matcher;
import unnamed.ConfigManager2;
import unnamed.ConversationManager;
import unnamed.Logger3;
import unnamed.MessageContentProvider;
import unnamed.PatternConstants;
import unnamed.SpecialMessageHelper;
import unnamed.StringRes10;
import unnamed.UserAbstract;

/**
 * Message model that also acts as a message observer and content provider. The static parseAs
 * helpers below return null instead of throwing when the payload does not decode.
 */
public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver,
                MessageContentProvider {
    public int extraFlags = 0;

    public byte[] rawContent;

    public long devInfo = 0;

    /**
     * Plain holder for a room-invite entry's code, display text, enabled state, time and invite
     * payload. It has no validation or defaults beyond Java's.
     */
    public static class RoomInviteInfo {
        public int code;
        public CharSequence text;
        public boolean enabled;
        public long time;
        public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;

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
    }

    public static boolean isCodeMessage(WwRichmessageBase.Message message) {
        if (message != null && message.contentType == 0) {

            try {
                // the parsed text is not used
                WwRichmessage.TextMessage.parseFrom(message.data);
            } catch (Exception e) {
                Logger3.d("MessageItem", "parseAsTextMessageForMessageContent", message.contentType, e);
            }
        }
        return false;
    }

    public static boolean isColleagueBBS(Message message) {
        if (message == null) {
            return false;
        }
        return isColleagueBBS(message.getInfo());
    }

    /**
     * Uses find(), so a meeting code anywhere inside the text counts, not only a full match. Empty
     * or null text, and any exception from the matcher, give false.
     */
    public static boolean isContainsTencentMeetingCode(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            Matcher matcher = PatternConstants.MEETING_CODE_PATTERN.matcher(text);
            return matcher.find();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A message without extras is never treated as expired. Only the send error code in extras
     * decides.
     */
    public static boolean isExpired(WwMessage.Message message) {
        if (message != null && message.extras != null) {
            return isExpired(message.extras.sendErrorCode);
        }
        return false;
    }

    /**
     * A user the conversation manager does not know about is reported as not external.
     */
    private static boolean isExternal(long userRemoteId) {
        UserAbstract u = ConversationManager.getInstance().getUser(userRemoteId);
        return u != null ? u.isExternal() : false;
    }

    public static boolean isHadBurn(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isHadBurn(message.flag);
    }

    /**
     * A null message or undecodable content yields null from the parser, so the result is false
     * rather than an exception.
     */
    public static boolean isHistoryForwardMessages(WwMessage.Message message) {
        ForwardMessageProto.ForwardMessages forwardMessages = MessageItem.parseAsForwardMessages(message);
        if (forwardMessages == null) {
            return false;
        }
        return (forwardMessages != null && forwardMessages.isHistoryForward);
    }

    public static boolean isMail(Message message) {
        if (message == null) {
            return false;
        }
        return isMail(message.getInfo());
    }

    /**
     * Anything thrown while building the message entity, including Errors, is swallowed and
     * reported as false.
     */
    public static boolean isMarkDownMessage(MessageItem messageItem) {
        if (messageItem == null) {
            return false;
        }

        try {
            Object messageObj = messageItem.getMessageEntity();
            return (messageObj instanceof WwRichmessage.Markdown);
        } catch (Throwable ignored) {
        }

        return false;
    }

    public static boolean isMeetingSysHeadNotify(Message message) {
        if (message == null) {
            return false;
        }
        return isMeetingSysHeadNotify(message.getInfo());
    }

    /**
     * 是否有消息由任一已登录账号发送
     */
    public static boolean isMultiCorpAccountSelfMessage(Message[] messages) {
        // Elements of the array must be non-null. A null element would fail on getInfo() before
        // the sender is checked.
        if (messages == null || messages.length < 1) {
            return false;
        }

        // The sender id is boxed for contains(), so the match relies on Long.equals against the
        // ids of every logged-in profile, not only the current one.
        List<Long> vidList = Application.getInstance().GetProfileManager().GetLoginProfileListVidList();

        for (Message msg : messages) {
            if (msg.getInfo() != null && vidList.contains(msg.getInfo().sender)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Type 1029 needs observing even when the message is not a user item.
     */
    private boolean isNeedObserver(Message msg) {
        int type = getMessageType(msg);
        return isUserItem(msg) || 1029 == type;
    }

    public static boolean isOutFileSendFail(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isOutFileSendFail(message.contentType);
    }

    public static boolean isOutgoing(long user) {
        return isLoginUser(user);
    }

    public static boolean isPstn(Message message) {
        if (message == null) {
            return false;
        }
        return isPstn(message.getInfo());
    }

    public static boolean isPVMergeReminder(Message message) {
        if (message == null) {
            return false;
        }
        return isPVMergeReminder(message.getInfo());
    }

    /**
     * An unknown conversation id counts as not personal. Only conversation type 0 returns true.
     */
    private static boolean isPersonConversation(long cid) {
        ConversationItem cv = ConversationEngine.getInstance().getConversation(cid);
        if (cv == null) {
            return false;
        }

        return cv.getConversationType() == 0;
    }

    public static boolean isReadBurnReading(WwMessage.Message notifyMessage) {
        if (notifyMessage == null) {
            return false;
        }

        return isReadBurnReading(notifyMessage.flag);
    }

    public static boolean isReceiptionAcked(Message message) {
        if (message == null) {
            return false;
        }
        return isReceiptionAcked(message.getInfo());
    }

    /**
     * There is no null check here, unlike the sibling helpers, so the caller must pass a non-null
     * message.
     */
    public static boolean isRedEnvelopeMsg(Message message) {
        return isRedEnvelopeMsg(message.getInfo());
    }

    public static boolean isRevoked(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isRevoked(message.flag);
    }

    public static boolean isRevokedByAck(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isRevokedByAck(message.flag);
    }

    public static boolean isRevokeNotrace(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isRevokeNotrace(message.flag);
    }

    public static boolean isRoomChangeTips(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isRoomChangeTips(message.contentType);
    }

    /**
     * Only the current login user is checked, unlike isMultiCorpAccountSelfMessage, which checks
     * every logged-in profile. Null elements are not allowed.
     */
    public static boolean isSelfMessage(Message[] messages) {
        if (messages == null || messages.length < 1) {
            return false;
        }

        for (Message msg : messages) {
            if (msg.getInfo() != null && isLoginUser(msg.getInfo().sender)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isSetTopRoomMsg(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isSetTopRoomMsg(message.contentType);
    }

    /**
     * Allow-list of message types. Any type not listed and not accepted by the app-card, PV-merge
     * or special-message helpers returns false, so a new type must be added here to be supported.
     * Each call logs its type.
     */
    public static boolean isSupportUserItem(int type) {
        Logger3.d("MessageItem", "isSupportUserItem(): type=", type);

        return (type == 0 ||
                        type == 1 ||
                        type == 2 ||
                        type == 3 ||
                        type == 8 ||
                        type == 7 ||
                        type == 4 ||
                        type == 36 ||
                        type == 9 ||
                        type == 5 ||
                        type == 6 ||
                        type == 13 ||
                        type == 14 ||
                        type == 15 ||
                        type == 34 ||
                        type == 16 ||
                        type == 17 ||
                        type == 23 ||
                        type == 19 ||
                        type == 20 ||
                        type == 49 ||
                        type == 21 ||
                        type == 50 ||
                        type == 22 ||
                        type == 51 ||
                        type == 48 ||
                        type == 221 ||
                        type == 512 ||
                        type == 520 ||
                        type == 501 ||
                        type == 502 ||
                        type == 10 ||
                        type == 18 ||
                        type == 56 ||
                        isSupportAppCardMsg(type) ||
                        type == 28 ||
                        type == 29 ||
                        type == 104 ||
                        type == 26 ||
                        type == 33 ||
                        type == 31 ||
                        type == 32 ||
                        type == 35 ||
                        type == 46 ||
                        type == 38 ||
                        type == 37 ||
                        type == 41 ||
                        type == 42 ||
                        type == 43 ||
                        type == 45 ||
                        isSupportPvMergeMsg(type) || // 合并单聊消息
                        type == 52 ||
                        type == 54 ||
                        type == 55 ||
                        type == 61 ||
                        type == 62 ||
                        type == 63 ||
                        type == 64 ||
                        type == 202 ||
                        SpecialMessageHelper.isSupportedType(type) ||
                        type == 78 ||
                        type == 80 ||
                        type == 79 ||
                        type == 97 ||
                        type == 98 ||
                        type == 99 ||
                        type == 100 ||
                        type == 600 ||
                        type == 601 ||
                        type == 515 ||
                        type == 10004 ||
                        type == 93);
    }

    public static boolean isTextMessageSupportIntentSpan(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        // Checks run from most to least specific. This fixed conversation always qualifies,
        // whatever its content type.
        if (message.conversationId == 1688852792312821L) {
            return true;
        }
        // In conversation type 1, a message from an app user qualifies even if it is not a text
        // message.
        if (message.convType == 1 && User.isAppUser(message.sender)) {
            return true;
        }
        // Content types 43 and 45 qualify in any conversation type.
        if (message.contentType == 43
                || message.contentType == 45) {
            return true;
        }
        // Everything else must be a text message in a conversation type that supports intent
        // spans.
        return isTextMessage(message) && ConversationItem.isSupportIntentSpanConvType(message.convType);
    }

    public static boolean isWechatAppMessage(int contentType) {
        return isWechatFile(contentType) || isWechatImage(contentType) || isWechatVideo(contentType);
    }

    public static boolean isWxTimeLine(Message message) {
        if (message == null) {
            return false;
        }
        return isWxTimeLine(message.getInfo());
    }

    /**
     * Only type 78 can be refused. Every other type, a missing link message, a missing
     * mini-program extension, or any exception while reading them results in true, so forwarding
     * stays allowed.
     */
    private boolean isWxaMessageSupportMergeForward() {
        if (this.messageType == 78) {
            try {
                LinkMessageProto.LinkMessage linkMessage = getLinkMessage();
                if (linkMessage != null) {
                    // 链接消息禁止转发
                    if (linkMessage.disallowForward) {
                        return false;
                    }

                    // This extension is checked only when the link itself permits forwarding. A
                    // link-level ban always wins.
                    WeAppMessageProto.WeAppMessage weAppMessage = linkMessage.getExtension(LinkMessageProto.wEAPPMESSAGE);
                    if (weAppMessage != null) {
                        // 小程序禁止转发
                        return !weAppMessage.disallowForward;
                    }
                }
            } catch (Throwable ignored) {

            }
        }

        return true;
    }

    /**
     * Never returns null. A null or empty input yields a fresh RichMessage whose messages field is
     * left at its default.
     */
    public static WwRichmessageBase.RichMessage normalizeMessage(WwRichmessageBase.RichMessage richMessage) {
        WwRichmessageBase.RichMessage messages = new WwRichmessageBase.RichMessage();
        if (richMessage == null || WwUtil.isArrayEmpty(richMessage.messages)) {
            return messages;
        }

        int length = richMessage.messages.length;
        // The output has the same length as the input, so indexes line up. A null entry stays null
        // at the same position.
        WwRichmessageBase.Message[] newMessages = new WwRichmessageBase.Message[length];

        for (int index = 0; index < length; index++) {
            WwRichmessageBase.Message message = richMessage.messages[index];
            if (message == null) {
                continue;
            }

            // Only content type 5 is rewritten. All other entries are the same objects as in the
            // input, not copies.
            if (message.contentType != 5) {
                newMessages[index] = message;
            } else {
                // An entry of type 5 is turned into a type-0 text message carrying its plain-text
                // rendering. For example, [text, type5, null] becomes [same text, new text, null].
                try {
                    newMessages[index] = new WwRichmessageBase.Message();
                    newMessages[index].contentType = 0;// kContentText
                    newMessages[index].data = MessageNano.toByteArray(MessageManager.buildTextMessage(StringUtil.toPlainString(parseAtMessage(parseAsAtMessage(message), null))));
                } catch (Exception e) {
                    Logger3.v("MessageItem", "normalizeMessage", e);
                    // If conversion fails, the original type-5 entry is kept, so the output may
                    // still contain type 5.
                    newMessages[index] = message;
                }
            }
        }

        messages.messages = newMessages;
        return messages;
    }

    /**
     * The content is decoded twice: first as an urgent card, then its inner content as the
     * emergency message. A null message or any Throwable from either step gives null.
     */
    private static WwEmergency.EmergencyMsg pareAsEmergencyMsg(WwMessage.Message message) {
        try {
            if (null != message) {
                WwEmergency.UrgentMsgCard urgentMsgCard = WwEmergency.UrgentMsgCard.parseFrom(message.content);
                return WwEmergency.EmergencyMsg.parseFrom(urgentMsgCard.content);
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Builds a one-line summary of the form "sender:[保密]subject". For example, sender "A", a
     * secret notice and subject "S" give "A:[保密]S". Null or undecodable content gives "".
     */
    private static String parseAnnounceDataMessage(WwMessage.Message message) {
        if (null == message) {
            return "";
        }

        WwAnnouncement.AnnounceInfo announceInfo = null;
        try {
            announceInfo = WwAnnouncement.AnnounceInfo.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.warn("MessageItem", "parseAnnounceDataMessage", e.getMessage());
        }

        if (null == announceInfo) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        String senderName = StringUtil.safeString(announceInfo.sendername);
        if (StringUtil.isNullOrEmpty(senderName)) {
            // The display name is used only when the announcement carries no sender name of its
            // own.
            senderName = ConversationEngine.getInstance().getDisplayName(message.sender, message.conversationId);
        }

        // 公告发布者

        if (!StringUtil.isNullOrEmpty(senderName)) {
            sb.append(senderName);
        }

        // The colon is added only when a sender name was appended, so an unnamed notice does not
        // start with ":".
        if (sb.length() > 0) {
            sb.append(":");
        }

        // 公告是否为保密公告
        if (ConfigManager2.getInstance().isSecret_AnnouncementDataManager(announceInfo.issecret)) {
            sb.append("[保密]");
        }

        // 公告标题
        String subject = StringUtil.safeString(announceInfo.subject);
        if (StringUtil.isNullOrEmpty(subject)) {
            // An empty subject is replaced by the resource text for "no subject" before appending.
            subject = WwUtil.getString(StringRes10.announcement_no_subject);
        }

        if (!StringUtil.isNullOrEmpty(subject)) {
            sb.append(subject);
        }

        return sb.toString();
    }

    /**
     * A null message throws inside the try and is caught, so it returns null like bad content. The
     * same holds for the other parsers here that read message.content without a guard.
     */
    public static AdminMessageProto.AdminMessage parseAsAdminMessage(WwMessage.Message message) {
        AdminMessageProto.AdminMessage adminMessage = null;

        try {
            adminMessage = AdminMessageProto.AdminMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsAdminMessage", e);
        }

        return adminMessage;
    }

    public static WwRichmessage.AppCardMessage parseAsAppCardMessage(byte[] data) {
        WwRichmessage.AppCardMessage cardMessage = null;

        try {
            cardMessage = WwRichmessage.AppCardMessage.parseFrom(data);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsAppCardMessage", e);
        }

        return cardMessage;
    }

    /**
     * A null invite returns null without logging. Otherwise a record that fails to decode is
     * logged and null is returned.
     */
    public static TeamCommon.ApplicationRecord parseAsApplicationRecord(WwRichmessage.InviteMessage inviteMessage) {
        if (inviteMessage == null) {
            return null;
        }

        TeamCommon.ApplicationRecord record = null;

        try {
            record = TeamCommon.ApplicationRecord.parseFrom(inviteMessage.record);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsApplicationRecord", e);
        }

        return record;
    }

    private static WwRichmessage.ApplyMessage parseAsApplyMessage(WwMessage.Message message) {
        WwRichmessage.ApplyMessage info = null;
        try {
            info = WwRichmessage.ApplyMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsAdminMessage", e);
        }

        return info;
    }

    public static WwRichmessage.AtMessage parseAsAtMessage(WwRichmessageBase.Message message) {
        WwRichmessage.AtMessage atMessage = null;

        try {
            atMessage = WwRichmessage.AtMessage.parseFrom(message.data);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsAtMessage", e);
        }

        return atMessage;
    }

    private static WwRichmessage.CheckinPushMessage parseAsAttendanceSummaryMessage(WwMessage.Message message) {
        try {
            return WwRichmessage.CheckinPushMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsJournalSumNotifyContentMessage", e);
        }

        return null;
    }

    public static WwRichmessage.ClockArriveMessage parseAsClockArriveMessage(WwMessage.Message message) {
        WwRichmessage.ClockArriveMessage arriveMessage = null;

        try {
            arriveMessage = WwRichmessage.ClockArriveMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsClockArriveMessage", e);
        }

        return arriveMessage;
    }

    public static WwRichmessage.ClockMessage parseAsClockMessage(WwRichmessageBase.Message message) {
        WwRichmessage.ClockMessage clockMessage = null;

        try {
            clockMessage = WwRichmessage.ClockMessage.parseFrom(message.data);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsClockMessage", e);
        }

        return clockMessage;
    }

    public static WwRichmessage.CloudServiceOpenTips parseAsCloudServiceOpenTips(WwMessage.Message message) {
        WwRichmessage.CloudServiceOpenTips object = null;
        try {
            object = WwRichmessage.CloudServiceOpenTips.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsCloudServiceOpenTips", e);
        }

        return object;
    }

    public static WwRichmessage.EmotionMessage parseAsEmojiMessage(WwMessage.Message message) {
        WwRichmessage.EmotionMessage emotionMessage = null;

        try {
            emotionMessage = WwRichmessage.EmotionMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsVideoMessage ", e);
        }

        return emotionMessage;
    }

    /**
     * A null extraContent throws inside the try and is caught, giving null. The log records the
     * message rather than the exception.
     */
    public static WwMessage.ExtraClockMessage parseAsExtraClockMessage(WwMessage.Message message) {
        WwMessage.ExtraClockMessage clockMessage = null;
        try {
            clockMessage = message.extraContent.getExtension(WwMessage.eXTRACLOCK);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsExtraClockMessage", message);
        }

        return clockMessage;
    }

    public static ExtraLinkProto.ExtraMessageLink parseAsExtraMessageLink(WwMessage.Message message) {
        ExtraLinkProto.ExtraMessageLink extraMessageLink = null;
        try {
            extraMessageLink = message.extraContent.getExtension(WwMessage.mESSAGELINK);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsExtraMessageLink", message);
        }

        return extraMessageLink;
    }

    /**
     * Unlike the clock and link variants, this one checks extraContent for null explicitly before
     * reading the extension.
     */
    public static WwMessage.ExtraQuoteMessage parseAsExtraQuoteMessage(WwMessage.Message message) {
        WwMessage.ExtraQuoteMessage extraQuoteMessage = null;
        try {
            ExtendableMessageNano extraContent = message.extraContent;
            if (extraContent != null) {
                extraQuoteMessage = (WwMessage.ExtraQuoteMessage) extraContent.getExtension(WwMessage.qUOTEMESSAGE);
            }
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsExtraQuoteMessage", message);
        }

        return extraQuoteMessage;
    }

    public static WwRichmessage.FileMessage parseAsFileMessage(WwMessage.Message message) {
        try {
            return WwRichmessage.FileMessage.parseFrom(message.content);
        } catch (Exception e1) {
            Logger3.v("MessageItem", "build", "kContentImage", e1);
        }
        return null;
    }

    public static ForwardMessageProto.ForwardMessages parseAsForwardMessages(WwMessage.Message message) {
        ForwardMessageProto.ForwardMessages forwardMessages = null;

        try {
            forwardMessages = ForwardMessageProto.ForwardMessages.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsForwardMessages", e);
        }

        return forwardMessages;
    }

    /**
     * Even after a successful parse, the result can be null when the payload has no notify part.
     * The debug log records whether that happened.
     */
    private static WwJournal.JournalSumNotifyContent parseAsJournalSumNotifyContentMessage(WwMessage.Message message) {
        try {
            WwJournal.JournalAppMsgContent contentMsg = WwJournal.JournalAppMsgContent.parseFrom(message.content);

            Logger3.v("MessageItem", "parseAsJournalSumNotifyContentMessage subtype=", contentMsg.subtype,
                    " content=[null]?", contentMsg.notify == null);

            return contentMsg.notify;
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsJournalSumNotifyContentMessage", e);
        }
        return null;
    }

    private static LinkMessageProto.LinkMessage parseAsLinkMessages(WwMessage.Message message) {
        LinkMessageProto.LinkMessage linkMessages = null;

        try {
            linkMessages = LinkMessageProto.LinkMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsForwardMessages", e);
        }

        return linkMessages;
    }

    private static WwRedenvelopes.LiShiMsgContent parseAsLishiMessage(WwMessage.Message message) {
        WwRedenvelopes.LiShiMsgContent lishiMessage = null;

        try {
            lishiMessage = WwRedenvelopes.LiShiMsgContent.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsLishiMessage", e);
        }

        return lishiMessage;
    }

    public static WwRichmessage.LocationMessage parseAsLocationMessages(WwMessage.Message message) {
        WwRichmessage.LocationMessage locationMessage = null;

        try {
            locationMessage = WwRichmessage.LocationMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsForwardMessages", e);
        }

        return locationMessage;
    }

    /**
     * Null data returns null without an attempt to parse and without a log entry. Only decode
     * failures are logged.
     */
    public static WwRichmessage.API_MeetingCard parseAsMeetingCard(byte[] data) {
        WwRichmessage.API_MeetingCard sMeetingCard = null;

        try {
            if (data != null) {
                sMeetingCard = WwRichmessage.API_MeetingCard.parseFrom(data);
            }
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsMeetingCard", e);
        }

        return sMeetingCard;
    }

    /**
     * A null message short-circuits to null before the byte-array overload is called.
     */
    public static WwRichmessage.NewsMsg parseAsNewsMsg(WwMessage.Message message) {
        return (null == message) ? null : parseAsNewsMsg(message.content);
    }

    public static WwRichmessage.OutFileSendFailMsg parseAsOutFileSendFailMessage(WwMessage.Message message) {
        WwRichmessage.OutFileSendFailMsg msg = null;

        try {
            msg = WwRichmessage.OutFileSendFailMsg.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsClockArriveMessage", e);
        }

        return msg;
    }

    /**
     * Null data returns null without logging. Decode failures are logged and also return null.
     */
    public static WwRichmessage.PersonalCard parseAsPersonalCardMessage(byte[] data) {
        WwRichmessage.PersonalCard card = null;

        try {
            if (data != null) {
                card = WwRichmessage.PersonalCard.parseFrom(data);
            }
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsRichMessage", e);
        }

        return card;
    }

    public static WwRichmessage.RTXNotifyMessage parseAsRTXNotifyMessage(WwMessage.Message message) {
        WwRichmessage.RTXNotifyMessage rtxNotifyMessage = null;

        try {
            rtxNotifyMessage = WwRichmessage.RTXNotifyMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsAdminMessage", e);
        }

        return rtxNotifyMessage;
    }


}
