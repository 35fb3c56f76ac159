package unnamed;

/**
 * Answer to creating a conversation. Creating one with users answers onResult (error code, the server's text);
 * creating a special (app/system) conversation answers onCreated (error code, the new conversation's local id).
 * A caller overrides the one its request answers.
 */
public interface CreateConversationCallback {
    default void onResult(int code, String result) {
    }

    default void onCreated(int error, long localConversationId) {
    }

    /** Answer to creating a conversation for a share: error code and the conversation's local id. */
    default void onComplete(int error, long localConversationId) {
    }
}
