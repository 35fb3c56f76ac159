package unnamed;

import com.tencent.weworklocal.foundation.model.Message;

/** Told when a page of a conversation's messages is in the cache: the new anchor and whether more may follow. */
public interface MessageLoadCallback {
    void onMessageListLoaded(Message anchor, boolean hasMore, Object data);
}
