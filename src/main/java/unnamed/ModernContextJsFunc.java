/*
 * JS API handler: each run inspects the active network's transports, sends one result map to the
 * page's callback id, then reports the call with its start time.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/** getNetworkType from the active network's capabilities (wifi, 4g for cellular, none). */
public class ModernContextJsFunc extends BaseJsApi {
    private final Context context;

    public ModernContextJsFunc(JsApiHandler handler, Context context) {
        super(handler, "getNetworkType");
        this.context = context;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        // Taken before the lookup, so the reported span covers the whole call.
        long startTime = System.currentTimeMillis();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        // The order of checks decides: a network with both wifi and cellular reports wifi; no
        // ConnectivityManager or no capabilities gives none, and any other transport, such as
        // ethernet alone, gives unknown.
        String type = "none";
        if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            type = "wifi";
        } else if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            type = "4g";
        } else if (caps != null) {
            type = "unknown";
        }
        Map<String, Object> result = new HashMap<>();
        result.put("networkType", type);
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
