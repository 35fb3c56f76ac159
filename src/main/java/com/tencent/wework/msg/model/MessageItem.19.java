package com.tencent.wework.msg.model;

import android.graphics.Point;
import android.text.TextUtils;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import unnamed.MessageContentProvider;
import unnamed.StringUtil2;

/**
 * Display and state fields for one chat message, plus the predicates that classify it by content
 * type, view type and flag bits. Most setters store values as given. setTitle, setSummary and
 * setContent normalize their input first.
 */
public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver, MessageContentProvider {


    public static class ForwardSummaryParts {
        public String title;
        public String subtitle;
        public String url;
    }


    public static boolean ignoreUnnecessaryOperationCached;
    public static boolean ignoreUnnecessaryOperation;

    public int messageType = 0;
    public boolean contentRefreshed = false;
    public CharSequence title = null;
    public String photoUrl = null;
    public int photoDefaultResId = 0;
    public long lastTime = 0l;
    public String url = null;
    public String fileId;
    public long fileSize;
    public Point picSize = null;
    // 是否是组合消息类型
    public boolean complex = false;
    public long timeStamp = 0l;
    public int clockState = 0;
    public boolean isRead = false;
    public boolean stateFlag = false;

    public boolean hasRoomHistory;
    public boolean hasHd;
    public boolean voiceUnread = false;//语音文件是否未读
    public boolean hasReceiptMode;
    public boolean allReceipted; //接收者回执是否全部已读
    public boolean isEdited; //接收者回执是否全部未读
    public boolean invitedBySelf;
    public byte[] payloadBytes;
    public byte[] aesKey;

    public long[] memberIds = null;

    public int extraFlags = 0;
    public long devInfo = 0l; // 发送设备信息
    public int autoLinkMask = 0;
    public String senderName = null;
    public long fromCorp = 0l;
    public int extraState = 0;// 消息的扩展状态
    public int announcementAttachmentCount = 0;	// > 0 代表需要认证
    public CharSequence docAuthor = null;	// 文档作者

    public boolean hadReadBurn = false;
    public boolean isSecret = false;

    @Override
    public boolean ismIsHasHd() {
        return hasHd;
    }

    @Override
    public boolean ismIsVoiceUnread() {
        return voiceUnread;
    }

    public boolean isCollectMessage() {
        return (getContentType() == 86);
    }

    @Override
    public boolean isMeetingMessage() {
        return (getContentType() == 87);
    }

    @Override
    public boolean isSystemRoomDismissMessage() {
        return (1023 == getContentType());
    }

    @Override
    public boolean isSystemRedEnvelopeAckMessage() {
        return (1013 == getContentType());
    }

    @Override
    public boolean isSystemPVMergeMultiMessage() {
        // Either of the two content types counts as a merged multi-message.
        return getContentType() == 1018 || getContentType() == 1015;
    }

    @Override
    public boolean isReadBurn() {
        // Read-burn is a single bit of getFlag(). 262144 is 1 << 18, so a flag of 262144 | 64
        // means both read-burn and a private clock.
        return WwUtil.hasFlag(getFlag(), 262144);
    }

    @Override
    public final boolean isReceiptReadPreferred() {
        return hasReceiptMode;
    }

    @Override
    public final boolean isReceiptAllUnRead() {
        return isEdited;
    }

    @Override
    public final boolean isReceiptAllRead() {
        return allReceipted;
    }

    @Override
    public final boolean isFromReceiptMode() {
        // This reads the flags field directly instead of getFlag(). 16384 is 1 << 14.
        return WwUtil.hasFlag(flags, 16384);
    }

    @Override
    public boolean isReceiptModeStartMessage() {
        return isReceiptModeStartMessage(contentType);
    }

    @Override
    public boolean isReceiption() {
        return isReceiption(getContentType());
    }

    @Override
    public boolean isEncryptFail() {
        // Only encrypted messages can fail. A plain message never reports a decrypt failure.
        return isEncryptMessage() && !isMessageDecryptSucc();
    }

    @Override
    public boolean isEncryptFileMessage() {
        if (isEncryptMessage()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isFileP2PMsg() {
        return (getContentType() == 34);
    }

    @Override
    public boolean isHistoryForwarMessages() {
        return hasExtraState();
    }

    @Override
    public boolean isPrivateClock() {
        return WwUtil.hasFlag(getFlag(), 64);
    }

    @Override
    public boolean isPublicClock() {
        return WwUtil.hasFlag(getFlag(), 128);
    }

    public final void setPicSize(Point size) {
        this.picSize = size;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public void setDevInfo(long devInfo) {
        this.devInfo = devInfo;
    }

    @Override
    public void setClockState(int clockState) {
        this.clockState = clockState;
    }

    @Override
    public void setIgnoreUnnecessaryOperation(boolean ignore) {
        // Both fields are static, so this setting applies to every MessageItem at once. After this
        // call the two fields always hold the same value.
        ignoreUnnecessaryOperation = ignore;
        ignoreUnnecessaryOperationCached = ignore;
    }

    @Override
    public final void setAutoLinkMask(int mask) {
        this.autoLinkMask = mask;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public void setFileId(String id) {
        this.fileId = id;
    }

    @Override
    public void setSummary(CharSequence summary) {
        // The summary is stored only in its normalized form.
        this.summary = StringUtil2.normalizeSummary(summary);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title is stored as "", so after this setter title is never null.
        this.title = TextUtils.isEmpty(title) ? "" : title;
    }

    @Override
    public void setContent(CharSequence content) {
        // The content is stored only in its normalized form, as with the summary.
        this.content = StringUtil.normalizeContent(content);
    }

    @Override
    public void setPhotoUrl(String url) {
        this.photoUrl = url;
    }

    @Override
    public void setPhotoDefaultResId(int defaultResId) {
        this.photoDefaultResId = defaultResId;
    }

    @Override
    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void updataImageUrl(String url) {
        this.url = url;
    }

    @Override
    public void setImageContent(WwRichmessage.FileMessage fileInfo) {
        setFileContent(fileInfo);
    }

    @Override
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public boolean isComplex() {
        return complex;
    }

    @Override
    public boolean isInvisible() {
        // In this class a message is never invisible.
        return false;
    }

    public boolean isInvitedBySelf() {
        return invitedBySelf;
    }

    public boolean isSharedHistoryMessage() {
        return hasRoomHistory;
    }

    @Override
    public boolean isLink() {
        return isLink(getContentType());
    }

    @Override
    public boolean needAuth() {
        // Only a positive count needs auth. Zero and negative counts mean no auth.
        return announcementAttachmentCount > 0;
    }

    @Override
    public boolean isLocation() {
        return isLocation(getContentType());
    }

    @Override
    public boolean isVideoViewType() {
        // The video, image and file view-type sets do not overlap, so at most one of these three
        // checks is true for any viewType.
        return (viewType == 10 || viewType == 11 || viewType == 120 || viewType == 119);
    }

    @Override
    public boolean isImageViewType() {
        return (viewType == 1 || viewType == 6 || viewType == 115 || viewType == 116);
    }

    @Override
    public boolean isFileViewType() {
        return (viewType == 2 || viewType == 7 || viewType == 118 || viewType == 117);
    }

    @Override
    public boolean isPersonalCardMsg() {
        return getContentType() == 41;
    }

    @Override
    public boolean isRedEnvlopeMsg() {
        return getContentType() == 26;
    }

    public boolean isQyDiskFile() {
        return getContentType() == 221;
    }

    @Override
    public boolean isFromQyDiskFileMessage() {
        // 221 is also the isQyDiskFile type, so every message passing that check passes this one
        // too, as do 530 and 531.
        return getContentType() == 221 || getContentType() == 530 || getContentType() == 531;
    }

    @Override
    public boolean isEmotionMessage() {
        return isDynamicExpression(contentType);
    }

    @Override
    public boolean isForwardMessage() {
        return isForwardMessage(contentType);
    }

    @Override
    public boolean isVideoMessage() {
        return isVideoMessage(contentType);
    }

    public boolean isVoipCardMessage() {
        return getContentType() == 594;
    }

    @Override
    public boolean isWeAppMessage() {
        return getContentType() == 78;
    }

    @Override
    public boolean isWeworkNotifyMessage() {
        return 502 == contentType;
    }

    @Override
    public boolean isNativeMessageAndSelf() {
        // True only for native messages sent by this user.
        return isNativeMessage() && isSelfSend();
    }

    @Override
    public boolean isServiceNotification() {
        return isServiceNotification(getConversationType(), getRemoteConversationId());
    }

    @Override
    public boolean isUnreadMail() {
        // Any nonzero mail flag counts as unread.
        return getMail().flag != 0;
    }

    public boolean isSupportMailForward() {
        // Only revoked messages are refused for mail forwarding.
        boolean result = !isRevoked();
        return result;
    }

    public void onSetMessageEntity() {
    }

    @Override
    public void onMessageStateChange(Message message, int state) {
    }

    @Override
    public void onSendProgress(Message message, long progress, long total) {
    }

    /**
     * The base class parses nothing and returns null. Callers must handle null unless a subclass
     * overrides this.
     */
    public MessageNano parseMessage(byte[] data) throws InvalidProtocolBufferNanoException {
        return null;
    }

    @Override
    public final boolean resumeContent() {
        // This always asks refreshContent for the resume path (true). It is final, so subclasses
        // cannot change that.
        return refreshContent(true);
    }

    @Override
    public void setFromCorp(long fromCorp) {
        this.fromCorp = fromCorp;
    }

    /**
     * Silent-play state is kept in contentRefreshed. Any other write to that field also changes
     * what this returns.
     */
    public boolean isSilentPlay() {
        return contentRefreshed;
    }

    public void setSilentPlay(boolean silentPlay) {
        this.contentRefreshed = silentPlay;
    }

    @Override
    public boolean isDynamicExpression() {
        return isDynamicExpression(getContentType());
    }

    @Override
    public boolean isHadReadBurn() {
        return hadReadBurn;
    }

    @Override
    public void setIsHadReadBurn(boolean isHadReadBurn) {
        this.hadReadBurn = isHadReadBurn;
    }

    @Override
    public boolean isSystemAddMemberMessage() {
        return isSystemAddMemberMessage(getContentType());
    }

    @Override
    public void setExtraState(boolean isExtraMessage) {
        // Through this setter, extraState only ever holds 0 or 1. isHistoryForwarMessages reads it
        // back through hasExtraState.
        this.extraState = isExtraMessage ? 1 : 0;
    }

    @Override
    public void setAesKey(byte[] aesKey) {
        this.aesKey = aesKey;
    }

    public void setDocAuthor(CharSequence docAuthor) {
        this.docAuthor = docAuthor;
    }

    @Override
    public boolean isSaas() {
        // This is true if the underlying message is SaaS or markIsSaas(true) was called.
        // markIsSaas(false) cannot clear the first case.
        return getMessage().isSaasMessage() || isSecret;
    }

    @Override
    public void markIsSaas(boolean isSecret) {
        this.isSecret = isSecret;
    }

    public static class IdCountText {
        public IdCountText(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }

        public int start;
        public int end;
        public String text;
    }

    public static class RoomInviteInfo {

        public CharSequence text;
        public long time;
        public int code;
        public boolean enabled;

        public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public CharSequence getText() {
            return text;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

}
