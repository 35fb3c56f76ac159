package unnamed;

import com.tencent.wework.msg.api.IMsgItem;

/**
 * A favourite as the screens and the message module see it: a stored one (CollectionEntity) or one
 * built from messages at hand (MessageCollectionItem).
 */
public interface CollectionItem {
    /** How it was collected (the favourite's from-type). */
    int getType();

    /** The collected message shown for it. */
    IMsgItem getContent();

    /** The message it came from, when it keeps one (else null). */
    IMsgItem getOriginalContent();

    /** The kind of the collected item. */
    int getContentType();

    /** The favourite's local id in the collection store (0 while not stored). */
    long getLocalId();

    void setLocalId(long localId);

    /** The collected message itself. */
    default IMsgItem getMessage() {
        return getContent();
    }

    /** The message as it was collected. */
    default IMsgItem getRawItem() {
        return getContent();
    }

    /** The collected picture's message. */
    default IMsgItem getImageItem() {
        return getContent();
    }

    /** The message that stands for the favourite. */
    default IMsgItem getMessageItem() {
        return getContent();
    }

    /** The collected message as a message item (for forwarding or saving it). */
    default com.tencent.wework.msg.model.MessageItem buildMessageItem() {
        return com.tencent.wework.msg.model.MessageItem.safeCast(getMessageItem());
    }

    /** The collected message itself. */
    default IMsgItem getMsgItem() {
        return getContent();
    }

    default IMsgItem getItem() {
        return getContent();
    }

    /** The collected file's message (null when the favourite is not a file). */
    default com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage getFileMessage() {
        IMsgItem item = getMsgItem();
        return item == null || item.getMessage() == null ? null : MessageHelper.get().parseAsFileMessage(item.getMessage().getInfo());
    }
}
