package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.util.List;

/** Hears corp app details in the older detail form. */
public interface CorpAppListCallback {
    void onResult(int errorCode, List<WwOpenapi.WSCorpAppDetail> list);
}
