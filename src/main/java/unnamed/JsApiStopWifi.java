/*
 * Ends the wifi session that JsApiStartWifi keeps. If no session is running, the call fails with
 * ERR_NOT_INIT; otherwise it stops the session and answers success, reporting 1 or 0 with the
 * start time.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.wework.common.web.jsapi3rd.wifi.JsApiStartWifi;

/** stopWifi: closes the page's wifi session (see JsApiStartWifi). */
public class JsApiStopWifi extends BaseJsApi {

    public JsApiStopWifi(JsApiHandler handler) {
        super(handler, "stopWifi");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        if (!JsApiStartWifi.isStarted()) {
            notifyFail(callbackId, JsApiStartWifi.ERR_NOT_INIT, "not init");
            report(configAppId, startTime, 1);
            return;
        }
        JsApiStartWifi.stop();
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
