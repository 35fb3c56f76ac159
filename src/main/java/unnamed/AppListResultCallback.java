package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.util.List;

/** Hears the corp's app list (errorCode 0 on success). */
public interface AppListResultCallback {
    void onResult(int errorCode, List<WwOpenapi.WSNewCorpAppDetail> appDetailList);
}
