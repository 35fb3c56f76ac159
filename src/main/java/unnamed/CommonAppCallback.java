package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

/** Hears the user's common (favourite) apps; rsp is null when the answer could not be read. */
public interface CommonAppCallback {
    void onResult(int errorCode, WwOpenapi.GetUserCommonAppRsp rsp);
}
