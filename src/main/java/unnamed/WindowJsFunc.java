/*
 * Sets the page's screen brightness for the setScreenBrightness call: a value from -1 to 1 in an
 * activity's context is written to its window, and anything else fails with "invalid_param"; both
 * outcomes are reported with the start time, 0 for success and 1 for failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/** setScreenBrightness: the page's screen brightness, args "value" 0..1 (-1 the system's). */
public class WindowJsFunc extends BaseJsApi {

    public WindowJsFunc(JsApiHandler handler) {
        super(handler, "setScreenBrightness");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        Context context = handler.getContext();
        // Missing args or a missing key give -2, which fails the range check below.
        float value = args == null ? -2f : (float) args.getDouble("value", -2d);
        if (!(context instanceof Activity) || value < -1f || value > 1f) {
            notifyFail(callbackId, "invalid_param");
            report(configAppId, startTime, 1);
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = value < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : value;
        window.setAttributes(lp);
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
