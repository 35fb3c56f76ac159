package unnamed;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/** checkBridge: answers at once with the native time, so a page knows the bridge works. */
public class BridgeJsFunc extends BaseJsApi {

    public BridgeJsFunc(JsApiHandler handler) {
        super(handler, "checkBridge");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        Map<String, Object> result = new HashMap<>();
        result.put("time", System.currentTimeMillis());
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
