/*
 * Answers the getPageState page call with the state of the handler's context, then reports the
 * call with its start time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/** getPageState: "active" while the page's screen has the focus, "background" otherwise, "finishing" when it closes. */
public class PageStateJsFunc extends BaseJsApi {

    public PageStateJsFunc(JsApiHandler handler) {
        super(handler, "getPageState");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        Context context = handler.getContext();
        // A context that is not an activity always reads as background.
        String state = "background";
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Finishing is checked first, so a closing screen that still holds focus reads as
            // finishing.
            state = activity.isFinishing() ? "finishing" : activity.hasWindowFocus() ? "active" : "background";
        }
        Map<String, Object> result = new HashMap<>();
        result.put("state", state);
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
