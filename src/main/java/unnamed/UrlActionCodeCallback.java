package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

/** Hears what a scanned URL should do; rsp is null on an error. */
public interface UrlActionCodeCallback {
    void onResult(int errorCode, String actionType, String url, WwOpenapi.GetUrlActionCodeResp rsp);
}
