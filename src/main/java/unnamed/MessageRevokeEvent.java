/*
 * Immutable holder of a revoked message's id, type and payload, all set once by the constructor
 * and afterwards only read.
 */
package unnamed;

/** A message was revoked (event "topic_message_list_message_revoke"): which one, and what it held. */
public class MessageRevokeEvent {
    private final long messageId;
    private final int messageType;
    /**
     * Untyped and unchecked: it may be null, and readers must cast it themselves.
     */
    private final Object revokeData;

    public MessageRevokeEvent(long messageId, int messageType, Object revokeData) {
        this.messageId = messageId;
        this.messageType = messageType;
        this.revokeData = revokeData;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public Object getRevokeData() {
        return revokeData;
    }
}
