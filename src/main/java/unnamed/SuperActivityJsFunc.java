/*
 * Handles setScreenOrientation. The args "orientation" value is mapped to an ActivityInfo constant
 * and applied to the activity, then the page gets its answer and a report is sent with the start
 * time and a result code.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import com.tencent.wework.common.controller.SuperActivity;

/** setScreenOrientation: args "orientation" portrait, landscape or auto for the page's screen. */
public class SuperActivityJsFunc extends BaseJsApi {
    private final SuperActivity activity;

    public SuperActivityJsFunc(JsApiHandler handler, SuperActivity activity) {
        super(handler, "setScreenOrientation");
        this.activity = activity;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        // Taken before any work, so the report measures the whole call.
        long startTime = System.currentTimeMillis();
        String orientation = args == null ? null : args.getString("orientation");
        int value;
        if ("portrait".equals(orientation)) {
            value = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if ("landscape".equals(orientation)) {
            value = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if ("auto".equals(orientation)) {
            // UNSPECIFIED leaves the orientation to the system.
            value = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else {
            // A missing or unknown value fails with "invalid_param", reports code 1 and leaves the
            // orientation unchanged.
            notifyFail(callbackId, "invalid_param");
            report(configAppId, startTime, 1);
            return;
        }
        activity.setRequestedOrientation(value);
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
