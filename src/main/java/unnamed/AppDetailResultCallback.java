package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

/** Hears one corp app detail: 0 with the detail, or 1 with null. */
public interface AppDetailResultCallback {
    void onResult(int errorCode, WwOpenapi.WSNewCorpAppDetail detail);
}
