package unnamed;

import com.tencent.weworklocal.foundation.model.Message;

/** Engine callback: a conversation's pinned messages, oldest first. */
public interface IGetTopMessageCallback {
    void onResult(int errorCode, Message[] messages);
}
