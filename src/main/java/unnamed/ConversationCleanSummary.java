/*
 * Holds one conversation's storage figures for a cleanup list. The id and the item list are fixed
 * at construction. The three sizes can be set, so a caller can update them in place after files
 * are deleted. Nothing here checks the sizes against each other or against the items.
 */
package unnamed;

import com.tencent.wework.msg.api.ConversationID;

import java.util.List;

/** What a conversation holds on the device: total, media and extra sizes, and the files that make them. */
public class ConversationCleanSummary {
    private final ConversationID conversationId;
    private long totalSize;
    private long mediaSize;
    private long extraSize;
    /**
     * The list passed in is stored as is, so later changes the caller makes to it show through
     * getItems.
     */
    private final List<StorageCleanListHelper2.StorageCleanItem> items;

    public ConversationCleanSummary(ConversationID conversationId, long totalSize, long mediaSize, long extraSize,
            List<StorageCleanListHelper2.StorageCleanItem> items) {
        this.conversationId = conversationId;
        this.totalSize = totalSize;
        this.mediaSize = mediaSize;
        this.extraSize = extraSize;
        this.items = items;
    }

    public ConversationID getConversationId() {
        return conversationId;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Setting the total does not recompute it from media and extra, and setting those does not
     * update the total; the caller keeps the three consistent.
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }

    public long getExtraSize() {
        return extraSize;
    }

    public void setExtraSize(long extraSize) {
        this.extraSize = extraSize;
    }

    public List<StorageCleanListHelper2.StorageCleanItem> getItems() {
        return items;
    }
}
