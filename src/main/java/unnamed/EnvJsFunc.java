/*
 * Answers the page's getEnv call with the platform, the OS release, the SDK level and the app
 * version, then reports the call together with its start time.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/** getEnv: the platform and versions the page runs on. */
public class EnvJsFunc extends BaseJsApi {

    public EnvJsFunc(JsApiHandler handler) {
        super(handler, "getEnv");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        Map<String, Object> result = new HashMap<>();
        result.put("platform", "android");
        result.put("osVersion", Build.VERSION.RELEASE);
        result.put("sdkVersion", Build.VERSION.SDK_INT);
        result.put("appVersion", Logger3.versionName);
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
