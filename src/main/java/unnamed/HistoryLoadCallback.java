package unnamed;

import com.tencent.weworklocal.foundation.model.Message;

/** A page of older (file) messages: the last one is the cursor of the next page. */
public interface HistoryLoadCallback {
    void onLoaded(Message lastMessage, boolean hasMore, Object data);
}
