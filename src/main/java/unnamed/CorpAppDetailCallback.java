package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

/** Answers a request for one corp app's detail: 0 and the detail, or an error and null. */
public interface CorpAppDetailCallback extends AppDetailResultCallback {
    @Override
    void onResult(int errorCode, WwOpenapi.WSNewCorpAppDetail detail);
}
