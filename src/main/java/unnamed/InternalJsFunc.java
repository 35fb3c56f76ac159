/*
 * Answers the page's getDebugInfo call with the id and name of the process the page runs in, then
 * reports the call.
 */
package unnamed;

import android.os.Bundle;
import android.os.Process;
import java.util.HashMap;
import java.util.Map;

/** getDebugInfo (test builds only, AppConfig.extraJsFuncEnabled): the process the page runs in. */
public class InternalJsFunc extends BaseJsApi {

    public InternalJsFunc(JsApiHandler handler) {
        super(handler, "getDebugInfo");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        // Taken before the result is built, so the value handed to report covers the whole call.
        long startTime = System.currentTimeMillis();
        Map<String, Object> result = new HashMap<>();
        result.put("pid", Process.myPid());
        result.put("processName", Logger3.processName);
        // The map goes back to the page under callbackId.
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
