package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.util.List;

/** Hears a list of corp app details (errorCode 0 on success). */
public interface AppDetailListCallback {
    void onResult(int errorCode, List<WwOpenapi.WSNewCorpAppDetail> list);
}
