/*
 * Base for chat message items. It holds the item's identity, a lazily created MessageID that
 * carries the local, remote and sub ids and a ConversationID, along with display fields, sender,
 * timing and status. Subclasses provide doRefreshContent and getViewType(boolean). Most interface
 * methods here return fixed defaults (null, empty string, 0 or no-op) for subclasses to override.
 * compareTo and DisplaySeqComparator share doCompare, which orders items by display sequence, then
 * send time or local id, then remote id.
 */
package com.tencent.wework.msg.model;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.RefreshResult;
import unnamed.ConversationManager;
import unnamed.H5ConvertView;
import unnamed.StringUtil2;
import unnamed.UserAbstract;

public abstract class MessageBaseItem implements IMessageItem, Comparable<MessageBaseItem> {
    /**
     * This static flag is shared by all items. When it is set, it decides isServerSendFailed for
     * every outgoing item, whatever its remote id.
     */
    public static Boolean sendFailedFlag;
    public WwConversation.Conversation conversation;
    public MessageID messageID;
    /**
     * -1 means unset. doCompare uses the display sequence only when both items have one of 0 or
     * more.
     */
    public int displaySeqenceNo = -1;
    public Message message;
    /**
     * Setters turn null into an empty string, and getContent wraps it again because the field is
     * public and can be set to null directly.
     */
    public CharSequence content = "";
    public CharSequence summary = "";
    /**
     * Items start with view type 4 until a caller sets another one.
     */
    public int viewType = 4;
    public long sequence = 0;
    public long sendTime;
    public long senderId = 0;
    public int status = 0;
    public int flag = 0;
    public int contentType = 0;
    public int codeLanguageType = 0;
    public long refRemoteMsgId;
    public CharSequence extraContent = null;

    /**
     * When useDisplaySeq is true, items whose valid display sequences differ are ordered by them;
     * all other pairs fall through to the id and time rules in doCompare.
     */
    public static class DisplaySeqComparator implements Comparator<MessageItem> {
        public boolean useDisplaySeq;

        public DisplaySeqComparator(boolean useDisplaySeq) {
            this.useDisplaySeq = useDisplaySeq;
        }

        @Override
        public int compare(MessageItem lhs, MessageItem rhs) {
            return compare2(lhs, rhs, useDisplaySeq);
        }
    }

    public static String debugBaseInfo(Message message) {
        WwMessage.Message msgInfo;
        // Returns an empty string when the message or its info is missing, so it can be logged
        // without a null check.
        if (message == null || (msgInfo = message.getInfo()) == null) {
            return "";
        }
        // The flag is written in hex so that individual bits can be read in logs.
        return StringUtil2.joinKeyValues("MessageID", MessageID.getMessageID(message), "conversationId", msgInfo.conversationId, "convType", msgInfo.convType, "type", msgInfo.contentType, "sender", msgInfo.sender, "sendTime", msgInfo.sendTime, "flag", Integer.toHexString(msgInfo.flag));
    }

    /**
     * True only when the conversation is known, its type is 1, and the sender's user record says
     * it is a conversation API user. A missing conversation, user or inner user gives false.
     */
    public static boolean isMessageItemAppUserSendInRoom(long conversationId, long userId) {
        ConversationItem conv = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conv != null && conv.getConversationType() == 1) {
            UserAbstract user = ConversationManager.getInstance().getUser(userId, conversationId);
            if (user == null || user.getUser() == null) {
                return false;
            }
            return user.getUser().isConversationApi();
        }
        return false;
    }

    /**
     * An item counts as outgoing when its sender is the logged-in user. The overloads below return
     * false for a null Message or info.
     */
    public static boolean isOutgoing(long senderId) {
        return MessageItem.isLoginUser(senderId);
    }

    public static boolean isOutgoing(Message message) {
        if (message == null) {
            return false;
        }
        return isOutgoing(message.getInfo());
    }

    public static boolean isOutgoing(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isOutgoing(message.sender);
    }

    public static boolean isAppConversationWithHead(long conversationId) {
        ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversation != null) {
            return conversation.isAppWithHead();
        }
        return false;
    }

    public static int compare2(MessageBaseItem lhs, MessageBaseItem rhs, boolean useDisplaySeq) {
        return doCompare(lhs, rhs, useDisplaySeq);
    }

    @Override
    public int compareTo(MessageBaseItem another) {
        return doCompare(this, another, false);
    }

    /**
     * Identical references compare equal, and null sorts before non-null. Items that have no
     * remote id yet (0 or less on either side) compare by send time when both are positive and
     * differ, otherwise by local id when both are positive, and then by sub id if still tied.
     * Example: remote ids 0 and 5 with send times 100 and 200 give -1. When both remote ids are
     * positive, only the remote ids decide.
     */
    private static int doCompare(MessageBaseItem lhs, MessageBaseItem rhs, boolean useDisplaySeq) {
        if (lhs == rhs) {
            return 0;
        }
        if (lhs == null) {
            return -1;
        }
        if (rhs == null) {
            return 1;
        }
        int result = 0;
        // A difference in display sequence wins only when both values are valid; if either is -1,
        // the rules below decide.
        if (useDisplaySeq && lhs.getDisplaySeqenceNo() != rhs.getDisplaySeqenceNo()) {
            if (lhs.getDisplaySeqenceNo() > -1 && rhs.getDisplaySeqenceNo() > -1) {
                return WwUtil.compare(lhs.getDisplaySeqenceNo(), rhs.getDisplaySeqenceNo());
            }
        }
        if (lhs.getRemoteId() <= 0 || rhs.getRemoteId() <= 0) {
            if (lhs.getSendTime() > 0 && rhs.getSendTime() > 0 && lhs.getSendTime() != rhs.getSendTime()) {
                result = WwUtil.compare(lhs.getSendTime(), rhs.getSendTime());
            } else if (lhs.getLocalId() > 0 && rhs.getLocalId() > 0) {
                result = WwUtil.compare(lhs.getLocalId(), rhs.getLocalId());
            }
            if (result != 0) {
                return result;
            }
            result = WwUtil.compare(lhs.getSubId(), rhs.getSubId());
        } else {
            result = WwUtil.compare(lhs.getRemoteId(), rhs.getRemoteId());
        }
        return result;
    }

    @Override
    public final long getId() {
        // The item id is its local id, not its remote id.
        return getLocalId();
    }

    public abstract RefreshResult doRefreshContent();

    /**
     * Copies only the ids, send time, sender and conversation id. Sub id, conversation type,
     * content and status stay as they were.
     */
    public void copyFrom(MessageBaseItem item) {
        setLocalId(item.getLocalId());
        setRemoteId(item.getRemoteId());
        setSendTime(item.getSendTime());
        setSenderId(item.getSenderId());
        setConversationId(item.getConversationId());
    }

    @Override
    public final CharSequence getContent() {
        return StringUtil2.nullToEmpty(content);
    }

    @Override
    public final int getContentType() {
        return contentType;
    }

    @Override
    public final ConversationID getConversationID() {
        return getMessageID().getConversationID();
    }

    @Override
    public final long getConversationId() {
        return getConversationID().getId();
    }

    @Override
    public final int getConversationType() {
        return getConversationID().getType();
    }

    @Override
    public final long getRemoteConversationId() {
        return getConversationID().getRemoteId();
    }

    public final int getDisplaySeqenceNo() {
        return displaySeqenceNo;
    }

    @Override
    public CharSequence getInputContent() {
        return getContent();
    }

    @Override
    public final long getLocalId() {
        return getMessageID().getLocalId();
    }

    @Override
    public final Message getMessage() {
        return message;
    }

    @Override
    public final Message getOriginalMessage() {
        return getMessage();
    }

    @Override
    public final MessageID getMessageID() {
        // Created on first use, so the id setters and getters work on a new item without any extra
        // setup.
        if (messageID == null) {
            messageID = new MessageID();
        }
        return messageID;
    }

    public WwMessage.Message getMessageInfo() {
        // When no Message is attached, a new empty info object is returned; otherwise the attached
        // Message's info is returned.
        WwMessage.Message message = new WwMessage.Message();
        if (getMessage() != null) {
            message = getMessage().getInfo();
        }
        return message;
    }

    public long getRefRemoteMsgId() {
        return refRemoteMsgId;
    }

    @Override
    public final long getRemoteId() {
        return getMessageID().getRemoteId();
    }

    @Override
    public final int getSubId() {
        return getMessageID().getSubId();
    }

    @Override
    public final long getSendTime() {
        return sendTime;
    }

    @Override
    public long getSenderId() {
        return senderId;
    }

    @Override
    public final long getSeqence() {
        return sequence;
    }

    @Override
    public final int getStatus() {
        return status;
    }

    @Override
    public List<CharSequence> getReferenceContent() {
        // The base default is an empty, read-only list built on each call.
        return Collections.unmodifiableList(new ArrayList<>());
    }

    @Override
    public CharSequence getSummary() {
        return StringUtil2.nullToEmpty(summary);
    }

    @Override
    public final int getViewType() {
        return viewType;
    }

    /**
     * Incoming items always give false. For outgoing items, the static flag decides when it is
     * set; otherwise a remote id of 0 counts as failed, so an outgoing item with remote id 0 gives
     * true and one with 42 gives false.
     */
    public final boolean isServerSendFailed() {
        boolean flag = false;
        if (!isOutgoing()) {
            return false;
        }
        if (sendFailedFlag != null) {
            return sendFailedFlag.booleanValue();
        }
        if (getRemoteId() == 0) {
            flag = true;
        }
        return flag;
    }

    public abstract int getViewType(boolean isOutGoing);

    @Override
    public boolean isOutgoing() {
        return isOutgoing(getSenderId());
    }

    public void setContent(CharSequence content) {
        // Stores an empty string in place of null, so content never becomes null through this
        // path.
        this.content = StringUtil2.nullToEmpty(content);
    }

    @Override
    public final void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public final void setConversationId(long conversationId) {
        getConversationID().setId(conversationId);
    }

    public final void setConversationType(int conversationType) {
        getConversationID().setType(conversationType);
    }

    public final void setDisplaySeqenceNo(int displaySeqenceNo) {
        this.displaySeqenceNo = displaySeqenceNo;
    }

    public final void setLocalId(long localId) {
        getMessageID().setLocalId(localId);
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setRefRemoteMsgId(long refRemoteMsgId) {
        this.refRemoteMsgId = refRemoteMsgId;
    }

    public final void setRemoteConversationId(long conversationId) {
        getConversationID().setRemoteId(conversationId);
    }

    public final void setRemoteId(long remoteId) {
        getMessageID().setRemoteId(remoteId);
    }

    @Override
    public final void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public final void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public final void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public final void setStauts(int status) {
        this.status = status;
    }

    public final void setSubId(int subId) {
        getMessageID().setSubId(subId);
    }

    public void setSummary(CharSequence summary) {
        this.summary = StringUtil2.nullToEmpty(summary);
    }

    public final void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public final WwConversation.Conversation getFromConversation() {
        return conversation;
    }

    /**
     * A null conversation is ignored. Otherwise the conversation is stored and its id, remote id
     * and type are copied into this item's ConversationID.
     */
    public final void setFromConversation(WwConversation.Conversation newConversation) {
        if (newConversation != null) {
            conversation = newConversation;
            if (conversation != null) {
                getConversationID().setId(conversation.id);
                getConversationID().setRemoteId(conversation.remoteId);
                getConversationID().setType(conversation.type);
            }
        }
    }

    @Override
    public int getAtMeCount() {
        return 0;
    }

    @Override
    public int getAtAllCount() {
        return 0;
    }

    @Override
    public final int getFlag() {
        return flag;
    }

    @Override
    public int getSourceConversationType() {
        return getConversationType();
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * The emoji setters do nothing at this level, and the matching getters return null.
     */
    @Override
    public void setEmojiInfo(EmojiInfo emojiInfo) {
    }

    @Override
    public void setEmojiContent(WwRichmessage.EmotionMessage emotionMessage, boolean refreshContent, boolean fromCloseEmojiGroup) {
    }

    @Override
    public EmojiInfo getEmojiInfo() {
        return null;
    }

    @Override
    public WwRichmessage.EmotionMessage getEmotionMsg() {
        return null;
    }

    @Override
    public int getClockState() {
        return 0;
    }

    @Override
    public CharSequence getClockDesc() {
        return "";
    }

    public void setmCodeLanguageType(int type) {
        codeLanguageType = type;
    }

    public int getmCodeLanguageType() {
        return codeLanguageType;
    }

    @Override
    public String getForwardMessageTitle() {
        // The default is an empty string, while ForwardMessageItem returns null when it has no
        // entity.
        return "";
    }

    @Override
    public boolean isAnnouncementSecurity() {
        return false;
    }

    @Override
    public String getAnnouncementTitle() {
        return null;
    }

    @Override
    public String getAnnouncementID() {
        return null;
    }

    @Override
    public String getAnnouncementNewUrl() {
        return null;
    }

    @Override
    public String getAnnouncementFinalUrl() {
        return "";
    }

    @Override
    public String getAnnouncementPicUrl() {
        return null;
    }

    @Override
    public String getAnnouncementAbstract() {
        return null;
    }

    @Override
    public int getAnnouncementAttachmentCount() {
        return 0;
    }

    @Override
    public String getAnnouncementSenderName() {
        return null;
    }

    @Override
    public CharSequence getH5RepresentString(H5ConvertView covertView, int position) {
        return "";
    }

    @Override
    public ForwardMessageProto.ForwardMessages getForwardMessages() {
        return null;
    }
}
