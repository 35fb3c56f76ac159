/*
 * Copies a string from a web page's setClipboardData call onto the system clipboard, answers
 * through the handler, and reports the elapsed time with 0 for success or 1 for failure.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

/** setClipboardData: puts args "data" on the clipboard. */
public class ContextFirstJsFunc extends BaseJsApi {
    private final Context context;

    public ContextFirstJsFunc(Context context, JsApiHandler handler) {
        super(handler, "setClipboardData");
        this.context = context;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        String data = args == null ? null : args.getString("data");
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Missing args, a missing "data" key or no clipboard service all fail with invalid_param;
        // an empty string is still copied.
        if (data == null || cm == null) {
            notifyFail(callbackId, "invalid_param");
            report(configAppId, startTime, 1);
            return;
        }
        // The new plain-text clip, labelled "web", replaces whatever was on the clipboard.
        cm.setPrimaryClip(ClipData.newPlainText("web", data));
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
