/*
 * upload and download each wrap their settings in an HttpTask, start it on a new thread and hand
 * it back as the handle for pause, resume and cancel. The worker connects, streams the body
 * through copy in blocks, checks the status, then reports. Pause, resume and cancel share the
 * task's monitor with waitWhilePaused, which copy calls before writing each block, so they take
 * effect between blocks.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Moves the bytes of an account's transfer station files: an upload posts a local file to the host and port its
 * creation gave, under its upload key; a download fetches a big attachment's url with its cookie to its save path.
 * Each runs on its own thread, tells its callback before sending, on each block (bytes done of all), and at its
 * end; a paused task waits between blocks, a cancelled one stops with error 5 (an upload) or 3 (a download).
 */
public class TransferManager {

    /** A running transfer that can wait and go on. */
    public interface TransferTask {
        void pause();

        void resume();
    }

    /** A transfer that can also be stopped. */
    public interface CancelableTask extends TransferTask {
        void cancel();
    }

    private final int accountId;

    public TransferManager(int accountId) {
        this.accountId = accountId;
    }

    public TransferTask upload(String uploadKey, int uploadType, String ip, String port, String filePath, FtnCallback callback) {
        // Only the key is URL-encoded; ip, port, type and account are joined as given, so a key "a
        // b" is sent as key=a+b.
        String url = "http://" + ip + ":" + port + "/ftn_upload?key=" + URLEncoder.encode(String.valueOf(uploadKey), StandardCharsets.UTF_8)
                + "&type=" + uploadType + "&account=" + accountId;
        // An upload has a source file and no target or cookie; run picks its branch by whether
        // source is set.
        return start(new HttpTask(url, null, new File(filePath), null, 5, callback));
    }

    public TransferTask download(BigAttach attach, String cookie, FtnCallback callback) {
        // A download has a cookie and a target but no source; run makes the save path's folders.
        return start(new HttpTask(attach.getUrl(), cookie, null, new File(attach.getSavePath()), 3, callback));
    }

    private static HttpTask start(HttpTask task) {
        Thread thread = new Thread(task, "ftn-transfer");
        thread.start();
        return task;
    }

    private static final class HttpTask implements CancelableTask, Runnable {
        private final String url;
        private final String cookie;
        private final File source;
        private final File target;
        private final int cancelCode;
        private final FtnCallback callback;
        private volatile boolean paused;
        private volatile boolean canceled;

        HttpTask(String url, String cookie, File source, File target, int cancelCode, FtnCallback callback) {
            this.url = url;
            this.cookie = cookie;
            this.source = source;
            this.target = target;
            this.cancelCode = cancelCode;
            this.callback = callback;
        }

        @Override
        public synchronized void pause() {
            // Only sets the flag: copy has already read the next block and holds it unwritten
            // until resume or cancel.
            paused = true;
        }

        @Override
        public synchronized void resume() {
            paused = false;
            notifyAll();
        }

        @Override
        public synchronized void cancel() {
            canceled = true;
            // notifyAll also wakes a paused worker, so a cancel during a pause ends the copy
            // rather than leaving it waiting.
            notifyAll();
        }

        /**
         * Loops so a wake-up without resume or cancel waits again; true means write the block,
         * false means canceled.
         */
        private synchronized boolean waitWhilePaused() throws InterruptedException {
            while (paused && !canceled) {
                wait();
            }
            return !canceled;
        }

        @Override
        public void run() {
            callback.onBeforeSend();
            HttpURLConnection connection = null;
            // Set for an upload cancel: closing a fixed-length output stream after fewer bytes
            // than declared throws, and the catch must not then report a second error.
            boolean cancelReported = false;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (cookie != null) {
                    connection.setRequestProperty("Cookie", cookie);
                }
                byte[] response;
                if (source != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Sends the file size as Content-Length and streams the body instead of
                    // buffering it whole.
                    connection.setFixedLengthStreamingMode(source.length());
                    try (InputStream in = new FileInputStream(source); OutputStream out = connection.getOutputStream()) {
                        if (!copy(in, out, source.length())) {
                            cancelReported = true;
                            callback.onError(cancelCode, 0, 0, "canceled");
                            return;
                        }
                    }
                    try (InputStream in = connection.getInputStream()) {
                        response = in.readAllBytes();
                    }
                } else {
                    // -1 when the server gives no length; copy then reports progress against -1.
                    long total = connection.getContentLengthLong();
                    target.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        if (!copy(in, out, total)) {
                            callback.onError(cancelCode, 0, 0, "canceled");
                            return;
                        }
                    }
                    response = new byte[0];
                }
                // A status of 400 or more already made getInputStream throw, so those reach the
                // catch as code 0; only other non-200 codes arrive here.
                if (connection.getResponseCode() != 200) {
                    callback.onError(connection.getResponseCode(), 0, 1, connection.getResponseMessage());
                    return;
                }
                callback.onSuccess(null, response);
            } catch (Exception e) {
                if (!cancelReported) {
                    // Any other failure, an interrupted wait included, reports code 0 and the
                    // exception's message, the text "null" when it has none.
                    callback.onError(0, 0, 1, String.valueOf(e.getMessage()));
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // Runs after success, error or cancel alike, once the connection is closed.
                callback.onComplete();
            }
        }

        private boolean copy(InputStream in, OutputStream out, long total) throws Exception {
            // At most 16 KB per read: a 40 KB file read in full blocks reports 16384, 32768, then
            // 40960 of 40960.
            byte[] buffer = new byte[16 * 1024];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (!waitWhilePaused()) {
                    return false;
                }
                out.write(buffer, 0, n);
                done += n;
                callback.onProcessData(done, total);
            }
            return true;
        }
    }
}
