package com.tencent.wework.msg.model;
import android.graphics.Point;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.TeamCommon;
import com.tencent.wework.foundation.model.pb.WeDriveCtrlMessageProto;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.ModelConverterUtil;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import unnamed.MessageContentProvider;
import unnamed.CardAction;
import unnamed.DataHolder;
import unnamed.HorizontalContentItem;
import unnamed.ImageTextArea;
import unnamed.JumpItem;
import unnamed.VerticalContentItem;
import unnamed.CloudDiskHelperMessage;
import unnamed.ContactNavigator;
import unnamed.CastUtil;
import unnamed.StringUtil2;

/**
 * One flat holder for every message kind. Each content type fills only the fields it uses and the
 * rest keep their defaults. Many interface getters read the same field, so writing one field
 * changes what each of those getters reports.
 */
public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver, MessageContentProvider {
    public int decryptRet;
    public long fileSize;
    /**
     * Returned by getFileSessionId.
     */
    public byte[] contentBytes;
    public byte[] fileEncryptKey;
    public String fileId;
    public byte[] fileRandomKey;
    /**
     * Returned by getMd5.
     */
    public byte[] rawContent;
    public String ftnUrl;
    /**
     * Read by getAuthInfo and getmAesKey, and as text by getLoginType, so all three see the same
     * value.
     */
    public byte[] aesKey;
    /**
     * Returned by getExtraValue.
     */
    public long expireTime;
    public int fileTypeImageId;
    public String extraValueStr;
    public int bgResource;
    public EmojiInfo emojiInfo;
    public WwRichmessage.EmotionMessage emotionMessage;
    public WwRichmessage.PersonalCard personalCard;
    public CloudDiskHelperMessage cloudDiskHelperMsg;
    public WwRichmessage.ChatApplicationMsg chatApplicationMsg;
    public WwRichmessage.BurnMessage burnMessage;
    public WwRichmessage.OutFileSendFailMsg outFileFailMessage;
    public WwRichmessage.CloudServiceOpenTips cloudServiceOpenTips;
    /**
     * Returned by getmVoiceTime.
     */
    public int readState;
    public WeDriveCtrlMessageProto.WeDriveCtrlMessage weDriveCtrlMessage;
    public CharSequence displayText;
    public int fileState;
    public DataHolder emergencyMainPicTxt = new DataHolder();
    public ImageTextArea imageTextArea = new ImageTextArea();
    public CardAction cardAction = new CardAction();
    public CharSequence title = null;
    public String photoUrl = null;
    public int photoDefaultResId = 0;
    public String timeDesc = null;
    /**
     * Returned by getAnnouncementPicUrl, getAppCardMessageLinkUrl and getUrl as is. getFileUrl
     * maps null or empty to "".
     */
    public String url = null;
    public Point picSize = null;
    /**
     * Backs getAnnouncementAbstract, getAppCardMessageDescription and getFileSizeDesc, and through
     * that getDescription.
     */
    public String description = null;
    public CharSequence clockDesc = null;
    public int videoDuration = 0;
    public long timeStamp = 0L;
    public String durationString = null;
    public int clockState = 0;
    public long sendErrorCode = 0L;
    public byte[] appInfo = null;
    public WwRichmessageBase.RichMessage richMessage = null;
    public ForwardMessageProto.ForwardMessages forwardMessages = null;
    public WwRichmessage.LocationMessage locationMessage = null;
    public LocationDataItem locationData = null;
    public WwRichmessage.VideoMessage videoMessage = null;
    public WwMail.NewMailTips mailTips = null;
    public WwRichmessage.ModifyEmailMessage modifyEmailMessage = null;
    public WwRichmessage.Card card = null;
    public TeamCommon.ApplicationRecord applicationRecord = null;
    public WwRichmessage.ApplyMessage applyMessage = null;
    public WwRichmessage.AppMessage appMessage = null;
    public MessageNano messageEntity = null;
    public byte[] originalData = null;
    public int atMeCount = 0;
    public int atAllCount = 0;
    public User user = null;
    public boolean voiceUnread = false;
    public long[] memberIds = null;
    public long[] forbidVids = null;
    /**
     * Also written by setReceiptionAckState and returned by getReceiptionAckSendState, so those
     * methods and this field share one value.
     */
    public int extraFlags = 0;
    public List<Long> memberIds2 = null;
    public List<Long> memberIds3 = null;
    public long devInfo = 0L;
    public List<CharSequence> forwardContents = null;
    public int autoLinkMask = 0;
    public WwRedenvelopes.HongBaoMsgContent hongBaoContent = null;
    public WwRedenvelopes.HongBaoAckedMsgContent hongBaoAckedContent = null;
    public WwRedenvelopes.LiShiMsgContent liShiMsgContent = null;
    public String senderName = null;
    public long fromCorp = 0L;
    public WwMessage.ExtraSourceApp extraSourceApp = null;
    public WwMessage.ExtraInviteRoomMessage extraInviteRoom = null;
    /**
     * Returned by getReceiptEntryType.
     */
    public int decryptRet2 = 0;
    public int inviteType = 0;
    public int pvMergeSingleConvRecordType = 0;
    public int acceptOrRejectPlatform = 0;
    public int pvMergeValidPlatform = 0;
    public String acceptOrRejectImei = null;
    /**
     * Returned as is by getAppCardMessageIconUrl, which may be null. getAnnouncementID,
     * getExtraUrl and getVideoUrl turn null into an empty string.
     */
    public String appCardMessageIconUrl = null;
    public int cardStyle = 0;
    /**
     * Stays -1 until set. Both getAppCardMessageType and getExtraContentType return it.
     */
    public int appCardMessageType = -1;
    /**
     * Backs getAnnouncementSenderName, getAppCardMessageSubject and getExtraContent.
     */
    public CharSequence announcementSenderName = null;
    public int extraState = 0;
    /**
     * Returned by both getAppAdminInviteButtonTitle and getSubDesc.
     */
    public CharSequence buttonText = null;
    public String h5Link = null;
    public int announcementAttachmentCount = 0;
    public CharSequence mLocalMeetingId = null;
    public int action = 0;
    public CharSequence meetingCode = null;
    public CharSequence docAuthor = null;
    /**
     * Stays -1 until set and is what getMessageReceiver returns.
     */
    public long deadline = -1L;
    public ArrayList<ForwardSummaryParts> messageItemInfoList;
    public List<VerticalContentItem> verticalContentList;
    public List<HorizontalContentItem> horizontalContentList;
    public List<JumpItem> jumpList;

    /**
     * One entry of a forwarded-message summary, with a title, a subtitle and a url.
     */
    public static class ForwardSummaryParts {
        public String subtitle;
        public String title;
        public String url;
    }

    public static boolean isRoomNoticeTips(WwMessage.Message message) {
        // A null message is never a room notice tip.
        return message != null ? isRoomNoticeTips(message.contentType) : false;
    }

    public static boolean isSecretFileMessage(int contentType) {
        return contentType == 651 || contentType == 654;
    }

    public static boolean isSecretFileMessageItemByType(int i) {
        // The union of the other secret predicates: the file types from isSecretFileMessage (651,
        // 654), the image type (653) and the video types (652, 655).
        return i == 651 || i == 652 || i == 653 || i == 655 || i == 654;
    }

    public static boolean isSecretImageMessage(int contentType) {
        return contentType == 653;
    }

    public static boolean isSecretVideoMessage(int contentType) {
        return contentType == 652 || contentType == 655;
    }

    public static boolean isServiceNotification(int contenttype, long param) {
        // Both the content type and the param must match; either one alone is not enough.
        return 3 == contenttype && 10025 == param;
    }

    public static boolean isSetTopRoomMsg(int msgType) {
        return 1052 == msgType;
    }

    private static boolean isSupportAppCardMsg(int contentType) {
        return false;
    }

    /**
     * A null item cannot be forwarded; otherwise the item's own isSupportOriginalForward decides.
     */
    public static boolean isSupportOneByOneForward(MessageItem messageItem) {
        if (messageItem == null) {
            return false;
        }
        return messageItem.isSupportOriginalForward();
    }

    private static boolean isSupportPvMergeMsg(int contentType) {
        return contentType == 40 || contentType == 30;
    }

    public static boolean isSystemAddMemberMessage(int contenttype) {
        return 1002 == contenttype;
    }

    public static boolean isSystemItem(int contentType) {
        // Both ranges are exclusive at the low end, and the first is exclusive at the top too, so
        // 1000 and 1999 are not system items. 11000 is not a system item either, while 12000 is.
        return (contentType > 1000 && contentType < 1999) || (contentType > 11000 && contentType <= 12000);
    }

    public static boolean isTextControl(int i) {
        return 1011 == i;
    }

    public static boolean isTextControl(WwMessage.Message message) {
        // A null message is not a text control.
        return message != null ? isTextControl(message.contentType) : false;
    }

    public static boolean isTextMessage(int i) {
        return i == 0 || 2 == i;
    }

    public static boolean isTransferMoneyMsg(WwMessage.Message message) {
        // A null message is not a transfer; otherwise either of the two types matches.
        return message == null ? false : message.contentType == 574 || message.contentType == 575;
    }

    public static boolean isTransmittingError(int i) {
        return i == 2;
    }

    public static boolean isUserItem(int i) {
        // Covers 0 to 999 and 10000 to 11000 inclusive. 1000 falls in neither this nor
        // isSystemItem, and 11000 counts as a user item rather than a system item.
        return (i >= 0 && i < 1000) || (i > 9999 && i <= 11000);
    }

    public static boolean isVideoMessage(int contentType) {
        // 103 is also matched by isWechatVideo, so a message of that type passes both checks.
        return 5 == contentType || 17 == contentType || 23 == contentType || 22 == contentType || 51 == contentType || 103 == contentType;
    }

    public static boolean isVoiceMessage(int contentType) {
        return 9 == contentType || 16 == contentType || 21 == contentType || 50 == contentType;
    }

    // A voice message counts as unread while bit 4 of its flags is not set.
    private static boolean isVoiceUnread(int messageFlags) {
        // Only the 4 bit is tested. Flags 5 have it set and read as heard; flags 3 do not and read
        // as unread.
        return (messageFlags & 4) == 0;
    }

    public static boolean isWeAppMessage(int contentType) {
        return contentType == 78;
    }

    public static boolean isWechatFile(int contentType) {
        return contentType == 102;
    }

    public static boolean isWechatImage(int contentType) {
        return contentType == 101;
    }

    public static boolean isWechatVideo(int contentType) {
        return contentType == 103;
    }

    public static boolean isWeiXinAppMsg(LinkMessageProto.LinkMessage linkMessage) {
        return linkMessage != null && linkMessage.hasExtension(LinkMessageProto.wEAPPMESSAGE);
    }

    public static FileMessageItem newFileMessageItem() {
        return new FileMessageItem();
    }

    public static ImageMessageItem newImageMessageItem() {
        return new ImageMessageItem();
    }

    public static VideoMessageItem newVideoMessageItem() {
        return new VideoMessageItem();
    }

    public static VoiceMessageItem newVoiceMessageItem() {
        return new VoiceMessageItem();
    }

    public static WwRichmessage.ChatApplicationMsg parseChatApplicationMsg(WwMessage.Message message) {
        if (message != null) {
            try {
                // Any failure while parsing, including malformed content, is swallowed and the
                // method returns null. Callers cannot tell a bad payload from a null message.
                return WwRichmessage.ChatApplicationMsg.parseFrom(message.content);
            } catch (Throwable th) {
            }
        }
        return null;
    }

    private static String parseFileMessage(WwRichmessage.FileMessage fileMessage) {
        // A missing file message gives an empty name rather than null.
        return fileMessage == null ? "" : StringUtil.bytesToString(fileMessage.fileName);
    }

    public static WwRichmessage.PersonalCard parsePersonalCardMessage(WwMessage.Message message) {
        if (message != null) {
            return parseAsPersonalCardMessage(message.content);
        }
        return null;
    }

    public static boolean sIsMixedMessageItem(MessageItem message) {
        try {
            // A null item or any exception from getContentType yields false instead of
            // propagating.
            return isPicTxtMessage(message.getContentType());
        } catch (Throwable th) {
            return false;
        }
    }

    public static MessageItem[] safeCastArray(IMsgItem[] objs) {
        // The constructor reference lets castArray allocate a MessageItem array of the right
        // length, since a generic array cannot be created directly.
        return CastUtil.castArray(objs, MessageItem.class, size -> new MessageItem[size]);
    }

    public static List<MessageItem> safeCastList(List<IMsgItem> list) {
        return CastUtil.castList(list, MessageItem.class);
    }

    public static List<IMsgItem> safeCastListInterface(List<MessageItem> list) {
        return CastUtil.castList(list, IMsgItem.class);
    }

    private void setAppInfo(byte[] bArr) {
        this.appInfo = bArr;
    }

    private void setClockDesc(CharSequence charSequence) {
        this.clockDesc = charSequence;
    }

    private void setDecryptRet(int i) {
        this.decryptRet = i;
    }

    private void setOutFileSendFailMsg(WwRichmessage.OutFileSendFailMsg outFileSendFailMsg) {
        this.outFileFailMessage = outFileSendFailMsg;
    }

    private void setReceiptionAckState(int receiptionAckState) {
        this.extraFlags = receiptionAckState;
    }

    private void updateBaseItem(Message message) {
        // Rebuilds the base fields from message while passing this item's own conversation type,
        // id and sub id.
        createBaseItem(this, getConversationType(), getConversationId(), message, getSubId());
    }

    private void updateVoiceFlag() {
        // Derived from messageFlags, so run this after every change to messageFlags or voiceUnread
        // goes stale.
        this.voiceUnread = isVoiceUnread(this.messageFlags);
    }

    @Override
    public final void addAutoLinkMask(int mask) {
        // Bits are only ever added, never cleared. Adding 1 and then 4 leaves 5, and adding the
        // same mask twice changes nothing.
        this.autoLinkMask |= mask;
    }

    public T buildMockData() {
        return null;
    }

    @Override
    public String getAnnouncementAbstract() {
        return StringUtil.toNonNullString(this.description);
    }

    @Override
    public int getAnnouncementAttachmentCount() {
        return this.announcementAttachmentCount;
    }

    @Override
    public String getAnnouncementID() {
        return StringUtil.toNonNullString(this.appCardMessageIconUrl);
    }

    @Override
    public String getAnnouncementPicUrl() {
        return StringUtil.toNonNullString(this.url);
    }

    @Override
    public String getAnnouncementSenderName() {
        return StringUtil.toNonNullString(this.announcementSenderName);
    }

    @Override
    public String getAnnouncementTitle() {
        return StringUtil.toNonNullString(this.titleText);
    }

    @Override
    public CharSequence getAppAdminInviteButtonTitle() {
        return this.buttonText;
    }

    @Override
    public CharSequence getAppCardMessageDescription() {
        return this.description;
    }

    @Override
    public String getAppCardMessageIconUrl() {
        return this.appCardMessageIconUrl;
    }

    @Override
    public String getAppCardMessageLinkUrl() {
        return this.url;
    }

    @Override
    public CharSequence getAppCardMessageSubject() {
        return this.announcementSenderName;
    }

    @Override
    public CharSequence getAppCardMessageTitle() {
        return this.titleText;
    }

    @Override
    public int getAppCardMessageType() {
        return this.appCardMessageType;
    }

    @Override
    public WwRichmessage.AppMessage getAppMessage() {
        return this.appMessage;
    }

    @Override
    public TeamCommon.ApplicationRecord getApplicationRecord() {
        return this.applicationRecord;
    }

    @Override
    public int getAtAllCount() {
        return this.atAllCount;
    }

    @Override
    public int getAtMeCount() {
        return this.atMeCount;
    }

    @Override
    public byte[] getAuthInfo() {
        return this.aesKey;
    }

    @Override
    public int getAutoLinkMask() {
        return this.autoLinkMask;
    }

    public CardAction getCardAction() {
        return this.cardAction;
    }

    @Override
    public WwRichmessage.Card getCardMsg() {
        return this.card;
    }

    @Override
    public WwRichmessage.ChatApplicationMsg getChatApplicationMsg() {
        return this.chatApplicationMsg;
    }

    @Override
    public CharSequence getClockDesc() {
        return StringUtil.nonNull(this.clockDesc);
    }

    @Override
    public int getClockState() {
        return this.clockState;
    }

    @Override
    public CloudDiskHelperMessage getCloudDiskHelperMsg() {
        return this.cloudDiskHelperMsg;
    }

    @Override
    public WwRichmessage.CloudServiceOpenTips getCloudServiceOpenTips() {
        return this.cloudServiceOpenTips;
    }

    @Override
    public String getCopyContent() {
        return "";
    }

    @Override
    public int getDefaultIcon() {
        return this.cardStyle;
    }

    @Override
    public String getDescription() {
        // Delegates to getFileSizeDesc, so a subclass overriding that method changes this one too.
        return getFileSizeDesc();
    }

    @Override
    public long getDevInfo() {
        return this.devInfo;
    }

    public final String getDocAuthor() {
        return StringUtil.toNonNullString(this.docAuthor);
    }

    public DataHolder getEmergencyMainPicTxt() {
        return this.emergencyMainPicTxt;
    }

    @Override
    public EmojiInfo getEmojiInfo() {
        return this.emojiInfo;
    }

    @Override
    public WwRichmessage.EmotionMessage getEmotionMsg() {
        return this.emotionMessage;
    }

    @Override
    public CharSequence getExtraContent() {
        return StringUtil.nonNull(this.announcementSenderName);
    }

    @Override
    public int getExtraContentType() {
        return this.appCardMessageType;
    }

    @Override
    public int getExtraState() {
        return this.extraState;
    }

    @Override
    public String getExtraUrl() {
        return StringUtil.nonNull(this.appCardMessageIconUrl).toString();
    }

    @Override
    public long getExtraValue() {
        return this.expireTime;
    }

    @Override
    public String getExtraValueStr() {
        return this.extraValueStr;
    }

    @Override
    public byte[] getFileEncryptKey() {
        return this.fileEncryptKey;
    }

    @Override
    public String getFileId() {
        return StringUtil.nonNull(this.fileId).toString();
    }

    @Override
    public byte[] getFileRandomKey() {
        return this.fileRandomKey;
    }

    @Override
    public byte[] getFileSessionId() {
        return this.contentBytes;
    }

    @Override
    public long getFileSize() {
        return this.fileSize;
    }

    @Override
    public String getFileSizeDesc() {
        return this.description;
    }

    @Override
    public int getFileState() {
        return this.fileState;
    }

    @Override
    public int getFileTypeBgId() {
        return this.bgResource;
    }

    @Override
    public int getFileTypeImageId() {
        return this.fileTypeImageId;
    }

    @Override
    public String getFileUrl() {
        return TextUtils.isEmpty(this.url) ? "" : this.url;
    }

    @Override
    public ForwardMessageProto.ForwardMessages getForwardMessages() {
        return this.forwardMessages;
    }

    @Override
    public long getFromCorp() {
        return this.fromCorp;
    }

    @Override
    public String getH5Link() {
        return StringUtil.toNonNullString(this.h5Link);
    }

    public List<HorizontalContentItem> getHorizontalContentList() {
        return this.horizontalContentList;
    }

    public ImageTextArea getImageTextArea() {
        return this.imageTextArea;
    }

    public WwMessage.ExtraInviteRoomMessage getInviteRoomMsg() {
        return this.extraInviteRoom;
    }

    public List<JumpItem> getJumpList() {
        return this.jumpList;
    }

    @Override
    public WwRedenvelopes.LiShiMsgContent getLishiMsg() {
        return this.liShiMsgContent;
    }

    @Override
    public LocationDataItem getLocationDataItem() {
        return this.locationData;
    }

    @Override
    public WwRichmessage.LocationMessage getLocationMessage() {
        return this.locationMessage;
    }

    @Override
    public String getLoginType() {
        return StringUtil.bytesToString(this.aesKey);
    }

    @Override
    public WwMail.NewMailTips getMail() {
        return this.mailTips;
    }

    @Override
    public byte[] getMd5() {
        return this.rawContent;
    }

    @Override
    public final int getMeetingAction() {
        return this.action;
    }

    @Override
    public String getMeetingCode() {
        return StringUtil.toNonNullString(this.meetingCode);
    }

    public List<ForwardSummaryParts> getMessageItemInfoList() {
        return this.messageItemInfoList;
    }

    @Override
    public long getMessageReceiver() {
        return this.deadline;
    }

    @Override
    public WwRichmessage.ModifyEmailMessage getModMail() {
        return this.modifyEmailMessage;
    }

    @Override
    public final byte[] getOriginalData() {
        // Never returns null: an unset field gives a new empty array. Otherwise the stored array
        // itself comes back, so changes by the caller reach this item.
        return this.originalData == null ? new byte[0] : this.originalData;
    }

    @Override
    public WwRichmessage.OutFileSendFailMsg getOutFileSendFailMsg() {
        return this.outFileFailMessage;
    }

    @Override
    public String getPVMergeSingleConvImei() {
        return this.acceptOrRejectImei;
    }

    @Override
    public int getPVMergeSingleConvInviteType() {
        return this.inviteType;
    }

    @Override
    public int getPVMergeSingleConvPlatform() {
        return this.acceptOrRejectPlatform;
    }

    @Override
    public int getPVMergeSingleConvRecordType() {
        return this.pvMergeSingleConvRecordType;
    }

    @Override
    public CharSequence getPVMergeSingleConvRecordWording() {
        // Shares titleText with getAnnouncementTitle and getAppCardMessageTitle.
        return this.titleText;
    }

    @Override
    public int getPVMergeValidPlatform() {
        return this.pvMergeValidPlatform;
    }

    @Override
    public WwRichmessage.PersonalCard getPersonalCard() {
        return this.personalCard;
    }

    @Override
    public int getPhotoDefaultResId() {
        return this.photoDefaultResId;
    }

    @Override
    public String getPhotoUrl() {
        return this.photoUrl;
    }

    @Override
    public int getPicHeight() {
        // Zero when no picture size has been set; getPicWidth behaves the same.
        return this.picSize == null ? 0 : this.picSize.y;
    }

    public final Point getPicSize() {
        return this.picSize;
    }

    @Override
    public int getPicWidth() {
        return this.picSize == null ? 0 : this.picSize.x;
    }

    @Override
    public CharSequence getPreviewContent() {
        return getContent();
    }

    @Override
    public WwRichmessage.BurnMessage getReadBurnMsg() {
        return this.burnMessage;
    }

    @Override
    public CharSequence getReceiptDetailSummary() {
        return getSummary();
    }

    @Override
    public final int getReceiptEntryType() {
        return this.decryptRet2;
    }

    @Override
    public final CharSequence getReceiptStatusInfo() {
        return StringUtil.nonNull(this.displayText);
    }

    @Override
    public int getReceiptionAckSendState() {
        return this.extraFlags;
    }

    @Override
    public WwRedenvelopes.HongBaoAckedMsgContent getRedEnvAckMsg() {
        return this.hongBaoAckedContent;
    }

    @Override
    public WwRedenvelopes.HongBaoMsgContent getRedEnvelopeMsg() {
        return this.hongBaoContent;
    }

    @Override
    public List<CharSequence> getReferenceContent() {
        return this.forwardContents;
    }

    @Override
    public WwRichmessageBase.RichMessage getRichMessage() {
        return this.richMessage;
    }

    @Override
    public WwRichmessage.RTXNotifyMessage getRtxMessage() {
        return (WwRichmessage.RTXNotifyMessage) WwUtil.castTo(this.messageEntity);
    }

    @Override
    public LinkMessageProto.LinkMessage getSaasLinkMessage() {
        return ModelConverterUtil.mergeFrom(new LinkMessageProto.LinkMessage(), getLinkMessage());
    }

    @Override
    public CharSequence getSearchSummary() {
        return StringUtil2.toDisplayText(parseAsTextMessageForHighLight(getOriginalMessage(), ContactNavigator.getInstance().getKeyword_GlobalSearchFragment()));
    }

    @Override
    public long getSendErrorCode() {
        return this.sendErrorCode;
    }

    @Override
    public String getSenderName() {
        return StringUtil.toNonNullString(this.senderName);
    }

    @Override
    public int getSentReceiptionReadCount() {
        // Counts memberIds3, the same list getSentReceiptionReadUserIdList returns, so the count
        // matches that list.
        return WwUtil.getCollectionSize(this.memberIds3);
    }

    @Override
    public List<Long> getSentReceiptionReadUserIdList() {
        return this.memberIds3;
    }

    @Override
    public List<Long> getSentReceiptionUnreadUserIdList() {
        return this.memberIds2;
    }

    @Override
    public WwMessage.ExtraSourceApp getSourceApp() {
        return this.extraSourceApp;
    }

    @Override
    public List<IMsgItem> getSplitedMessageItemList() {
        // The list is fixed-size and empty; add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList(new IMsgItem[0]);
    }

    @Override
    public CharSequence getSubDesc() {
        return this.buttonText;
    }

    @Override
    public CharSequence getSummary() {
        return StringUtil2.toDisplayText(this.summaryText);
    }

    @Override
    public long[] getSystemNeedAppluVids() {
        return this.memberIds;
    }

    @Override
    public long[] getSystemNeedForbidVids() {
        return this.forbidVids;
    }

    @Override
    public String getTimeDesc() {
        return StringUtil.nonNull(this.timeDesc).toString();
    }

    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    @Override
    public CharSequence getTitle() {
        // Null and empty titles both come back as "".
        return TextUtils.isEmpty(this.title) ? "" : this.title;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public User getUser() {
        return this.user;
    }

    public List<VerticalContentItem> getVerticalContentList() {
        return this.verticalContentList;
    }

    @Override
    public WwRichmessage.VideoMessage getVideoContent() {
        return this.videoMessage;
    }

    @Override
    public int getVideoDuration() {
        return this.videoDuration;
    }

    @Override
    public String getVideoDurationDesc() {
        return this.durationString;
    }

    @Override
    @Deprecated
    public WwRichmessage.VideoMessage getVideoMessage() {
        // Returns null instead of throwing when the entity is not a VideoMessage. This reads
        // messageEntity, not the videoMessage field that getVideoContent returns.
        return getMessageEntity() instanceof WwRichmessage.VideoMessage ? (WwRichmessage.VideoMessage) getMessageEntity() : null;
    }

    @Override
    public String getVideoUrl() {
        return StringUtil.toNonNullString(this.appCardMessageIconUrl);
    }

    @Override
    public int getViewType(boolean forwardMode) {
        return this.viewType;
    }

    @Override
    public WeDriveCtrlMessageProto.WeDriveCtrlMessage getWeDriveCtrlMessage() {
        return this.weDriveCtrlMessage;
    }

    @Override
    public WwRichmessage.ApplyMessage getWorkFlowApplyInfo() {
        return this.applyMessage;
    }

    @Override
    public byte[] getmAesKey() {
        return this.aesKey;
    }

    @Override
    public final String getmLocalMeetingId() {
        return StringUtil.toNonNullString(this.mLocalMeetingId);
    }

    @Override
    public String getmMidThumbnailFileId() {
        return this.ftnUrl;
    }

    @Override
    public int getmVoiceTime() {
        return this.readState;
    }

    @Override
    public boolean hasExtraState() {
        // Only positive values count. Zero and negative states both read as having none.
        return this.extraState > 0;
    }

    @Override
    public boolean isAppNoRecvNewsControl(int i) {
        return i == 1039;
    }

    @Override
    public boolean isApproved() {
        // 16777216 is 1 << 24, a single bit of the flag word.
        return WwUtil.hasBitFlag(getFlag(), 16777216);
    }

    public boolean isAudioViewType() {
        // Decided from the file type of titleText alone, not from the content type.
        return FileUtil.getFileType(StringUtil.nonNull(this.titleText).toString()) == FileUtil.FileType.audio;
    }

    @Override
    public boolean isCanBatchFavorite() {
        // Follows isCanFavorite, so batch favoriting is allowed exactly when a single favorite is.
        return isCanFavorite();
    }

    @Override
    public boolean isColleagueBbs() {
        return isColleagueBBS(this.message);
    }
}
