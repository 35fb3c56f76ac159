package unnamed;

import com.tencent.weworklocal.foundation.model.Message;

/**
 * A message-list request's answer. onResult with a null anchor means the cache already held the
 * page: the caller reads it from there. Opening a conversation answers its error code and id.
 */
public interface MessageListCallback extends MessageLoadCallback {
    default void onResult(Message anchor, boolean hasMore, Object data) {
        onMessageListLoaded(anchor, hasMore, data);
    }
    void onResult(int errorCode, String conversationId);

    @Override
    default void onMessageListLoaded(Message anchor, boolean hasMore, Object data) {
    }
}
