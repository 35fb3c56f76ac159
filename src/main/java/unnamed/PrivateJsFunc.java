/*
 * Handles the clearWebCache JS API: it wipes web storage and cookies, answers the page, then
 * reports the call's timing.
 */
package unnamed;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

/** clearWebCache (test builds only, AppConfig.extraJsFuncEnabled): drops the web views' stored data and cookies. */
public class PrivateJsFunc extends BaseJsApi {

    public PrivateJsFunc(JsApiHandler handler) {
        super(handler, "clearWebCache");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        // Taken before the clearing so the report's timing covers it.
        long startTime = System.currentTimeMillis();
        WebStorage.getInstance().deleteAllData();
        // With a null callback the result of the removal is not awaited, so success is sent right
        // after.
        CookieManager.getInstance().removeAllCookies(null);
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
