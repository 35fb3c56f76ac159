/*
 * Runs HTTP downloads on one thread per task id, each saving the response body to its target file
 * and reporting to its listener on that thread. startDownload records the thread in TASKS before
 * starting it, cancelTask removes and interrupts it, and the thread removes itself when it ends
 * and recomputes downloadActive.
 */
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
 * Downloads over HTTP, one task per id, each on its own thread: the listener hears the share done (0..1) at most
 * every interval ms and at the end (1), STATUS_FAILURE (4) with the share reached, or STATUS_STOP (5) when the task
 * was cancelled. The file's length is told once the server gave it.
 */
public final class DownloadManager {
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_FAILURE = 4;
    public static final int STATUS_STOP = 5;
    /** A download runs (set by the caller, cleared when a task ends). */
    public static volatile boolean downloadActive;
    private static volatile FileLengthCallback fileLengthCallback;
    private static final Map<Integer, Thread> TASKS = new ConcurrentHashMap<>();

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

    public static void startDownload(final int taskId, final String url, final File target, final long intervalMs,
            final DownloadListener listener) {
        // Starting an id that is still running interrupts the older thread first; that thread ends
        // with STATUS_STOP at its next chunk.
        cancelTask(taskId);
        Thread thread = new Thread(() -> run(taskId, url, target, intervalMs, listener), "download-" + taskId);
        // Put before start, so a thread that ends at once still finds and removes its own entry.
        TASKS.put(taskId, thread);
        thread.start();
    }

    public static void cancelTask(int taskId) {
        Thread thread = TASKS.remove(taskId);
        if (thread != null) {
            // The running loop checks the interrupt flag only after each read, so the thread stops
            // at its next chunk, not at once.
            thread.interrupt();
        }
    }

    private static void run(int taskId, String url, File target, long intervalMs, DownloadListener listener) {
        float share = 0f;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            long length = connection.getContentLengthLong();
            // Read once into a local so a concurrent setFileLengthCallback(null) cannot clear it
            // between the check and the call.
            FileLengthCallback lengthCallback = fileLengthCallback;
            if (lengthCallback != null && length > 0) {
                lengthCallback.onFileLength(length);
            }
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            long done = 0;
            long lastTold = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[16 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // Returning here closes both streams and still runs the finally block; the
                    // partly written file stays.
                    if (Thread.currentThread().isInterrupted()) {
                        listener.onProgress(taskId, STATUS_STOP, share);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Example: 8192 of 32768 bytes gives 0.25; without a known length the share
                    // stays 0 until the end.
                    share = length > 0 ? Math.min(1f, (float) done / length) : 0f;
                    long now = android.os.SystemClock.elapsedRealtime();
                    // Reports at most once per interval; a share of 1 is left for the single final
                    // report below.
                    if (now - lastTold >= intervalMs && share < 1f) {
                        lastTold = now;
                        listener.onProgress(taskId, STATUS_DOWNLOADING, share);
                    }
                }
            }
            // A body shorter than its declared length, say 800 of 1000 bytes, fails with 0.8; with
            // no length any complete read succeeds.
            if (length > 0 && done != length) {
                listener.onProgress(taskId, STATUS_FAILURE, share);
            } else {
                listener.onProgress(taskId, STATUS_DOWNLOADING, 1f);
            }
        } catch (Exception e) {
            Logger3.info("DownloadManager", "download failed", url, e);
            listener.onProgress(taskId, STATUS_FAILURE, share);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // The two-argument remove leaves in place an entry that a newer task with this id has
            // put.
            TASKS.remove(taskId, Thread.currentThread());
            downloadActive = !TASKS.isEmpty();
        }
    }
}
