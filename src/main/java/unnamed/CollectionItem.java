package unnamed;

import com.tencent.wework.msg.api.IMsgItem;

/**
 * A collected (favourite) message: type 1 is a message collected as it is (its content), other
 * types keep the original message as well (a record or a message collected from a forward).
 */
public class CollectionItem {
    private final int type;
    private final IMsgItem content;
    private final IMsgItem originalContent;

    public CollectionItem(int type, IMsgItem content, IMsgItem originalContent) {
        this.type = type;
        this.content = content;
        this.originalContent = originalContent;
    }

    public int getType() {
        return type;
    }

    public IMsgItem getContent() {
        return content;
    }

    public IMsgItem getOriginalContent() {
        return originalContent;
    }

    /** The kind of the collected item (1 text … the content lists give each kind its row). */
    public int getContentType() {
        return type;
    }

    /** The collected message itself. */
    public IMsgItem getMessage() {
        return content;
    }

    /** The favourite's local id in the collection store (0 while not stored). */
    private long localId;

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    /** The message as it was collected. */
    public IMsgItem getRawItem() {
        return content;
    }

    /** The collected picture's message. */
    public IMsgItem getImageItem() {
        return content;
    }

    public com.tencent.wework.msg.model.MessageItem getMessageItem() {
        return com.tencent.wework.msg.model.MessageItem.safeCast(content);
    }

    /** The collected message as a message item (for forwarding or saving it). */
    public com.tencent.wework.msg.model.MessageItem buildMessageItem() {
        return getMessageItem();
    }

    /** The collected message itself. */
    public IMsgItem getMsgItem() {
        return content;
    }}
