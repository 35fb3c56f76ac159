/*
 * Backs the historyBack JS call by pressing back on the page's activity. The call fails when the
 * handler's context is no activity, and the outcome (1 failure, 0 success) is reported with the
 * call's start time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** historyBack: goes back as the system back key does on the page's screen. */
public class NavigationJsFunc extends BaseJsApi {

    public NavigationJsFunc(JsApiHandler handler) {
        super(handler, "historyBack");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        Context context = handler.getContext();
        if (!(context instanceof Activity)) {
            notifyFail(callbackId);
            report(configAppId, startTime, 1);
            return;
        }
        ((Activity) context).onBackPressed();
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
