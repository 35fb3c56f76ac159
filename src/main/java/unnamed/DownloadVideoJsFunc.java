/*
 * Answers a JS bridge call. It checks the "url" argument, then downloads it on a new thread named
 * "downloadVideo" into the cache's video folder. It answers the callback with localPath and calls
 * report with 0 on success and 1 on failure.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** downloadVideo: fetches the video at args "url" into the app's cache and answers its local path. */
public class DownloadVideoJsFunc extends BaseJsApi {
    private final String event;
    private final Context context;

    public DownloadVideoJsFunc(JsApiHandler handler, String event, Context context) {
        super(handler, event);
        this.event = event;
        this.context = context;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        final String url = args == null ? null : args.getString("url");
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            notifyFail(callbackId, "invalid_url");
            report(configAppId, startTime, 1);
            return;
        }
        final File dir = new File(context.getCacheDir(), "video");
        new Thread(() -> {
            // The file name is the url's String.hashCode in hex, so one url always maps to one
            // file and a repeat download writes over it.
            File target = new File(dir, Integer.toHexString(url.hashCode()) + ".mp4");
            try {
                dir.mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // Runs after both streams are closed, whether the copy succeeded or threw.
                    conn.disconnect();
                }
                Map<String, Object> result = new HashMap<>();
                result.put("localPath", target.getAbsolutePath());
                notifySuccess(callbackId, result);
                report(configAppId, startTime, 0);
            } catch (IOException e) {
                // A failed download removes the partial file before the callback gets "download".
                target.delete();
                notifyFail(callbackId, "download");
                report(configAppId, startTime, 1);
            }
        }, "downloadVideo").start();
    }
}
