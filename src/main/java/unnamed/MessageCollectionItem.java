package unnamed;

import com.tencent.wework.msg.api.IMsgItem;

/**
 * A collected (favourite) message: type 1 is a message collected as it is (its content), other
 * types keep the original message as well (a record or a message collected from a forward).
 * The light form of a favourite, built from messages at hand; a stored favourite is a CollectionEntity.
 */
public class MessageCollectionItem implements CollectionItem {
    private final int type;
    private final IMsgItem content;
    private final IMsgItem originalContent;

    public MessageCollectionItem(int type, IMsgItem content, IMsgItem originalContent) {
        this.type = type;
        this.content = content;
        this.originalContent = originalContent;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public IMsgItem getContent() {
        return content;
    }

    @Override
    public IMsgItem getOriginalContent() {
        return originalContent;
    }

    /** The kind of the collected item (1 text … the content lists give each kind its row). */
    @Override
    public int getContentType() {
        return type;
    }

    /** The collected message itself. */
    @Override
    public IMsgItem getMessage() {
        return content;
    }

    /** The favourite's local id in the collection store (0 while not stored). */
    private long localId;

    @Override
    public long getLocalId() {
        return localId;
    }

    @Override
    public void setLocalId(long localId) {
        this.localId = localId;
    }

    /** The message as it was collected. */
    @Override
    public IMsgItem getRawItem() {
        return content;
    }

    /** The collected picture's message. */
    @Override
    public IMsgItem getImageItem() {
        return content;
    }

    @Override
    public com.tencent.wework.msg.model.MessageItem getMessageItem() {
        return com.tencent.wework.msg.model.MessageItem.safeCast(content);
    }

    /** The collected message as a message item (for forwarding or saving it). */
    @Override
    public com.tencent.wework.msg.model.MessageItem buildMessageItem() {
        return getMessageItem();
    }

    /** The collected message itself. */
    @Override
    public IMsgItem getMsgItem() {
        return content;
    }
}
