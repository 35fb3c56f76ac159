/*
 * Handles the page's setNavigationBarTitle call by setting the activity's title from the "title"
 * string in args. It answers the callback and reports the start time with result 0 on success or 1
 * on failure.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** setNavigationBarTitle: the title of the page's screen (args "title"). */
public class HostPageJsFunc extends BaseJsApi {
    private final Activity activity;

    public HostPageJsFunc(JsApiHandler handler, Activity activity) {
        super(handler, "setNavigationBarTitle");
        this.activity = activity;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        // Null args, a missing title and a null activity all fail with "invalid_param"; an empty
        // title still passes.
        String title = args == null ? null : args.getString("title");
        if (title == null || activity == null) {
            notifyFail(callbackId, "invalid_param");
            report(configAppId, startTime, 1);
            return;
        }
        activity.setTitle(title);
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
