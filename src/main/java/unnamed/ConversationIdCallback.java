package unnamed;

/** Answer to loading a conversation: result code (0 = ok) and its local id. */
public interface ConversationIdCallback {
    void onConversationResult(int result, long conversationId);
}
