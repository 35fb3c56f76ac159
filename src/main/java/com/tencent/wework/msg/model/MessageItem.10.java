package com.tencent.wework.msg.model;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;

import java.util.ArrayList;
import java.util.List;
import unnamed.MessageContentProvider;
import unnamed.NameCardManager;
import unnamed.ContactInfo;
import unnamed.LinkMessageConverter;
import unnamed.ContactNavigator;
import unnamed.Logger3;
import unnamed.ColorRes10;
import unnamed.WechatContactManager;
import unnamed.CorpManager;
import unnamed.StringUtil2;
import unnamed.StringRes10;
import unnamed.FeatureFlags2;
import unnamed.WwLog;
import unnamed.FileCacheManager2;

/**
 * 会话中的单条消息
 */
public class MessageItem<T extends MessageNano>
        extends QuotableMessageItem
        implements IMessageObserver, MessageContentProvider {
    private static final String TAG = "MessageItem";

    public static class RoomInviteInfo {
        public int code;
        public boolean enabled;
        public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;
        public CharSequence text;
        public long time;

        public int getCode() {
            return this.code;
        }

        public CharSequence getText() {
            return this.text;
        }

        public long getTime() {
            return this.time;
        }

        public boolean isEnabled() {
            return this.enabled;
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

    public byte[] contentBytes;
    public long fileEncryptSize;
    public long fileSize;
    public String fileId;
    public String thumbnailFileId;
    public String imageFileId;
    public String url = null;
    public WwRichmessage.FileMessage fileMessage = null;
    public ForwardMessageProto.ForwardMessages forwardMessages = null;
    public LinkMessageProto.LinkMessage linkMessage = null;
    public MessageNano extraEntity = null;
    public User senderUser = null;
    public boolean hasReceipt = false;
    public int extraFlags = 0;
    public List<Long> idList = null;
    public WwRedenvelopes.HongBaoMsgContent hongBaoMsgContent = null;
    public WwMessage.ExtraInviteRoomMessage inviteRoomMessage = null;
    public int decryptStatus;
    public String localFilePath = null;

    @Override
    public String getExtName() {
        // Type 102 is given an extension here, though getName and getFileIdType do not list it.
        int i = this.contentType;
        String str = "";
        switch (i) {
            case 7:
            case 14:
            case 19:
            case 48:
                str = "png";
                break;
            case 8:
            case 15:
            case 20:
            case 49:
            case 102:
                if (!TextUtils.isEmpty(this.text)) {
                    // Keeps everything after the last dot, so "report.pdf" gives "pdf". With no
                    // dot, lastIndexOf returns -1 and the start becomes 0, so "README" comes back
                    // whole as its own extension.
                    str = this.text.toString().substring(this.text.toString().lastIndexOf(".") + 1, this.text.length());
                }
                break;
        }
        Logger3.debug(TAG, "NetSceneShareDoc getExtName ext: ", str, " mContentType: ", Integer.valueOf(this.contentType));
        return str;
    }

    @Override
    public byte[] getFakeCollectionMsgAppinfo() {
        // Returns an empty array rather than null when any level is missing.
        if (this.message == null || this.message.getInfo() == null || this.message.getInfo().fakeCollectionMsgAppinfo == null) {
            return new byte[0];
        }
        return this.message.getInfo().fakeCollectionMsgAppinfo;
    }

    @Override
    @Deprecated
    public WwRichmessage.FileMessage getFileContent() {
        if (getMessageEntity() instanceof WwRichmessage.FileMessage) {
            return (WwRichmessage.FileMessage) getMessageEntity();
        }
        // Never null. A fresh empty FileMessage is returned for other entities, so changes to it
        // are not kept.
        return new WwRichmessage.FileMessage();
    }

    @Override
    public long getFileEncryptSize() {
        // Zero is taken as "unknown", so the plain file size is used instead.
        if (this.fileEncryptSize == 0) {
            return this.fileSize;
        }
        return this.fileEncryptSize;
    }

    @Override
    public int getFileIdType() {
        // Type 8 maps to 1, the image-like types to 3, and anything else to -1.
        int i = this.contentType;
        int i2 = -1;
        switch (i) {
            case 7:
                i2 = 3;
                break;
            case 8:
                i2 = 1;
                break;
            case 14:
            case 15:
            case 19:
            case 20:
            case 48:
            case 49:
                i2 = 3;
                break;
        }
        Logger3.debug(TAG, "NetSceneShareDoc getFileIdType: ", Integer.valueOf(i2), " mContentType: ", Integer.valueOf(this.contentType));
        return i2;
    }

    public String getFileMessageH5Str(int i) {
        // Type 34 and unfinished files get the generic label. Otherwise text must be non-null,
        // since its file name is HTML-encoded into the line.
        return (i == 34 || !isFileMessageFinished()) ? "<div style=\"color:#262626;\">[文件]</div>" : String.format("<div style=\"color:#262626;\">[文件: %s] 可在邮件附件查看</div>", TextUtils.htmlEncode(this.text.toString()));
    }

    @Override
    public String getForwardMessageTitle() {
        if (this.forwardMessages == null) {
            return null;
        }
        return StringUtil.asString(this.forwardMessages.messageTitle);
    }

    @Override
    public ResourceKey getForwardSummary() {
        ResourceKey resourceKey = new ResourceKey();
        resourceKey.mValue = getBaseForwardSummary();
        return resourceKey;
    }

    public String getImageMessageH5Str(int i) {
        String str = this.url;
        if (str != null && this.contentType != 14 && this.contentType != 48) {
            str = String.format("%s/0", str);
        } else if (isFileMessageFinished()) {
            // A positive i numbers the image, as in "[图片2]". Zero or less gives the bare label.
            return i > 0 ? String.format("<div style=\"color:#262626;\">[图片%1$s] 可在邮件附件查看</div>", Integer.valueOf(i)) : String.format("<div style=\"color:#262626;\">[图片] 可在邮件附件查看</div>", new Object[0]);
        }
        // Reached when there is no url and the file is not finished.
        if (str == null) {
            return String.format("<div style=\"color:#262626;\">[无效图片]</div>", new Object[0]);
        }
        // The url is HTML-encoded once and used for both href and src. The "%%" in the template
        // yields a literal "%".
        String encodedUrl = TextUtils.htmlEncode(str);
        return String.format("<div><a href=\"%s\"><img style=\"max-width:100%% !important;\" src=\"%s\"/></a></div>", encodedUrl, encodedUrl);
    }

    @Override
    public int getImageSizeType() {
        // 0 for FTN pictures, 3 when an HD version exists, otherwise 2.
        return isFtnPic(getContentType()) ? 0 : ismIsHasHd() ? 3 : 2;
    }

    @Override
    public long getInviteMemberId() {
        try {
            // Takes the first element of the split content. Any failure along the way, such as a
            // missing message or info or a non-numeric value, returns -1.
            return Long.parseLong(splitMsgContent(parseAsStringMessage(message.getInfo()))[0]);
        } catch (Throwable th) {
            return -1L;
        }
    }

    public long[] getInviteMemberIds() {
        try {
            // Each element goes through parseLongSafe. A failure anywhere else in this path
            // returns an empty array rather than null.
            String[] splitMsgContent = splitMsgContent(parseAsStringMessage(message.getInfo()));
            ArrayList arrayList = new ArrayList();
            for (String str : splitMsgContent) {
                arrayList.add(Long.valueOf(WwUtil.parseLongSafe(str)));
            }
            return WwUtil.toLongArray(arrayList);
        } catch (Throwable th) {
            return new long[0];
        }
    }

    @Override
    public LinkMessageProto.LinkMessage getLinkMessage() {
        // Cached on first success. Later calls return the cached value even if getMessageEntity()
        // would now give something else.
        if (this.linkMessage == null && (getMessageEntity() instanceof LinkMessageProto.LinkMessage)) {
            this.linkMessage = (LinkMessageProto.LinkMessage) getMessageEntity();
        }
        return this.linkMessage;
    }

    @Override
    public Common.GovUnitInfo getMainUnitInfo() {
        Common.GovUnitInfo govUnitInfo = null;
        ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfo(getSenderId());
        if (!(contactInfo == null || contactInfo.getUser() == null)) {
            govUnitInfo = contactInfo.getUser().getMainUnitInfo();
        }
        return govUnitInfo;
    }

    public CharSequence getMainUnitName() {
        ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfo(getSenderId());
        // SaaS-only users report no unit name, the same as a missing contact.
        if (contactInfo == null || contactInfo.getUser() == null || contactInfo.getUser().isOnlySaasUser()) {
            return null;
        }
        return contactInfo.getUser().getMainUnitName();
    }

    @Override
    public WwMessage.MessageExtras getMessageExtra() {
        if (this.message != null && this.message.getInfo() != null) {
            return this.message.getInfo().extras;
        }
        return null;
    }

    @Override
    public WwMessage.ExtraContent getMessageExtraContent() {
        if (this.message != null && this.message.getInfo() != null) {
            return this.message.getInfo().extraContent;
        }
        return null;
    }

    @Override
    public WwMessage.ExtraSourceNet getMessageSourceNet() {
        return getMessageSourceNet(this);
    }

    @Override
    public int getMessageSourceNetStatus() {
        return getMessageSourceNetStatus(this);
    }

    @Override
    public String getName() {
        int i = this.contentType;
        String str = "";
        switch (i) {
            case 7:
            case 14:
            case 19:
            case 48:
                str = WwUtil.getStringRes(StringRes10.fileLabel);
                break;
            case 8:
            case 15:
            case 20:
            case 49:
                if (!TextUtils.isEmpty(this.text)) {
                    str = this.text.toString();
                    break;
                }
                break;
        }
        Logger3.debug(TAG, "NetSceneShareDoc getFileName name: ", str, " mContentType: ", Integer.valueOf(this.contentType));
        return str;
    }

    @Override
    public String getNameWithoutExt() {
        String name = getName();
        String str = "." + getExtName();
        // Strips "." plus the extension only when the name really ends with it. When getExtName
        // returned the whole dotless name, the suffix is ".README", which cannot match, so the
        // name is kept. Type 102 gets an extension but an empty name here, so it stays "".
        return (name == null || !name.endsWith(str)) ? name : name.substring(0, name.length() - str.length());
    }

    @Override
    public Message getOriginalMessage(boolean z) {
        // Rewrites the stored info in place, and only when its contentType differs from this
        // item's. The content is re-encoded from getFileContent(), and the change is pushed back
        // through setInfo.
        if (z && this.message != null && getFileContent() != null && isFileMessage()) {
            WwMessage.Message info = this.message.getInfo();
            if (info.contentType != getContentType()) {
                info.contentType = getContentType();
                info.content = MessageNano.toByteArray(getFileContent());
                this.message.setInfo(info);
            }
        }
        return this.message;
    }

    @Override
    public CharSequence getQuoteSummary() {
        CharSequence formatText = StringUtil2.formatText(this.text);
        if (StringUtil.length(formatText) > 500) {
            formatText = formatText.subSequence(0, 500);
        }
        return formatText;
    }

    @Override
    public QyDiskProto.QyFileForwardInfo getQyFileForwardInfo() {
        if (!isFileMessage()) {
            return null;
        }
        try {
            // The content is parsed afresh from the stored message. A missing message or bad bytes
            // are logged and give null.
            WwRichmessage.FileMessage parseFrom = WwRichmessage.FileMessage.parseFrom(this.message.getInfo().content);
            if (isFromQyDiskFileMessage()) {
                return QyDiskProto.QyFileForwardInfo.parseFrom(parseFrom.qyFileForwardInfo);
            }
            return null;
        } catch (Exception e) {
            WwLog.logException(TAG, "getQyFileForwardInfo() Exception. ", e);
            return null;
        }
    }

    @Override
    public int getRevokTime() {
        WwMessage.MessageExtras messageExtra = getMessageExtra();
        if (messageExtra != null) {
            // 0 when there are no extras.
            return messageExtra.revokeTime;
        }
        return 0;
    }

    @Override
    public byte[] getRoomCode() {
        return this.inviteRoomMessage == null ? null : this.inviteRoomMessage.roomCode;
    }

    @Override
    public WwMessage.ExtraContent getSaasMessageExtraContent() {
        // Returned only when the message carries a SaaS message. Otherwise null even if
        // extraContent is set.
        if (this.message != null && this.message.hasSaasMessage() && this.message.getInfo() != null) {
            return this.message.getInfo().extraContent;
        }
        return null;
    }

    @Override
    public WwRichmessage.API_TaskCard getTaskMsg() {
        if (this.extraEntity instanceof WwRichmessage.API_TaskCard) {
            return (WwRichmessage.API_TaskCard) this.extraEntity;
        }
        return null;
    }

    @Override
    public int getTcntDocMessageType() {
        if (this.contentType != 13 || getMessageEntity() == null || !(getMessageEntity() instanceof LinkMessageProto.LinkMessage)) {
            return 0;
        }
        WwRichmessage.TcntDocumentMessage tcntDocument = LinkMessageConverter.toTcntDocument((LinkMessageProto.LinkMessage) getMessageEntity());
        if (tcntDocument == null) {
            return 0;
        }
        return tcntDocument.docType;
    }

    public String getTextMessageH5Str() {
        if (this.text == null) {
            return null;
        }
        String encodedText = TextUtils.htmlEncode(this.text.toString());
        // The receipt prefix appears only when the corp does not force continuous receipts and
        // this message has a receipt. Null text gives null, not an empty div.
        return (CorpManager.getInstance().isSupportForceContinuousReceipt() || !hasReceiption()) ? String.format("<div style=\"color:#262626;\">%s</div>", encodedText) : String.format("<div style=\"color:#262626;\">[回执消息]%s</div>", encodedText);
    }

    @Override
    public CharSequence getTitleSuffix() {
        ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfo(getSenderId());
        if (contactInfo == null || contactInfo.getUser() == null) {
            return "";
        }
        // Only used for the sender's own corp: the cross-deploy label plus corp name, or empty.
        CharSequence concat = contactInfo.isCrossDeployContact() ? TextUtils.concat(WwUtil.getStringRes(StringRes10.crossDeployLabel), contactInfo.getUser().getCrossDeployCorpName()) : "";
        if (!CorpManager.getInstance().isSelfCorp(getFromCorp())) {
            // For other corps, the stranger label comes first, then the WeChat suffix, then the
            // masked corp name. nullToEmpty means this never returns null.
            return StringUtil.nullToEmpty(WechatContactManager.getInstance().isWechatStranger(contactInfo.getUserId()) ? WwUtil.getStringRes(StringRes10.strangerLabel) : contactInfo.isWechatUser() ? ContactNavigator.getInstance().adaptWechatSuffix() : CorpManager.getInstance().getMaskedCorpName(contactInfo.getUser(), false, ""));
        }
        return StringUtil.nullToEmpty(concat);
    }

    @Override
    public int getTitleSuffixColorResId() {
        int i = ColorRes10.colorDefault;
        ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfo(getSenderId());
        if (contactInfo != null) {
            if (contactInfo.isWechatUser()) {
                i = ColorRes10.colorWechat;
            } else if (!contactInfo.isExternal() && contactInfo.isCrossDeployContact()) {
                i = ColorRes10.colorExternal;
            }
        }
        return i;
    }

    @Override
    public CharSequence getTitleWithCorpSuffix(String str, int i, int i2) {
        return formatMessageTitle(getTitle(), getSenderId(), getFromCorp(), str, i, i2);
    }

    @Override
    public String getUrlOrFileId() {
        // A non-empty fileId is preferred over url. If both are missing the result is "", never
        // null.
        String str = (this.fileId == null || this.fileId.length() <= 0) ? this.url : this.fileId;
        if (str == null) {
            str = "";
        }
        Logger3.debug(TAG, "NetSceneShareDoc getUrlOrFileId: ", str, " mContentType: ", Integer.valueOf(this.contentType));
        return str;
    }

    @Override
    public String getmThumbnailFileId() {
        Logger3.info(TAG, "getmThumbnailFileId", this.thumbnailFileId);
        return this.thumbnailFileId;
    }

    @Override
    public boolean hasClock() {
        return isPrivateClock() || isPublicClock();
    }

    @Override
    public boolean hasReceiption() {
        return this.hasReceipt;
    }

    @Override
    public boolean interceptGetUnitInfo() {
        // Checks senderUser directly, unlike the contact lookups used for the unit name.
        return this.senderUser != null && this.senderUser.isOnlySaasUser();
    }

    @Override
    public boolean isAppBrandMessage() {
        if (this.contentType == 13 && getMessageEntity() != null && (getMessageEntity() instanceof LinkMessageProto.LinkMessage)) {
            return LinkMessageConverter.isAppBrandLink((LinkMessageProto.LinkMessage) getMessageEntity());
        }
        return false;
    }

    @Override
    public boolean isAppConversation() {
        return isAppConversation(getConversationType());
    }

    @Override
    public boolean isAtMeRedEnvelope() {
        return this.hongBaoMsgContent != null && this.hongBaoMsgContent.tovidlist != null && isAtMeIncentiveRedEnvelope(this.hongBaoMsgContent);
    }

    @Override
    public boolean isCalendarCardMessage() {
        // Covers content types 515 and 516. For CalEventShareBaseMessageItem, meeting-detail cards
        // are left out.
        if ((this instanceof CalEventShareBaseMessageItem ? !((CalEventShareBaseMessageItem) this).isMeetingDetailCard() : true) && (getContentType() == 516 || getContentType() == 515)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isCanFavorite() {
        // Types 26 and 34 are always favoritable and skip the checks below. Unlisted types never
        // are.
        switch (this.contentType) {
            case 26:
            case 34:
                return true;
            case 0:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 31:
            case 32:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
            case 45:
            case 48:
            case 49:
            case 50:
            case 51:
            case 64:
            case 80:
            case 221:
            case 570:
            case 601:
            case 656:
            case 10004:
                // outgoing messages can only be favorited once their send status is 2
                return !(NameCardManager.getInstance().isNameCardLinkMessage(this) || (isEncryptMessage() && !isMessageDecryptSucc()) || isReadBurn() || isFileSecret()) && !(isOutgoing() && this.sendStatus != 2);
            default:
                return false;
        }
    }

    @Override
    public boolean isChatApplyMessageItem() {
        return isChatApplyMessageItem(this.contentType);
    }

    @Override
    public boolean isCloseCloudServiceOpenTips() {
        return 600 == this.contentType;
    }

    @Override
    public boolean isCross() {
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(getConversationId());
        return conversationItem != null && conversationItem.isCrossDeploy();
    }

    @Override
    public boolean isCrossNetworkLimited() {
        return isCrossNetworkLimited(this);
    }

    @Override
    public boolean isDocumentMessage() {
        if (this.contentType == 13 && getMessageEntity() != null && (getMessageEntity() instanceof LinkMessageProto.LinkMessage)) {
            return LinkMessageConverter.isDocumentLink((LinkMessageProto.LinkMessage) getMessageEntity());
        }
        return false;
    }

    @Override
    public boolean isEmergencyNotify() {
        // Only in conversation type 6, with content type 601 or 93.
        return (getConversationType() == 6 && getContentType() == 601) || (getConversationType() == 6 && getContentType() == 93);
    }

    @Override
    public boolean isEncryptMessage() {
        if (this.message != null) {
            // Prefers the parsed message and falls back to the raw one when there is none.
            return FeatureFlags2.isEncrypted(this.message);
        }
        return FeatureFlags2.isEncryptedRaw(this.rawMessage);
    }

    public boolean isEncryptMessageSendFail() {
        // Every level is null-checked, so a message without extras counts as not failed.
        return this.message != null && this.message.getInfo() != null && this.message.getInfo().extras != null && this.message.getInfo().extras.sendErrorCode == 30;
    }

    @Override
    public boolean isFileMessage() {
        return isFileMessage(this.contentType);
    }

    @Override
    public boolean isFileMessageFinished() {
        // The order matters. An existing local copy wins outright. With a fileId, non-image types
        // ask the download engine, which needs text to be non-null. The image types 7/14/19/48
        // fall through to the cache checks below.
        if (this.localFilePath != null && FileUtil.fileExists(this.localFilePath)) {
            return true;
        }
        if (this.fileId != null) {
            switch (this.contentType) {
                case 7:
                case 14:
                case 19:
                case 48:
                    break;
                default:
                    return FileDownloadEngine.isDownloadComplete(this.fileId, this.text.toString(), this.fileSize);
            }
        }
        if (isFtnPic(this.contentType)) {
            // An FTN picture counts as finished if any one of its three ids is cached.
            return FileCacheManager2.getInstance().isCachedFile(this.fileId, 0, true) || FileCacheManager2.getInstance().isCachedFile(this.imageFileId, 0, true) || FileCacheManager2.getInstance().isCachedFile(this.thumbnailFileId, 0, true);
        }
        // Type 7 is looked up by url and everything else by fileId. The second argument is false
        // only for type 7.
        return FileCacheManager2.getInstance().getCachedFile(this.contentType == 7 ? this.url : this.fileId, this.contentType != 7) != null;
    }

    @Override
    public boolean isFileSecret() {
        return isFileMessage() && this.fileMessage != null && this.fileMessage.safeflag == 1;
    }

    public boolean isFromFeedbackConv() {
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(getConversationId());
        if (conversationItem == null || !conversationItem.isNewFeedback()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isGroupNotice() {
        return isGroupNotice(getFlag());
    }

    @Override
    public boolean isImageMessage() {
        return isImageMessage(this.contentType);
    }

    public boolean isKFMenu() {
        if (getMessageExtraContent() != null && getMessageExtraContent().hasExtension(WwMessage.isKfMenuMsg)) {
            return getMessageExtraContent().getExtension(WwMessage.isKfMenuMsg).booleanValue();
        }
        return false;
    }

    @Override
    public boolean isLinkMessageSupportMergeForward() {
        if (this.contentType == 13) {
            try {
                // Called only to fill the cached linkMessage. Any parse failure is swallowed, and
                // the answer is always true.
                getLinkMessage();
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    public boolean isMessageDecryptSucc() {
        // Same fallback, using decryptStatus when no parsed message exists.
        return this.message != null ? FeatureFlags2.isDecryptSucc(this.message) : FeatureFlags2.isDecryptSuccRaw(this.decryptStatus);
    }

    public boolean isMultipleMessage() {
        // && binds tighter than ||, so type 123 is multiple whatever its forward messages are.
        return 123 == this.contentType || getForwardMessages() != null && getForwardMessages().isMixedMessage;
    }

    @Override
    public boolean isNativeMessage() {
        WwMessage.MessageExtras messageExtra = getMessageExtra();
        if (messageExtra != null) {
            return messageExtra.isNativeSendMessage;
        }
        return false;
    }

    @Override
    public boolean isNewUserItem() {
        return isNewUserItem(this.contentType);
    }

    @Override
    public boolean isSecretFileData() {
        return isSecretFileData(this.contentType, getFlag());
    }

    @Override
    public boolean isSelfSend() {
        return isLoginUser(getSenderId());
    }

    @Override
    public boolean isSupportForward() {
        // The checks run in order. A revoked message never forwards. A name-card link forwards
        // even if the file is secret. A secret file blocks every later rule.
        if (isRevoked()) {
            return false;
        }
        if (NameCardManager.getInstance().isNameCardLinkMessage(this)) {
            return true;
        }
        if (isFileSecret()) {
            return false;
        }
        return isSupportOneByOneForward(this) || isSupportMergeForward() || (this.contentType == 13 || this.contentType == 4 || this.contentType == 36 || this.contentType == 41 || this.contentType == 63 || this.contentType == 145 || this.contentType == 516 || this.contentType == 579 || this.contentType == 581 || this.contentType == 78);
    }

    @Override
    public boolean isSupportMergeForward() {
        // Name-card links and read-burn messages never merge-forward. isSupportForward and
        // isSupportMultiSelect both inherit this.
        if (NameCardManager.getInstance().isNameCardLinkMessage(this) || isReadBurn()) {
            return false;
        }
        return isSupportMergeForward(this);
    }

    @Override
    public boolean isSupportMultiSelect() {
        switch (getContentType()) {
            case 16:
            case 18:
            case 40:
            case 54:
            case 62:
            case 89:
            case 213:
            case 501:
            case 516:
            case 579:
            case 581:
                return true;
            default:
                return isSupportMergeForward();
        }
    }
}
