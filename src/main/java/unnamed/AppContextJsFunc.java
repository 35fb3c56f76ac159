/*
 * Answers a page's getAppInfo call with the app's package name, version name and version code. It
 * sends the result to the callback and reports the call's start time with code 0 on success or 1
 * on failure.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/** getAppInfo: the app's package and version. */
public class AppContextJsFunc extends BaseJsApi {
    private final Context context;

    public AppContextJsFunc(JsApiHandler handler, Context context) {
        super(handler, "getAppInfo");
        this.context = context;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        // The package name is added before the lookup, but it is dropped if the lookup fails.
        Map<String, Object> result = new HashMap<>();
        result.put("packageName", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result.put("versionName", info.versionName);
            result.put("versionCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package manager can't find the app's own package, the page gets only a
            // failure, and the report carries 1.
            notifyFail(callbackId);
            report(configAppId, startTime, 1);
            return;
        }
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
