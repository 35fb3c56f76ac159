package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

/** Hears the result of an app search; rsp is null when the answer could not be read. */
public interface SearchAppCallback {
    void onResult(int errorCode, WwOpenapi.WSSearchCorpAppRsp rsp);
}
