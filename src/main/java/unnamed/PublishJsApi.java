/*
 * Checks the event name, passes the payload to MultiWindowsEvent, and answers the page with the
 * count that publish returns, or fails the call when no event is named.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.wework.common.web.multiWindows.MultiWindowsEvent;

import java.util.HashMap;
import java.util.Map;

/** multiWindows_publish: hands args "data" to the windows subscribed to args "event"; answers how many got it. */
public class PublishJsApi extends BaseJsApi {
    public PublishJsApi(JsApiHandler handler) {
        super(handler, "multiWindows_publish");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        String event = args == null ? null : args.getString("event");
        // A null args bundle also ends here, so args is non-null below.
        if (event == null || event.isEmpty()) {
            notifyFail(callbackId, "event is empty");
            return;
        }
        Map<String, Object> result = new HashMap<>();
        // Missing data goes out as an empty string, not null.
        result.put("count", MultiWindowsEvent.Companion.publish(event, args.getString("data", "")));
        notifySuccess(callbackId, result);
    }
}
