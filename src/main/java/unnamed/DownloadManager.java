package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain HTTP downloads to a file, one per task id, each on its own thread. The listener hears the share done (0 to 1)
 * at most every interval, 1 when done; status 4 when the download failed (with the share reached), 5 when it was
 * cancelled.
 */
public final class DownloadManager {
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_FAILURE = 4;
    public static final int STATUS_STOP = 5;

    public static volatile boolean downloadActive = false;
    private static volatile FileLengthCallback fileLengthCallback;
    private static final Map<Integer, Thread> tasks = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    public interface FileLengthCallback {
        void onFileLength(long length);
    }

    public interface DownloadListener {
        void onProgress(int taskId, int status, float value);
    }

    public static void setFileLengthCallback(FileLengthCallback callback) {
        fileLengthCallback = callback;
    }

    public static void startDownload(final int taskId, final String url, final File file, final long intervalMs,
            final DownloadListener listener) {
        cancelTask(taskId);
        Thread thread = new Thread(() -> run(taskId, url, file, intervalMs, listener), "download-" + taskId);
        tasks.put(taskId, thread);
        thread.start();
    }

    public static void cancelTask(int taskId) {
        Thread thread = tasks.remove(taskId);
        if (thread != null) {
            thread.interrupt();
        }
    }

    private static void run(int taskId, String url, File file, long intervalMs, DownloadListener listener) {
        float share = 0f;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("http " + connection.getResponseCode());
            }
            long length = connection.getContentLengthLong();
            FileLengthCallback callback = fileLengthCallback;
            if (callback != null) {
                callback.onFileLength(length);
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long done = 0;
            long lastReport = 0;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted() || tasks.get(taskId) != Thread.currentThread()) {
                        listener.onProgress(taskId, STATUS_STOP, share);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    share = length > 0 ? Math.min(0.99f, (float) done / length) : 0f;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= intervalMs) {
                        lastReport = now;
                        listener.onProgress(taskId, STATUS_DOWNLOADING, share);
                    }
                }
            }
            tasks.remove(taskId);
            listener.onProgress(taskId, STATUS_SUCCESS, 1f);
        } catch (Exception e) {
            Logger3.warn("DownloadManager", "download failed", url, e);
            tasks.remove(taskId);
            listener.onProgress(taskId, STATUS_FAILURE, share);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    private static final Map<Integer, Thread> TASKS = new ConcurrentHashMap<>();}
