/*
 * Answers the script call getNetworkType from the active network's info and reports it back as
 * "networkType". It then records the call's timing through the base class's report.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/** getNetworkType from the active network's info (wifi, 4g for mobile, none). */
public class LegacyContextJsFunc extends BaseJsApi {
    private final Context context;

    public LegacyContextJsFunc(JsApiHandler handler, Context context) {
        // Hands the name getNetworkType to the base class along with the handler.
        super(handler, "getNetworkType");
        this.context = context;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, info stays null and the type stays
        // "none".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        String type = "none";
        if (info != null && info.isConnected()) {
            // Every mobile connection reports "4g", whatever its actual generation. Any type other
            // than wifi or mobile, such as ethernet, reports "unknown".
            type = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getType() == ConnectivityManager.TYPE_MOBILE ? "4g" : "unknown";
        }
        Map<String, Object> result = new HashMap<>();
        result.put("networkType", type);
        notifySuccess(callbackId, result);
        // The start time taken before the lookup lets the report cover the whole call, including
        // the callback.
        report(configAppId, startTime, 0);
    }
}
