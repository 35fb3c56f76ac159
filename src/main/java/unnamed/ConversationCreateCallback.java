package unnamed;

/** Hears a created conversation: 0 and its local id, or an error code. */
public interface ConversationCreateCallback {
    void onCreated(int errorCode, long conversationId);
}
