package unnamed;

import com.tencent.weworklocal.foundation.model.Message;

/**
 * Answers the opening of a conversation with its error code and conversation id, and a message-list request with
 * its page: onResult with a null anchor means the cache already held the page: the caller reads it from there.
 */
public interface MessageListCallback {
    void onResult(int errorCode, String conversationId);

    default void onResult(Message anchor, boolean hasMore, Object data) {
    }
}
