package com.tencent.wework.msg.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.weworklocal.foundation.model.Message;

/**
 * Names a message: the local id the engine gives it, the sub id of a piece of a split message, the
 * id the server gives it, and the conversation it belongs to. Two ids name the same message when
 * their local ids are both set and match, else when their remote ids are both set and match, else
 * when local, sub and remote ids all match.
 */
public class MessageID implements Parcelable {
    private long localId;
    private int subId;
    private long remoteId;
    private final ConversationID conversationID = new ConversationID(0L);

    public MessageID() {
    }

    public MessageID(long localId, long remoteId) {
        this(localId, 0, remoteId);
    }

    /** Sub ids are small piece numbers; callers may hand them over as long. */
    public MessageID(long localId, long subId, long remoteId) {
        this.localId = localId;
        this.subId = (int) subId;
        this.remoteId = remoteId;
    }

    public MessageID(MessageID other) {
        if (other != null) {
            this.localId = other.localId;
            this.subId = other.subId;
            this.remoteId = other.remoteId;
            setConversationID(other.conversationID);
        }
    }

    protected MessageID(Parcel in) {
        this(in.readLong(), in.readInt(), in.readLong());
        conversationID.setType(in.readInt());
        conversationID.setId(in.readLong());
        conversationID.setRemoteId(in.readLong());
    }

    public static final Creator<MessageID> CREATOR = new Creator<MessageID>() {
        @Override
        public MessageID createFromParcel(Parcel in) {
            return new MessageID(in);
        }

        @Override
        public MessageID[] newArray(int size) {
            return new MessageID[size];
        }
    };

    /** The id of an engine message, with its conversation; null for no message. */
    public static MessageID getMessageID(Message message) {
        return message == null ? null : getMessageID(message.getInfo());
    }

    public static MessageID getMessageID(WwMessage.Message info) {
        if (info == null) {
            return null;
        }
        MessageID id = new MessageID(info.id, info.remoteId);
        id.setConversationLocalId(info.conversationId);
        id.setConversationType(info.convType);
        return id;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    /** The conversation part, changed in place by the setters below. */
    public ConversationID getConversationID() {
        return conversationID;
    }

    public void setConversationID(ConversationID id) {
        conversationID.setType(id == null ? 0 : id.getType());
        conversationID.setId(id == null ? 0L : id.getId());
        conversationID.setRemoteId(id == null ? 0L : id.getRemoteId());
    }

    public long getConversationLocalId() {
        return conversationID.getId();
    }

    public void setConversationLocalId(long id) {
        conversationID.setId(id);
    }

    public void setConversationRemoteId(long remoteId) {
        conversationID.setRemoteId(remoteId);
    }

    public void setConversationType(int type) {
        conversationID.setType(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessageID)) {
            return false;
        }
        MessageID that = (MessageID) o;
        if (localId > 0 && that.localId > 0) {
            return localId == that.localId;
        }
        if (remoteId > 0 && that.remoteId > 0) {
            return remoteId == that.remoteId;
        }
        return localId == that.localId && subId == that.subId && remoteId == that.remoteId;
    }

    @Override
    public int hashCode() {
        // Equal ids may differ in every part but one, so all share one bucket per sub id.
        return localId > 0 || remoteId > 0 ? 0 : subId;
    }

    @Override
    public String toString() {
        return "MessageID{localId=" + localId + ", subId=" + subId + ", remoteId=" + remoteId + ", conv=" + conversationID + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(localId);
        dest.writeInt(subId);
        dest.writeLong(remoteId);
        dest.writeInt(conversationID.getType());
        dest.writeLong(conversationID.getId());
        dest.writeLong(conversationID.getRemoteId());
    }

    /** The key a page waiting on a message's revoke is kept under: the message's id and type. */
    public static MessageID getTemp(long messageId, long messageType) {
        return new MessageID(messageId, messageType);
    }

    /** Back to the empty id (no message, no conversation). */
    public void setDefault() {
        this.localId = 0L;
        this.subId = 0;
        this.remoteId = 0L;
        setConversationID(null);
    }
}
