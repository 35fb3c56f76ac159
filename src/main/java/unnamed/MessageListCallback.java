package unnamed;

import com.tencent.weworklocal.foundation.model.Message;

/**
 * A message-list request's answer. onResult with a null anchor means the cache already held the
 * page: the caller reads it from there. Opening a conversation answers with its error code and conversation id.
 */
public interface MessageListCallback extends MessageLoadCallback {
    void onResult(int errorCode, String conversationId);

    default void onResult(Message anchor, boolean hasMore, Object data) {
        onMessageListLoaded(anchor, hasMore, data);
    }

    @Override
    default void onMessageListLoaded(Message anchor, boolean hasMore, Object data) {
    }
}
