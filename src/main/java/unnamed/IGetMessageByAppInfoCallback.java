package unnamed;

import com.tencent.weworklocal.foundation.model.Message;

/** Engine callback: the message found by its app info. */
public interface IGetMessageByAppInfoCallback {
    void onResult(int errorCode, Message message);
}
