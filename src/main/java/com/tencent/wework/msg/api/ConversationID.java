package com.tencent.wework.msg.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

/**
 * Names a conversation: its type (0 single chat, 1 group, 3 app ...), the local id the engine gives
 * it on this device and the id the server gives it. Two ids are equal when their local ids are
 * both set and match; otherwise when type and remote id match.
 */
public class ConversationID implements Parcelable {
    private int type;
    private long id;
    private long remoteId;

    public ConversationID(long id) {
        this.id = id;
    }

    public ConversationID(int type, long remoteId) {
        this(type, 0L, remoteId);
    }

    public ConversationID(int type, long id, long remoteId) {
        this.type = type;
        this.id = id;
        this.remoteId = remoteId;
    }

    protected ConversationID(Parcel in) {
        this.type = in.readInt();
        this.id = in.readLong();
        this.remoteId = in.readLong();
    }

    public static final Creator<ConversationID> CREATOR = new Creator<ConversationID>() {
        @Override
        public ConversationID createFromParcel(Parcel in) {
            return new ConversationID(in);
        }

        @Override
        public ConversationID[] newArray(int size) {
            return new ConversationID[size];
        }
    };

    public ConversationID(WwConversation.Conversation conversation) {
        if (conversation != null) {
            this.type = conversation.type;
            this.id = conversation.id;
            this.remoteId = conversation.remoteId;
        }
    }

    public ConversationID(Conversation conversation) {
        this(conversation == null ? null : conversation.getInfo());
    }

    public static ConversationID from(Conversation conversation) {
        return conversation == null ? null : new ConversationID(conversation);
    }

    public static String toLogString(Conversation conversation) {
        return String.valueOf(from(conversation));
    }

    public static ConversationID fromMessage(Message message) {
        return message == null ? null : fromMessage(message.getInfo());
    }

    /** The conversation a message belongs to; null for no message. */
    public static ConversationID fromMessage(WwMessage.Message message) {
        return message == null ? null : new ConversationID(message.convType, message.conversationId, 0L);
    }

    /** Log form of a conversation's id; "null" for none. */
    public static String toLogString(WwConversation.Conversation conversation) {
        return String.valueOf(conversation == null ? null : new ConversationID(conversation));
    }

    public static ConversationID fromLong(long id) {
        return new ConversationID(id);
    }

    public static ConversationID fromId(long id) {
        return new ConversationID(id);
    }

    public static ConversationID create(long id) {
        return new ConversationID(id);
    }

    public static ConversationID create(int type, long id, long remoteId) {
        return new ConversationID(type, id, remoteId);
    }

    public static LocalJNI.ConversationKey createKey(int type, long id, long remoteId) {
        return new ConversationID(type, id, remoteId).toConversationKey();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLocalId() {
        return id;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public long toLong() {
        return id;
    }

    public long longValue() {
        return id;
    }

    /** Neither a local nor a remote id. */
    public boolean isEmpty() {
        return id == 0 && remoteId == 0;
    }

    public boolean isInvalid() {
        return id <= 0 && remoteId <= 0;
    }

    /** Not a single or group chat (app, mail, system conversations ...). */
    public boolean isSpecial() {
        return type != 0 && type != 1;
    }

    public LocalJNI.ConversationKey toConversationKey() {
        LocalJNI.ConversationKey key = new LocalJNI.ConversationKey();
        key.type = type;
        key.remoteId = remoteId;
        return key;
    }

    public LocalJNI.ConversationKey toKey() {
        return toConversationKey();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConversationID)) {
            return false;
        }
        ConversationID that = (ConversationID) o;
        if (id != 0 && that.id != 0) {
            return id == that.id;
        }
        return id == that.id && type == that.type && remoteId == that.remoteId;
    }

    @Override
    public int hashCode() {
        // Ids with a local id hash by it alone, matching equals.
        return id != 0 ? Long.hashCode(id) : 31 * type + Long.hashCode(remoteId);
    }

    @Override
    public String toString() {
        return "ConversationID{type=" + type + ", id=" + id + ", remoteId=" + remoteId + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(id);
        dest.writeLong(remoteId);
    }

    /** The conversation a user scene names (its id). */
    public static ConversationID fromSceneType(com.tencent.wework.common.model.UserSceneType sceneType) {
        return new ConversationID(sceneType == null ? 0L : sceneType.sceneId);
    }
    public static ConversationID toConversationId(Conversation conversation) {
        return from(conversation);
    }

    /** The id of the conversation of this local id. */
    public static ConversationID toConversationId(long localId) {
        return fromId(localId);
    }

    /** The conversation type (single 0, group 1 ...). */
    public int getConvType() {
        return getType();
    }

    /** The conversation's id as messages carry it (the remote id). */
    public long getConversationId() {
        return getRemoteId();
    }

    /** The conversation a message belongs to (as fromMessage). */
    public ConversationID(Message message) {
        this(message.getInfo().convType, message.getInfo().conversationId, 0L);
    }

    /** A copy of the id. */
    public ConversationID(ConversationID other) {
        this(other.type, other.id, other.remoteId);
        this.bizId = other.bizId;
    }

    /** The business id of the conversation (its id on the business side), kept with the id. */
    private String bizId;

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    /** The id of the conversation with the local id (the robot checks take a ConversationID). */
    public static ConversationID getRemoteId(long localId) {
        return new ConversationID(localId);
    }

    /** The id of the conversation an engine key names (type and remote id); an empty id for no key. */
    public ConversationID(com.tencent.wework.foundation.model.pb.LocalJNI.ConversationKey key) {
        if (key != null) {
            this.type = key.type;
            this.remoteId = key.remoteId;
        }
    }
}
