/*
 * Handles the page's closeWindow call by answering the callback and then finishing the activity
 * the page runs in. It reports the start time with result 0 on success or 1 on failure.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** closeWindow: closes the screen the page is shown in. */
public class HostActivityJsFunc extends BaseJsApi {
    private final Activity activity;

    public HostActivityJsFunc(JsApiHandler handler, Activity activity) {
        super(handler, "closeWindow");
        this.activity = activity;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        // A null or already finishing activity cannot be closed, so the call fails and reports 1.
        if (activity == null || activity.isFinishing()) {
            notifyFail(callbackId);
            report(configAppId, startTime, 1);
            return;
        }
        notifySuccess(callbackId, null);
        activity.finish();
        report(configAppId, startTime, 0);
    }
}
