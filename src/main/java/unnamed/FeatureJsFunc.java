/*
 * Answers the checkFeature web call. It reads args' name, looks up the store's boolean
 * "feature.<name>" (false when unset) and returns it as "enabled". Each call is reported with its
 * start time and status 0 on success, or 1 when the name is missing.
 */
package unnamed;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;
import stubs.engine.EngineStore;

/** checkFeature: whether the app's feature switch args "name" is on (settings "feature.<name>"). */
public class FeatureJsFunc extends BaseJsApi {

    public FeatureJsFunc(JsApiHandler handler) {
        super(handler, "checkFeature");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        // Taken first, so both reports time the whole call.
        long startTime = System.currentTimeMillis();
        String name = args == null ? null : args.getString("name");
        if (name == null || name.length() == 0) {
            notifyFail(callbackId, "invalid_param");
            report(configAppId, startTime, 1);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("enabled", EngineStore.get().getBool("feature." + name, false));
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
