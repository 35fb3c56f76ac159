/*
 * Handles a web page's setKeepScreenOn call. It reads a boolean keepScreenOn argument (false when
 * absent), then sets or clears the activity window's keep-screen-on flag. Finally it notifies the
 * caller and reports the result with its start time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import com.tencent.wework.common.web.JsUtil;

/** setKeepScreenOn: keeps the screen on (args keepScreenOn) while the page shows. */
public class ViewStateJsFunc extends BaseJsApi {

    public ViewStateJsFunc(JsApiHandler handler) {
        super(handler, "setKeepScreenOn");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        Context context = handler.getContext();
        // A context that is not an Activity has no window to flag, so the call fails and is
        // reported with code 1; success reports 0.
        if (!(context instanceof Activity)) {
            notifyFail(callbackId);
            report(configAppId, startTime, 1);
            return;
        }
        Window window = ((Activity) context).getWindow();
        if (JsUtil.getBooleanArg(args, "keepScreenOn", false)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
