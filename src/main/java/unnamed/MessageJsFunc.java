/*
 * Serves the showToast JS call: a non-empty title is shown as a short toast and answered with
 * success, otherwise the call fails. Each outcome is reported with the call's start time.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Toast;

/** showToast: shows args "title" briefly. */
public class MessageJsFunc extends BaseJsApi {

    public MessageJsFunc(JsApiHandler handler) {
        super(handler, "showToast");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        String title = args == null ? null : args.getString("title");
        // Null args or an empty title fails with invalid_param and reports code 1.
        if (title == null || title.length() == 0) {
            notifyFail(callbackId, "invalid_param");
            report(configAppId, startTime, 1);
            return;
        }
        Toast.makeText(handler.getContext(), title, Toast.LENGTH_SHORT).show();
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
