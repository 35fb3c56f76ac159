/*
 * Handles getSystemInfo by answering with three values: the Android release, the first locale's
 * language tag and the default time zone ID.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/** getSystemInfo: the system, its language and time zone. */
public class SystemContextJsFunc extends BaseJsApi {
    private final Context context;

    public SystemContextJsFunc(JsApiHandler handler, Context context) {
        super(handler, "getSystemInfo");
        this.context = context;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        Map<String, Object> result = new HashMap<>();
        result.put("system", "Android " + Build.VERSION.RELEASE);
        // getLocales needs API level 24; the tag comes out in BCP 47 form, e.g. "en-US".
        result.put("language", context.getResources().getConfiguration().getLocales().get(0).toLanguageTag());
        // An ID such as "Europe/Berlin", taken from the process default zone.
        result.put("timeZone", TimeZone.getDefault().getID());
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
