/*
 * Handles multiWindows_subscribe by registering the calling handler for the event name given in
 * args "event", then answering success.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.wework.common.web.multiWindows.MultiWindowsEvent;

/** multiWindows_subscribe: this window gets "onMultiWindowsEvent" for each publish of args "event". */
public class SubscribeJsApi extends BaseJsApi {
    public SubscribeJsApi(JsApiHandler handler) {
        super(handler, "multiWindows_subscribe");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        String event = args == null ? null : args.getString("event");
        // A missing Bundle, a missing key and an empty string all fail with "event is empty", and
        // nothing is registered.
        if (event == null || event.isEmpty()) {
            notifyFail(callbackId, "event is empty");
            return;
        }
        MultiWindowsEvent.Companion.subscribe(event, handler);
        notifySuccess(callbackId, null);
    }
}
