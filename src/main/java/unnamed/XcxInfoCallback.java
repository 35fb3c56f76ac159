package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

/** Answer to a mini program's attribute lookup: error code (0 ok) and the attributes, null on failure. */
public interface XcxInfoCallback {
    void onResult(int errorCode, WwOpenapi.GetMiniAppAttrRsp miniAppAttrRsp);
}
