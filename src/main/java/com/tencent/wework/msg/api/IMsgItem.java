/*
 * Declares the contract for a single chat message that other modules read and, through its
 * setters, change: its ids and conversation, sender and time, type and status flags, the parsed
 * protobuf content for each kind of message, and the file, media and key data a message carries.
 * Getters and setters sit side by side, so an item is mutable after it is built. The many boolean
 * predicates let callers branch on message kind, encryption state and view type without inspecting
 * the protobuf content themselves. Every member except getMail is abstract, so any implementer has
 * to supply all the rest.
 */
package com.tencent.wework.msg.api;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;

import java.util.List;

/**
 * A message as other modules see it: ids, sender, time, type, the parsed content and the file or
 * media it carries. The message module's items (MessageItem) implement it.
 */
public interface IMsgItem {
    /**
     * Three separate id accessors follow. The interface ties none of them to another, so callers
     * must use the one whose meaning they need.
     */
    long getId();

    long getLocalId();

    long getRemoteId();

    /**
     * Of the ids, only the remote id and the conversation id have setters, so these two can be
     * assigned after the item exists.
     */
    void setRemoteId(long remoteId);

    int getSubId();

    long getSeqence();

    /**
     * The conversation is offered both as a ConversationID object and, on the next line, as a
     * plain long.
     */
    ConversationID getConversationID();

    long getConversationId();

    void setConversationId(long conversationId);

    long getRemoteConversationId();

    int getConversationType();

    MessageID getMessageID();

    long getSenderId();

    void setSenderId(long senderId);

    String getSenderName();

    void setSenderName(String senderName);

    long getSendTime();

    void setSendTime(long sendTime);

    int getContentType();

    void setContentType(int contentType);

    int getMessageType();

    int getViewType();

    void setViewType(int viewType);

    int getStatus();

    int getFlag();

    CharSequence getContent();

    CharSequence getSummary();

    CharSequence getTitle();

    void setTitle(CharSequence title);

    CharSequence getExtraContent();

    CharSequence getQuoteSummary();

    String getDescription();

    /** The parsed content message of the item's content type. */
    MessageNano getMessageEntity();

    WwMessage.Message getMessageInfo();

    WwMessage.MessageExtras getMessageExtra();

    WwMessage.ExtraContent getMessageExtraContent();

    WwMessage.ExtraSourceNet getMessageSourceNet();

    WwRichmessageBase.RichMessage getRichMessage();

    LinkMessageProto.LinkMessage getLinkMessage();

    void setLinkMessages(LinkMessageProto.LinkMessage msgs);

    ForwardMessageProto.ForwardMessages getForwardMessages();

    void setForwardMessages(ForwardMessageProto.ForwardMessages msgs);

    String getForwardMessageTitle();

    WwRichmessage.FileMessage getFileContent();

    void setFileContent(WwRichmessage.FileMessage fileContent);

    /**
     * Images are passed as the same FileMessage type that setFileContent takes. Only the method
     * name tells them apart.
     */
    void setImageContent(WwRichmessage.FileMessage fileInfo);

    WwRichmessage.VideoMessage getVideoMessage();

    void setVideoContent(WwRichmessage.VideoMessage videoContent);

    WwRichmessage.LocationMessage getLocationMessage();

    void setLocationMessages(WwRichmessage.LocationMessage msgs);

    WwRichmessage.EmotionMessage getEmotionMsg();

    WwRichmessage.Card getCardMsg();

    EmojiInfo getEmojiInfo();

    void setEmojiInfo(EmojiInfo emojiInfo);

    byte[] getAppInfo();

    byte[] getFakeCollectionMsgAppinfo();

    long getDevInfo();

    long getFromCorp();

    String getName();

    String getNameWithoutExt();

    String getExtName();

    String getDotExtName();

    long getFileSize();

    String getFileId();

    int getFileIdType();

    String getFileUrl();

    String getUrl();

    String getVideoUrl();

    String getPhotoUrl();

    String getmThumbnailFileId();

    String getmMidThumbnailFileId();

    /**
     * The hash, authorization, key and session values that follow are returned as raw byte arrays
     * rather than strings.
     */
    byte[] getMd5();

    byte[] getAuthInfo();

    byte[] getmAesKey();

    byte[] getFileEncryptKey();

    byte[] getFileRandomKey();

    byte[] getFileSessionId();

    long getFileEncryptSize();

    int getFileTypeImageId();

    int getPicWidth();

    int getPicHeight();

    int getAtMeCount();

    void transferAesKeyToBase64();

    /**
     * Returns a boolean result rather than the refreshed content. Callers read the new content
     * through the getters afterwards.
     */
    boolean refreshContent();

    /**
     * The split parts are themselves IMsgItem objects, so each part can be handled with this same
     * interface.
     */
    List<IMsgItem> getSplitedMessageItemList();

    boolean isOutgoing();

    boolean isSaas();

    void markIsSaas(boolean isSecret);

    boolean isAppConversation();

    boolean isAnnounce();

    boolean isAnonymousMessage();

    boolean isCross();

    boolean isCrossNetworkLimited();

    boolean hasExtraState();

    boolean hasReceiption();

    boolean isEncryptMessage();

    boolean isEncryptFail();

    boolean isMessageDecryptSucc();

    boolean isEncryptFileMessage();

    boolean isFileMessage();

    boolean isFileP2PMsg();

    boolean isFileSecret();

    boolean isSecretFileData();

    boolean isFromQyDiskFileMessage();

    boolean isImageMessage();

    boolean isVideoMessage();

    boolean isVoiceMessage();

    boolean isEmotionMessage();

    boolean isRedEnvlopeMsg();

    boolean isForwardMessage();

    boolean isHistoryForwarMessages();

    boolean isSupportMergeForward();

    boolean isLinkMessageSupportMergeForward();

    /**
     * These predicates are named for the view type set through setViewType. They are separate from
     * the content-kind checks such as isFileMessage.
     */
    boolean isFileViewType();

    boolean isImageViewType();

    boolean isVideoViewType();

    /** The engine message the item shows. */
    com.tencent.weworklocal.foundation.model.Message getMessage();

    /** The mail a mail message carries; null for other messages. */
    default com.tencent.wework.foundation.model.pb.WwMail.NewMailTips getMail() {
        // This is the interface's only method body. Implementers that carry mail must override it,
        // and every other implementer inherits the null result.
        return null;
    }

    /** The engine's message the item was built from. */
    com.tencent.weworklocal.foundation.model.Message getOriginalMessage();

    /** The message as sent, its file fields converted for sending (and typed as a file when forced). */
    com.tencent.weworklocal.foundation.model.Message getOriginalMessage(boolean convertFile);

    /**
     * Both flags are plain booleans, so an implementer must handle all four combinations of them.
     */
    com.tencent.weworklocal.foundation.model.Message getOriginalMessage(boolean convertFile, boolean forceFileType);

    /** Makes the item an expression message of emotionMessage (refreshContent re-reads its stored picture). */
    void setEmojiContent(com.tencent.wework.foundation.model.pb.WwRichmessage.EmotionMessage emotionMessage, boolean refreshContent, boolean fromCloseEmojiGroup);

    /** The place a location message shows (null for other messages). */
    LocationDataItem getLocationDataItem();

    /** The disk file a disk-file message carries (null for other messages). */
    com.tencent.wework.qydisk.proto.QyDiskProto.QyFileForwardInfo getQyFileForwardInfo();

    com.tencent.weworklocal.foundation.model.User getUser();

    /**
     * This sets the message that the no-argument getOriginalMessage reads.
     */
    void setOriginalMessage(com.tencent.weworklocal.foundation.model.Message msg);

    /**
     * Unlike getTitle, this takes a string and two int arguments. It returns a CharSequence, so
     * styled text can come back.
     */
    CharSequence getTitleWithCorpSuffix(String str, int i, int i2);
}
