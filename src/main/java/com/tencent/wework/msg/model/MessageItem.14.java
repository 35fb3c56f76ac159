package com.tencent.wework.msg.model;

import android.graphics.Paint;
import android.text.TextUtils;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ExtraLinkProto;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import java.util.List;

import unnamed.OpenApiEngine;
import unnamed.MessageContentProvider;
import unnamed.FileCacheManager;
import unnamed.Logger3;
import unnamed.ImageFileId;
import unnamed.CorpManager;
import unnamed.StringRes;

public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver, MessageContentProvider {
    public static int[] formatArgs;
    public byte[] rawContent;
    public int messageType = 0;
    public long lastTime = 0L;
    public String extraText = null;
    public boolean receiptionAcked = false;
    public int extraStatus = 0;
    public List<Long> memberIds3 = null;
    public WwMessage.ExtraInviteRoomMessage inviteRoomMessage = null;

    /**
     * Mutable summary holder. inviteRoomMessage is public and has no accessor.
     */
    public static class SummaryInfo {
        public int type;
        public CharSequence text;
        public long id;
        public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;
        public boolean enabled;

        public int getType() {
            return type;
        }

        public CharSequence getText() {
            return text;
        }

        public long getId() {
            return id;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setType(int value) {
            type = value;
        }

        public void setEnabled(boolean value) {
            enabled = value;
        }

        public void setText(CharSequence value) {
            text = value;
        }

        public void setId(long value) {
            id = value;
        }
    }

    public static boolean isHistoryForwardMessages(ForwardMessageProto.ForwardMessages forwardMessages) {
        // A null container is treated as not a history forward.
        if (forwardMessages == null) {
            return false;
        }
        return forwardMessages.isHistoryForward;
    }

    public static boolean isImageMessage(Message message) {
        return isImageMessage(message.getInfo());
    }

    public static boolean isOutgoing(Message message) {
        // A null message counts as incoming.
        if (message != null) {
            return isOutgoing(message.getInfo());
        }
        return false;
    }

    public static boolean isRedEnvelopeMsg(WwMessage.Message message) {
        boolean z = false;
        if (message == null) {
            return false;
        }
        if (message.contentType == 26) {
            z = true;
        }
        return z;
    }

    public static boolean isRevokeNotrace(int flag) {
        return WwUtil.hasFlag(flag, 134217728L);
    }

    public static boolean isRevoked(int flag) {
        return WwUtil.hasFlag(flag, 32L);
    }

    public static boolean isRevokedByAck(int flag) {
        return WwUtil.hasFlag(flag, 4128L);
    }

    public static boolean isSupportMergeForward(MessageItem item) {
        boolean z = false;
        if (item == null || item.isRevoked()) {
            return false;
        }
        int type = item.contentType;
        // Type 13 is in the list below, but it only gets there when the link itself allows merge
        // forward.
        if (type == 13 && !item.isLinkMessageSupportMergeForward()) {
            return false;
        }
        if (item.isFileSecret()) {
            return false;
        }
        if (item.isEncryptMessage() && !item.isMessageDecryptSucc()) {
            return false;
        }
        // The check order matters. Revoked items, link messages that refuse merge forward, secret
        // files and encrypted messages that failed to decrypt are all rejected before this type
        // list is consulted. Forward types outside the list pass through isForwardMessage.
        if (type == 0 || type == 1 || type == 2 || type == 3 || type == 8 || type == 7 || type == 5 || type == 6 || type == 13 || type == 14 || type == 15 || type == 34 || type == 17 || type == 23 || type == 19 || type == 20 || type == 49 || type == 22 || type == 51 || type == 48 || type == 221 || type == 25 || type == 29 || type == 104 || type == 26 || type == 31 || type == 33 || type == 32 || type == 35 || type == 601 || type == 38 || type == 10004 || type == 37 || type == 45 || type == 62 || type == 64 || type == 78 || type == 80 || type == 102 || type == 101 || type == 103 || type == 93 || type == 123 || isForwardMessage(type)) {
            z = true;
        }
        return z;
    }

    private static boolean isUserItem(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isUserItem(message.contentType);
    }

    public static boolean isVoiceMessage(WwRichmessage.FileMessage fileMessage) {
        // Only a positive voice duration marks a voice message. Null, zero or negative durations
        // give false.
        if (fileMessage == null || fileMessage.voiceTime <= 0) {
            return false;
        }
        return true;
    }

    public static WwRichmessage.AppCardMessage parseAsAppCardMessage(WwMessage.Message message) {
        if (message != null) {
            return parseAsAppCardMessage(message.content);
        }
        return null;
    }

    public static ExtraLinkProto.ExtraMessageLink parseAsExtraMessageLink(Message message) {
        if (message != null) {
            return parseAsExtraMessageLink(message.getInfo());
        }
        return null;
    }

    public static WwRichmessage.API_MeetingCard parseAsMeetingCard(WwMessage.Message message) {
        if (message != null) {
            return parseAsMeetingCard(message.content);
        }
        return null;
    }

    public static WwRichmessage.API_RichMsg parseAsRichMessage(WwMessage.Message message) {
        if (message != null) {
            return parseAsRichMessage(message.content);
        }
        return null;
    }

    public static WwRichmessage.API_TextCard parseAsTextCard(WwMessage.Message message) {
        if (message != null) {
            return parseAsTextCard(message.content);
        }
        return null;
    }

    /**
     * Returns an empty string, not null, so callers can append the result directly.
     */
    public static CharSequence parseAtMessage(WwRichmessage.AtMessage atMessage, Paint paint) {
        if (atMessage == null) {
            return "";
        }
        return MessageManager.formatAtMessageForEdit(atMessage.uin, null, paint);
    }

    @Override
    public int getMessageType() {
        return this.messageType;
    }

    @Override
    public long getSenderId() {
        return this.senderId;
    }

    @Override
    public final boolean hasForceReceipt() {
        return hasForceReceipt(getFlag());
    }

    @Override
    public boolean isAnnounce() {
        return isAnnounce(getConversationType(), getRemoteConversationId());
    }

    @Override
    public boolean isClockReminder() {
        return 1010 == this.contentType;
    }

    @Override
    public boolean isHadBurn() {
        return isHadBurn(getFlag());
    }

    @Override
    public boolean isReadBurnReading() {
        return isReadBurnReading(getFlag());
    }

    @Override
    public boolean isReceiptionAcked() {
        return this.receiptionAcked;
    }

    public static int getMessageSourceNetStatus(WwMessage.Message message) {
        if (message != null) {
            try {
                // There is no hasExtension check here, so an absent extension also ends in the
                // catch and yields 0.
                ExtendableMessageNano extraContent = message.extraContent;
                if (extraContent != null) {
                    return ((WwMessage.ExtraSourceNet) extraContent.getExtension(WwMessage.sOURCENET)).netStatus;
                }
            } catch (Exception e) {
                // missing or unreadable extension: use the default status
            }
        }
        return 0;
    }

    private static String getMsgSendName(long conversationId, long userId) {
        // The name is looked up before the login-user check, even though the login user always
        // gets the fixed self label.
        String name = ConversationEngine.getInstance().getSenderName(userId, conversationId);
        if (isLoginUser(userId)) {
            return WwUtil.getString(StringRes.message_sender_self);
        }
        // The cross-deploy prefix is added only to a non-empty name, so a missing name never shows
        // the prefix alone.
        if (!TextUtils.isEmpty(name) && CorpManager.getInstance().isOtherCrossDeploy(userId, conversationId)) {
            return TextUtils.concat(new CharSequence[]{WwUtil.getString(StringRes.message_sender_cross_deploy_prefix), name}).toString();
        }
        // For app users, the cached app detail name wins. While no detail is cached, the plain
        // sender name is used.
        if (!User.isAppUser(userId)) {
            return name;
        }
        WwOpenapi.WSNewCorpAppDetail info = OpenApiEngine.getCachedNewOneCorpAppDetail(userId);
        if (info != null) {
            return StringUtil.bytesToString(info.name);
        }
        return name;
    }

    public static boolean isAppBrandMessage(LinkMessageProto.LinkMessage linkMessage) {
        // A null link message counts as not an app-brand message.
        if (linkMessage == null ? false : linkMessage.hasExtension(LinkMessageProto.wEAPPMESSAGE)) {
            return true;
        }
        return false;
    }

    public static boolean isImageMessage(WwRichmessage.FileMessage fileMessage) {
        // Both sides are widened to long before multiplying, so large dimensions cannot overflow
        // int. A zero or negative product counts as not an image.
        if (fileMessage == null || ((long) fileMessage.width) * ((long) fileMessage.height) <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isAnonymousMessage() {
        return isAnonymousMessage(this.flag, this.senderId);
    }

    @Override
    public boolean isAvailable() {
        return isAvailable(this.flag);
    }

    @Override
    public boolean isExpired() {
        return isExpired(getSendErrorCode());
    }

    @Override
    public boolean isOutgoing() {
        return isOutgoing(this.senderId);
    }

    private static CharSequence generateSummary(WwRedenvelopes.LiShiMsgContent content) {
        // A null content gives an empty summary.
        if (content != null) {
            return StringUtil.bytesToString(content.wishing);
        }
        return "";
    }

    public static long getFileEncryptSize(WwRichmessage.FileMessage fileMessage) {
        if (fileMessage == null) {
            return 0;
        }
        // An encryptSize of 0 means it is not set, so the plain size is used. A null message gives
        // 0.
        if (fileMessage.encryptSize != 0) {
            return fileMessage.encryptSize;
        }
        return fileMessage.size;
    }

    /**
     * A null message gives an empty string, not null.
     */
    public static String getImageMessageMD5(Message imageMessage) {
        if (imageMessage != null) {
            return getImageMessageMD5(imageMessage.getInfo());
        }
        return "";
    }

    private static boolean isSupportUserItem(WwMessage.Message it) {
        if (it != null) {
            return isSupportUserItem(it.contentType);
        }
        return false;
    }

    public static LinkMessageProto.LinkMessage[] transformMessage(WwLocalRichMesage.TemplateCard card) {
        // The result always has exactly one element, which stays null when the card is null.
        LinkMessageProto.LinkMessage[] messages = new LinkMessageProto.LinkMessage[1];
        if (card != null) {
            WwLocalRichMesage.MainTitle mainTitle = card.mainTitle;
            String defaultTitle = "";
            String desc;
            if (mainTitle != null && !TextUtils.isEmpty(mainTitle.desc)) {
                desc = card.mainTitle.desc;
            } else {
                desc = "";
            }
            // no title description: fall back to the image text area, then the first vertical content item
            if (TextUtils.isEmpty(desc)) {
                WwLocalRichMesage.ImageTextArea imageTextArea = card.imageTextArea;
                String areaDesc;
                // Only null is checked here, so an empty image-area description is taken as is and
                // the vertical list is not consulted.
                if (imageTextArea != null && (areaDesc = imageTextArea.desc) != null) {
                    desc = areaDesc;
                } else {
                    WwLocalRichMesage.VerticalContentList[] verticalContentList = card.verticalContentList;
                    // Only the first vertical item is used, and its title is preferred over its
                    // desc.
                    if (verticalContentList.length > 0 && verticalContentList[0] != null) {
                        if (verticalContentList[0].title != null) {
                            desc = verticalContentList[0].title;
                        } else if (verticalContentList[0].desc != null) {
                            desc = verticalContentList[0].desc;
                        }
                    }
                }
            }
            WwLocalRichMesage.CardAction cardAction = card.cardAction;
            // Missing parts become empty strings, so each getBytes call below always has a string.
            // getBytes uses the platform default charset.
            String linkUrl = cardAction != null && !TextUtils.isEmpty(cardAction.url) ? card.cardAction.url : "";
            WwLocalRichMesage.CardImage cardImage = card.cardImage;
            String imageUrl = cardImage != null && !TextUtils.isEmpty(cardImage.url) ? card.cardImage.url : "";
            WwLocalRichMesage.MainTitle cardTitle = card.mainTitle;
            messages[0] = transformMessage((cardTitle != null && !TextUtils.isEmpty(cardTitle.title)
                    ? card.mainTitle.title : defaultTitle).getBytes(), desc.getBytes(), linkUrl.getBytes(), imageUrl.getBytes());
        }
        return messages;
    }

    public boolean isTextMessageSupportIntentSpan() {
        Message it = this.originalMessage;
        return it != null && isTextMessageSupportIntentSpan(it.getInfo());
    }

    public static MessageItem buildTemp(int contentType, MessageNano nano, byte[] extraContent) {
        WwMessage.Message message = new WwMessage.Message();
        message.contentType = contentType;
        // A null nano becomes empty content bytes rather than null.
        message.content = nano == null ? new byte[0] : MessageNano.toByteArray(nano);
        try {
            // A failed parse, including null input, is only logged at debug level, and the message
            // is built without extra content.
            message.extraContent = WwMessage.ExtraContent.parseFrom(extraContent);
        } catch (Exception e) {
            Logger3.d("MessageItem", "buildTemp", e.getMessage());
        }
        return buildTemp(null, message);
    }

    private static MessageItem createBaseItem(long id, int type, Message message) {
        return createBaseItem(id, type, message, 0);
    }

    private static CharSequence generateSummary(GrandLogin.VirtualRecommCorpVidInfo info) {
        GrandLogin.CorpBriefInfo corpBrifeInfo;
        String corpFullName;
        // A missing info or brief info still yields a formatted summary, with an empty corp name.
        if (info != null && (corpBrifeInfo = info.corpBrifeInfo) != null) {
            corpFullName = corpBrifeInfo.corpFullName;
        } else {
            corpFullName = "";
        }
        return WwUtil.getFormattedString(StringRes.virtual_recommend_corp_summary, corpFullName);
    }

    public static String getForwardMessageTitle(String title, String suffix) {
        // The title is formatted only when both parts are non-empty and the title does not already
        // end with the suffix, so the suffix is never doubled. Otherwise the title comes back
        // unchanged, including null or empty.
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(suffix) && !title.endsWith(suffix)
                ? WwUtil.getFormattedString(StringRes.forward_message_title, title, suffix) : title;
    }

    public static WwMessage.ExtraSourceNet getMessageSourceNet(WwMessage.Message message) {
        if (message != null) {
            ExtendableMessageNano extraContent = message.extraContent;
            if (extraContent != null) {
                Extension<WwMessage.ExtraContent, WwMessage.ExtraSourceNet> sOURCENET = WwMessage.sOURCENET;
                // An absent extension gives null instead of a default ExtraSourceNet.
                if (extraContent.hasExtension(sOURCENET)) {
                    return message.extraContent.getExtension(sOURCENET);
                }
            }
        }
        return null;
    }

    public static String getPathFromGlideCache(String path) {
        return getPathFromGlideCacheByPath(FileCacheManager.getInstance().getCacheFilePath(path));
    }

    private boolean isSupportUserItem() {
        return isSupportUserItem(this.contentType);
    }

    @Override
    public void updateTimeDesc() {
        updateTimeDesc(lastTime);
    }

    private static MessageItem createBaseItem(long id, int type, Message message, int extra) {
        // A null message gives a null item rather than an empty one.
        if (message == null) {
            return null;
        }
        return createBaseItem(null, type, id, message, extra);
    }

    public static int getMessageSourceNetStatus(ForwardMessageProto.ForwardMessage message) {
        if (message != null) {
            try {
                Extension<ForwardMessageProto.ForwardMessage, WwRichmessage.MessageSourceNet> fORWARDSOURCENET = ForwardMessageProto.fORWARDSOURCENET;
                // With the presence check, the catch only has to cover an unreadable payload.
                if (message.hasExtension(fORWARDSOURCENET)) {
                    return ((WwRichmessage.MessageSourceNet) message.getExtension(fORWARDSOURCENET)).netStatus;
                }
            } catch (Exception e) {
                // missing or unreadable extension: use the default status
            }
        }
        return 0;
    }

    /**
     * The copy carries only the header fields listed below plus extraText. Content, rawContent,
     * lastTime, receipt state and the other fields keep their defaults. Returns null for a null
     * item.
     */
    public static MessageItem createBaseItem(MessageItem item) {
        if (item == null) {
            return null;
        }
        MessageItem copy = new MessageItem<>();
        copy.setLocalId(item.getLocalId());
        copy.setSubId(item.getSubId());
        copy.setRemoteId(item.getRemoteId());
        copy.setMessageType(item.getMessageType());
        copy.setConversationId(item.getConversationId());
        copy.setSequence(item.getSeqence());
        copy.setSenderId(item.getSenderId());
        copy.setContentType(item.getContentType());
        copy.setSendTime(item.getSendTime());
        copy.setFileUrl(item.getFileUrl());
        copy.setExtraState(item.hasExtraState());
        copy.setAppInfo(item.getAppInfo());
        copy.setStauts(item.getStatus());
        copy.extraText = item.extraText;
        // Runs last, after every copied field has been set.
        copy.updateMessageExtraReceiveId();
        return copy;
    }

    public static WwMessage.ExtraSourceNet getMessageSourceNet(Message message) {
        if (message == null) {
            return null;
        }
        WwMessage.Message info = message.getInfo();
        if (info != null) {
            ExtendableMessageNano extraContent = info.extraContent;
            if (extraContent != null) {
                Extension<WwMessage.ExtraContent, WwMessage.ExtraSourceNet> sOURCENET = WwMessage.sOURCENET;
                if (extraContent.hasExtension(sOURCENET)) {
                    return info.extraContent.getExtension(sOURCENET);
                }
            }
        }
        return null;
    }

    public static String getPathFromGlideCache(ImageFileId fileId) {
        return getPathFromGlideCacheByPath(FileCacheManager.getInstance().getCacheFilePathById(fileId));
    }

    private static CharSequence generateSummary(WwJournal.JournalSumNotifyContent content) {
        // A null content gives an empty summary, while a present content returns its title
        // unchanged.
        if (content == null) {
            return "";
        }
        return content.title;
    }

    @Override
    public Message getOriginalMessage(boolean convertFile, boolean forceFileType) {
        // The conversion rewrites the wrapped info in place and stores it back, so every later
        // caller of this method or of originalMessage sees the new contentType and content. It
        // only runs when conversion is requested, the original and the file content exist, and
        // this is a file message.
        if (convertFile && originalMessage != null && getFileContent() != null && isFileMessage()) {
            WwMessage.Message info = originalMessage.getInfo();
            // Files from the disk, or a forced file type, are always rewritten as type 15. Any
            // other file is rewritten only when its stored contentType differs from this item's,
            // so repeated calls do not re-serialize the same content.
            if (!isFromQyDiskFileMessage() && !forceFileType) {
                if (info.contentType != getContentType()) {
                    info.contentType = getContentType();
                    info.content = MessageNano.toByteArray(getFileContent());
                    originalMessage.setInfo(info);
                }
            } else {
                info.contentType = 15;
                info.content = MessageNano.toByteArray(getFileContent());
                originalMessage.setInfo(info);
            }
        }
        return originalMessage;
    }
}
