/*
 * Answers a web page's getStorageInfo call by reading the file system that holds the app's files
 * directory through StatFs, sending both byte counts back under the call's callbackId and then
 * reporting the call with its start time.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.StatFs;
import java.util.HashMap;
import java.util.Map;

/** getStorageInfo: free and total bytes where the app keeps its files. */
public class LocalContextJsFunc extends BaseJsApi {
    private final Context context;

    public LocalContextJsFunc(JsApiHandler handler, Context context) {
        super(handler, "getStorageInfo");
        this.context = context;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        // Both counts are for the whole volume holding the files directory, not for the app's own
        // files; the free count leaves out blocks the system reserves.
        StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
        Map<String, Object> result = new HashMap<>();
        result.put("freeBytes", stat.getAvailableBytes());
        result.put("totalBytes", stat.getTotalBytes());
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
