package unnamed;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * A row of the storage screen: a conversation, or the mail or favorites row. Rows sort biggest first, then by the
 * newer last message; the size text is what the row shows.
 */
public class StorageCleanConversationItem implements IConversationCleanItem {
    public static final int KIND_CONVERSATION = 0;
    public static final int KIND_MAIL = 1;
    public static final int KIND_FAV = 2;
    public static final int KIND_SPECIAL = 3;

    private final int kind;
    private final WwConversation.Conversation info;
    private long lastMessageTime;
    private long size;
    private String sizeText = "";

    public StorageCleanConversationItem(int kind, Conversation conversation) {
        this.kind = kind;
        this.info = conversation == null || conversation.getInfo() == null ? new WwConversation.Conversation() : conversation.getInfo();
        this.lastMessageTime = info.lastMessageTime;
    }

    @Override
    public boolean isMail() {
        return kind == KIND_MAIL;
    }

    @Override
    public boolean isFav() {
        return kind == KIND_FAV;
    }

    @Override
    public boolean isSpecial() {
        return kind == KIND_SPECIAL;
    }

    @Override
    public int getConversationType() {
        return info.type;
    }

    @Override
    public long getRemoteId() {
        return info.remoteId;
    }

    @Override
    public long getLocalId() {
        return info.id;
    }

    /** The conversation's business id: its remote id as text ("" for the mail and favorites rows). */
    @Override
    public String getBizId() {
        return kind == KIND_CONVERSATION ? String.valueOf(info.remoteId) : "";
    }

    /** The members the store knows, as users. */
    @Override
    public List<User> getMembers() {
        List<User> users = new ArrayList<>();
        for (long vid : getMemberIds()) {
            User user = User.find(vid);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    @Override
    public Collection<Long> getMemberIds() {
        List<Long> ids = new ArrayList<>();
        if (info.members != null) {
            for (WwConversation.ConvMember member : info.members) {
                ids.add(member.userRemoteId);
            }
        }
        return ids;
    }

    @Override
    public boolean isSingleChat() {
        return kind == KIND_CONVERSATION && info.type == Conversation.TYPE_SINGLE;
    }

    /** An external chat: marked so by the engine, or with a member of another corp than the account's. */
    @Override
    public boolean isExternalChat() {
        if ((info.flags & (Conversation.FLAG_EXTERNAL_GROUP | Conversation.FLAG_OUT_CONTACT)) != 0) {
            return true;
        }
        long corpId = EngineStore.get().accountCorpId();
        if (info.members != null) {
            for (WwConversation.ConvMember member : info.members) {
                if (member.userCorpId != 0 && member.userCorpId != corpId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    @Override
    public void setLastMessageTime(long time) {
        lastMessageTime = time;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void setSizeText(String text) {
        sizeText = text == null ? "" : text;
    }

    @Override
    public int compareTo(IConversationCleanItem other) {
        if (size != other.getSize()) {
            return size > other.getSize() ? -1 : 1;
        }
        return Long.compare(other.getLastMessageTime(), lastMessageTime);
    }

    /** The same row: the same kind, and for conversations the same remote id. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StorageCleanConversationItem)) {
            return false;
        }
        StorageCleanConversationItem that = (StorageCleanConversationItem) o;
        return kind == that.kind && (kind != KIND_CONVERSATION || info.remoteId == that.info.remoteId);
    }

    @Override
    public int hashCode() {
        return 31 * kind + Long.hashCode(kind == KIND_CONVERSATION ? info.remoteId : 0L);
    }
}
