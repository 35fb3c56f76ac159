/*
 * Validates the page's key, counts it under a "web_" prefix and answers the callback, timing each
 * call for report().
 */
package unnamed;

import android.os.Bundle;
import com.tencent.wework.common.web.JsUtil;
import com.tencent.wework.statistics.SS;

/** reportEvent: counts the page's event (args "key", "count") in the app's statistics. */
public class EventJsFunc extends BaseJsApi {

    public EventJsFunc(JsApiHandler handler) {
        super(handler, "reportEvent");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        String key = args == null ? null : args.getString("key");
        // A null bundle or an empty key fails as "invalid_param" and is reported with result 1;
        // success reports 0.
        if (key == null || key.length() == 0) {
            notifyFail(callbackId, "invalid_param");
            report(configAppId, startTime, 1);
            return;
        }
        // count defaults to 1, so key "share" adds 1 to "web_share".
        SS.reportCount(0, "web_" + key, JsUtil.getIntArg(args, "count", 1));
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
