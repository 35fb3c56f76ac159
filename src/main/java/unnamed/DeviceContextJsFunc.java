/*
 * Answers the JavaScript getDeviceInfo call with Build's brand and model and the display's size
 * and density, then reports the call with its start time.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import java.util.HashMap;
import java.util.Map;

/** getDeviceInfo: the device's make, model and screen. */
public class DeviceContextJsFunc extends BaseJsApi {
    private final Context context;

    public DeviceContextJsFunc(JsApiHandler handler, Context context) {
        super(handler, "getDeviceInfo");
        this.context = context;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        // Widths and heights are raw pixels, not dp.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Map<String, Object> result = new HashMap<>();
        result.put("brand", Build.BRAND);
        result.put("model", Build.MODEL);
        result.put("screenWidth", dm.widthPixels);
        result.put("screenHeight", dm.heightPixels);
        // Density is dpi over 160, so a 480 dpi screen gives 3.0.
        result.put("pixelRatio", dm.density);
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
