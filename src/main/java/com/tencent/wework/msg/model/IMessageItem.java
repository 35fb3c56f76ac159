/*
 * Declares the message-module view of a message item: content getters typed by protobuf nano
 * messages from several schemas, boolean checks on the item's kind and state, receipt and
 * read-burn queries, and setters that change content, time, flags and keys after the item is
 * built. Because it extends IMsgItem, every implementation must supply both contracts. Several
 * operations come in overloads that implementers keep side by side (getOriginalMessage,
 * updateTimeDesc, getTitleWithCorpSuffix, getH5RepresentString, toString). The interface itself
 * fixes no order of calls; any ordering between setters and getters is left to implementations.
 */
package com.tencent.wework.msg.model;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.foundation.model.pb.AdminMessageProto;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.TeamCommon;
import com.tencent.wework.foundation.model.pb.WeDriveCtrlMessageProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.util.List;

import unnamed.CloudDiskHelperMessage;
import unnamed.H5ConvertView;
import unnamed.H5MessageInfo;

/**
 * A message item as the message module sees it: what other modules see (IMsgItem) plus the
 * content getters and the state that the chat screens read from every kind of item.
 */
public interface IMessageItem extends IMsgItem {
    boolean IsImportantContactMsg();
    /**
     * Takes the message, its conversation, its conversation id, a sender name and a summary as
     * arguments instead of reading them from the item, so a caller can ask for the summary of any
     * message. The result is a CharSequence, which leaves room for styled text.
     */
    CharSequence generateMessageSummary(WwMessage.Message message, boolean hasReceiption, String sender, CharSequence summary, long conversationId, WwConversation.Conversation conversation);
    String getAttachPath();
    String getBaseForwardSummary();
    ResourceKey getForwardSummary();
    int getImageSizeType();
    long getInviteMemberId();
    Common.GovUnitInfo getMainUnitInfo();
    int getMessageSourceNetStatus();
    /**
     * One of three getOriginalMessage overloads: no argument, convertFile, and convertFile with
     * forceFileType; each returns a local Message.
     */
    Message getOriginalMessage(boolean convertFile);
    QyDiskProto.QyFileForwardInfo getQyFileForwardInfo();
    int getRevokTime();
    byte[] getRoomCode();
    WwMessage.ExtraContent getSaasMessageExtraContent();
    WwRichmessage.API_TaskCard getTaskMsg();
    int getTcntDocMessageType();
    CharSequence getTitleSuffix();
    int getTitleSuffixColorResId();
    /**
     * Three-argument form of the title with corp suffix; a one-argument form taking only the
     * conversation name also exists, and an implementation must provide both.
     */
    CharSequence getTitleWithCorpSuffix(String str, int i, int i2);
    String getUrlOrFileId();
    boolean hasClock();
    boolean interceptGetUnitInfo();
    boolean isAppBrandMessage();
    boolean isAtMeRedEnvelope();
    boolean isCalendarCardMessage();
    boolean isCanFavorite();
    boolean isChatApplyMessageItem();
    boolean isCloseCloudServiceOpenTips();
    boolean isDocumentMessage();
    boolean isEmergencyNotify();
    boolean isFileMessageFinished();
    boolean isGroupNotice();
    boolean isNativeMessage();
    boolean isNewUserItem();
    boolean isSelfSend();
    boolean isSupportForward();
    boolean isSupportMultiSelect();
    /**
     * Returns a String, while the overload taking an H5ConvertView and a position returns a
     * CharSequence.
     */
    String getH5RepresentString(H5MessageInfo messageInfo, int serviceId);
    CharSequence getTitleWithCorpSuffix(String conversationName);
    boolean isMarkDownMessage();
    boolean isOutFileSendFail();
    boolean isRoomChangeTips();
    boolean isSetTopRoomMsg();
    /**
     * One of three updateTimeDesc overloads: no argument, a single long, and this one with the
     * current message time plus two flags; getTimeDesc reads the resulting text as a String.
     */
    void updateTimeDesc(long currentMessageTime, boolean isGroup, boolean isOpen);
    boolean hasForceReceipt();
    boolean isClockReminder();
    boolean isHadBurn();
    boolean isReadBurnReading();
    boolean isReceiptionAcked();
    boolean isAvailable();
    boolean isExpired();
    void updateTimeDesc();
    Message getOriginalMessage(boolean convertFile, boolean forceFileType);
    /**
     * The auto-link mask is one int exchanged by three members: addAutoLinkMask, setAutoLinkMask
     * and getAutoLinkMask.
     */
    void addAutoLinkMask(int mask);
    String getAnnouncementAbstract();
    int getAnnouncementAttachmentCount();
    String getAnnouncementID();
    String getAnnouncementPicUrl();
    String getAnnouncementSenderName();
    String getAnnouncementTitle();
    CharSequence getAppAdminInviteButtonTitle();
    CharSequence getAppCardMessageDescription();
    String getAppCardMessageIconUrl();
    String getAppCardMessageLinkUrl();
    CharSequence getAppCardMessageSubject();
    CharSequence getAppCardMessageTitle();
    int getAppCardMessageType();
    WwRichmessage.AppMessage getAppMessage();
    TeamCommon.ApplicationRecord getApplicationRecord();
    int getAtAllCount();
    int getAutoLinkMask();
    WwRichmessage.ChatApplicationMsg getChatApplicationMsg();
    CharSequence getClockDesc();
    int getClockState();
    CloudDiskHelperMessage getCloudDiskHelperMsg();
    WwRichmessage.CloudServiceOpenTips getCloudServiceOpenTips();
    String getCopyContent();
    int getDefaultIcon();
    int getExtraContentType();
    int getExtraState();
    String getExtraUrl();
    long getExtraValue();
    String getExtraValueStr();
    String getFileSizeDesc();
    int getFileState();
    int getFileTypeBgId();
    String getH5Link();
    WwRedenvelopes.LiShiMsgContent getLishiMsg();
    LocationDataItem getLocationDataItem();
    String getLoginType();
    WwMail.NewMailTips getMail();
    int getMeetingAction();
    String getMeetingCode();
    long getMessageReceiver();
    WwRichmessage.ModifyEmailMessage getModMail();
    byte[] getOriginalData();
    WwRichmessage.OutFileSendFailMsg getOutFileSendFailMsg();
    String getPVMergeSingleConvImei();
    int getPVMergeSingleConvInviteType();
    int getPVMergeSingleConvPlatform();
    int getPVMergeSingleConvRecordType();
    CharSequence getPVMergeSingleConvRecordWording();
    int getPVMergeValidPlatform();
    WwRichmessage.PersonalCard getPersonalCard();
    int getPhotoDefaultResId();
    CharSequence getPreviewContent();
    WwRichmessage.BurnMessage getReadBurnMsg();
    CharSequence getReceiptDetailSummary();
    int getReceiptEntryType();
    CharSequence getReceiptStatusInfo();
    int getReceiptionAckSendState();
    WwRedenvelopes.HongBaoAckedMsgContent getRedEnvAckMsg();
    WwRedenvelopes.HongBaoMsgContent getRedEnvelopeMsg();
    List<CharSequence> getReferenceContent();
    WwRichmessage.RTXNotifyMessage getRtxMessage();
    LinkMessageProto.LinkMessage getSaasLinkMessage();
    CharSequence getSearchSummary();
    long getSendErrorCode();
    int getSentReceiptionReadCount();
    List<Long> getSentReceiptionReadUserIdList();
    List<Long> getSentReceiptionUnreadUserIdList();
    WwMessage.ExtraSourceApp getSourceApp();
    CharSequence getSubDesc();
    /**
     * setSystemRoomRuleMessages takes two long arrays, member ids and forbid vids; this getter and
     * getSystemNeedForbidVids return long arrays of the same kind.
     */
    long[] getSystemNeedAppluVids();
    long[] getSystemNeedForbidVids();
    String getTimeDesc();
    long getTimeStamp();
    User getUser();
    WwRichmessage.VideoMessage getVideoContent();
    int getVideoDuration();
    String getVideoDurationDesc();
    WeDriveCtrlMessageProto.WeDriveCtrlMessage getWeDriveCtrlMessage();
    WwRichmessage.ApplyMessage getWorkFlowApplyInfo();
    String getmLocalMeetingId();
    int getmVoiceTime();
    boolean isAppNoRecvNewsControl(int i);
    boolean isApproved();
    boolean isCanBatchFavorite();
    boolean isColleagueBbs();
    boolean ismIsHasHd();
    boolean ismIsVoiceUnread();
    boolean isMeetingMessage();
    boolean isSystemRoomDismissMessage();
    boolean isSystemRedEnvelopeAckMessage();
    boolean isSystemPVMergeMultiMessage();
    boolean isReadBurn();
    boolean isReceiptReadPreferred();
    boolean isReceiptAllUnRead();
    boolean isReceiptAllRead();
    boolean isFromReceiptMode();
    boolean isReceiptModeStartMessage();
    boolean isReceiption();
    boolean isPrivateClock();
    boolean isPublicClock();
    void setDevInfo(long devInfo);
    /**
     * Takes an int, matching the int that getClockState returns.
     */
    void setClockState(int clockState);
    void setIgnoreUnnecessaryOperation(boolean ignore);
    void setAutoLinkMask(int mask);
    /**
     * Paired with getTimeStamp; both use a long.
     */
    void setTimeStamp(long timeStamp);
    void setFileId(String id);
    void setSummary(CharSequence summary);
    void setContent(CharSequence content);
    void setPhotoUrl(String url);
    void setPhotoDefaultResId(int defaultResId);
    void setLastTime(long lastTime);
    void setMessageType(int messageType);
    void setRead(boolean isRead);
    boolean isComplex();
    boolean isInvisible();
    boolean isLink();
    boolean needAuth();
    boolean isLocation();
    boolean isPersonalCardMsg();
    boolean isWeAppMessage();
    boolean isWeworkNotifyMessage();
    boolean isNativeMessageAndSelf();
    boolean isServiceNotification();
    boolean isUnreadMail();
    boolean resumeContent();
    void setFromCorp(long fromCorp);
    boolean isDynamicExpression();
    boolean isHadReadBurn();
    /**
     * Paired with isHadReadBurn. isHadBurn and isReadBurn are separate members with their own
     * results.
     */
    void setIsHadReadBurn(boolean isHadReadBurn);
    boolean isSystemAddMemberMessage();
    /**
     * Takes a boolean while getExtraState returns an int, so how true or false maps to the int
     * state is decided by the implementation.
     */
    void setExtraState(boolean isExtraMessage);
    void setAesKey(byte[] aesKey);
    CharSequence getInputContent();
    Message getMessage();
    Message getOriginalMessage();
    int getSourceConversationType();
    /**
     * Takes the emotion message together with two flags, one asking for a content refresh and one
     * about a closed emoji group.
     */
    void setEmojiContent(WwRichmessage.EmotionMessage emotionMessage, boolean refreshContent, boolean fromCloseEmojiGroup);
    boolean isAnnouncementSecurity();
    String getAnnouncementNewUrl();
    String getAnnouncementFinalUrl();
    CharSequence getH5RepresentString(H5ConvertView covertView, int position);
    boolean isSupportOriginalForward();

    boolean isSupportSendMail();

    boolean isSupportOriginalMergeForward();

    boolean isTcntOrMailDocDisscussMessage();

    boolean isTcntOrMailDocMessage();

    boolean isSystemItem();

    boolean isTextMessage();

    boolean isUserItem();

    boolean isVipConv();

    /**
     * Each content setter from here through setVoiceContent takes a message from a different
     * protobuf schema (RTX notify, admin, check-in push, mail tips, PV merge, rich message, voice
     * file) plus the local Message; the item holds content of any of these kinds.
     */
    void setRtxNotifyMessage(WwRichmessage.RTXNotifyMessage message);

    void setAdminMessage(AdminMessageProto.AdminMessage message);

    void setCheckinPush(WwRichmessage.CheckinPushMessage msg);

    void setMail(WwMail.NewMailTips mailTips);

    void setOriginalMessage(Message msg);

    void setPVMergeSingleConvMessage(WwPvmerge.PVMergeSingleConvMsg msg);

    void setRichMessage(WwRichmessageBase.RichMessage richMessage);

    /**
     * Receives both id arrays in one call; the two long[] getters return them separately.
     */
    void setSystemRoomRuleMessages(long[] memberIds, long[] forbidVids);

    void setVoiceContent(WwRichmessage.FileMessage voiceContent);

    /**
     * Overloads Object.toString() with a single-line switch; toString_aboutSort is a separate text
     * form with its own name.
     */
    String toString(boolean singleLine);

    String toString_aboutSort();

    void updateMessageExtra();

    void updateTimeDesc(long time);
}
