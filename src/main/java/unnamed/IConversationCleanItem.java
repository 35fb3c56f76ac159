package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * A conversation row of the storage screen: which conversation (or the mail, favorites and special rows), its
 * members, its last message time and the size its files take (ConversationManager creates them).
 */
public interface IConversationCleanItem extends Comparable<IConversationCleanItem> {
    boolean isMail();

    boolean isFav();

    boolean isSpecial();

    int getConversationType();

    long getRemoteId();

    long getLocalId();

    String getBizId();

    List<?> getMembers();

    Collection<Long> getMemberIds();

    boolean isSingleChat();

    boolean isExternalChat();

    long getLastMessageTime();

    void setLastMessageTime(long time);

    long getSize();

    void setSize(long size);

    void setSizeText(String text);
}
