package unnamed;

import com.tencent.wework.msg.api.IMsgItem;

import java.util.List;

/** Answers with the messages built from disk files (0: built), to be sent on. */
public interface MessageItemCallback {
    void onBuildResult(int errorCode, String errorMsg, List<IMsgItem> items);
}
