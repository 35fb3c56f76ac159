package unnamed;

import com.tencent.wework.foundation.model.pb.WwConversation;

import java.util.List;

/** Answer to a CDN lookup by media ids: error code (0 ok) and one CDN data list per media id found. */
public interface CdnInfoCallback {
    void onResult(int errorCode, List<WwConversation.CDNDataInfoList> cdnInfoList);
}
