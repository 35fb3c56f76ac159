/*
 * Handles a page's "storage" call by validating the action and key, then storing, reading or
 * removing a string in the app-private "web_page_data" preferences. Every path ends with a
 * callback notification followed by report(), with 0 for success and 1 for failure.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/** storage: the page's own key-value data (args "action" set/get/remove, "key", "data"), kept per page host. */
public class DataJsFunc extends BaseJsApi {

    public DataJsFunc(JsApiHandler handler) {
        super(handler, "storage");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        // Taken before validation, so failure reports also carry the elapsed time.
        long startTime = System.currentTimeMillis();
        String action = args == null ? null : args.getString("action");
        String key = args == null ? null : args.getString("key");
        // A null args bundle fails here, so later args reads never see null. An empty key is
        // rejected too.
        if (action == null || key == null || key.length() == 0) {
            notifyFail(callbackId, "invalid_param");
            report(configAppId, startTime, 1);
            return;
        }
        SharedPreferences prefs = handler.getContext().getSharedPreferences("web_page_data", Context.MODE_PRIVATE);
        Map<String, Object> result = null;
        if ("set".equals(action)) {
            // A missing "data" stores "", so a later get answers "" rather than not_found.
            prefs.edit().putString(key, args.getString("data", "")).apply();
        } else if ("get".equals(action)) {
            // This check tells an absent key apart from a stored "".
            if (!prefs.contains(key)) {
                notifyFail(callbackId, "not_found");
                report(configAppId, startTime, 1);
                return;
            }
            result = new HashMap<>();
            result.put("data", prefs.getString(key, ""));
        } else if ("remove".equals(action)) {
            prefs.edit().remove(key).apply();
        } else {
            notifyFail(callbackId, "invalid_param");
            report(configAppId, startTime, 1);
            return;
        }
        // Set and remove answer with a null result; only get returns {"data": value}.
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
