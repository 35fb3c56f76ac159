package unnamed;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwOpenapi;

/** Answer to a mini program card lookup: the app's attributes and its cover's CDN data, once both have arrived. */
public interface MiniAppInfoCallback {
    void onResult(int errorCode, WwOpenapi.GetMiniAppAttrRsp miniAppAttrRsp, WwConversation.CDNDataInfoList cdnDataInfo);
}
