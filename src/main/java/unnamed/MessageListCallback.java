package unnamed;

/** Answers the opening of a conversation with its error code and conversation id. */
public interface MessageListCallback {
    void onResult(int errorCode, String conversationId);
    default void onResult(Message anchor, boolean hasMore, Object data) {
        onMessageListLoaded(anchor, hasMore, data);
    }}
