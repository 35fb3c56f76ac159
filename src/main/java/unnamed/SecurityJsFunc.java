/*
 * Answers a page's checkDeviceSecure call with a result map whose isSecure flag comes from the
 * keyguard service, then reports the call with its start time.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/** checkDeviceSecure: whether the device is protected by a lock screen. */
public class SecurityJsFunc extends BaseJsApi {

    public SecurityJsFunc(JsApiHandler handler) {
        super(handler, "checkDeviceSecure");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        KeyguardManager km = (KeyguardManager) handler.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        Map<String, Object> result = new HashMap<>();
        // A missing keyguard service is reported as not secure instead of failing the call.
        result.put("isSecure", km != null && km.isDeviceSecure());
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
