package unnamed;

import com.tencent.weworklocal.foundation.model.Message;

/**
 * A message-list request's answer. onResult with a null anchor means the cache already held the
 * page: the caller reads it from there.
 */
public interface MessageListCallback extends MessageLoadCallback {
    default void onResult(Message anchor, boolean hasMore, Object data) {
        onMessageListLoaded(anchor, hasMore, data);
    }
}
