/*
 * Drives the file transfer engine through an upload followed by a download of the same file, and
 * through downloads with an empty id or an unknown id. It also downloads from a local HTTP server
 * that answers 404. A shared callback object records each result code, and the main looper is
 * idled to deliver callbacks the engine posts there.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.logic.ConversationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileTransferEngineTest {

    /**
     * Integer.MIN_VALUE marks a callback that never came, so it cannot be confused with success
     * code 0.
     */
    private static final class Results implements FileTransferEngine.UploadCallback, FileTransferEngine.DownloadListener {
        int uploadCode = Integer.MIN_VALUE;
        String fileId;
        String md5;
        int downloadCode = Integer.MIN_VALUE;

        @Override
        public void onProgressChanged(int current, int total) {
        }

        @Override
        public void onUploadCompleted(int code, String id, byte[] aesKey, String fileMd5) {
            uploadCode = code;
            fileId = id;
            md5 = fileMd5;
        }

        @Override
        public void onDownloadProgressChanged(String id, long current, long total) {
        }

        @Override
        public void onFileDownloaded(String id, int code) {
            downloadCode = code;
        }
    }

    @Test
    public void aFileUploadedThroughTheEngineDownloadsToAnotherPath() throws Exception {
        byte[] content = "minutes of the meeting".getBytes(StandardCharsets.UTF_8);
        File source = new File(WwUtil.appContext.getCacheDir(), "minutes.txt");
        Files.write(source.toPath(), content);
        Results results = new Results();

        // The upload uses task id "task" and type 5. Success gives code 0 and a 32-character file
        // id, which the download then uses with the returned md5.
        FileTransferEngine.getInstance().uploadFileWithForce("task", 5, source.getPath(), "", false, results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.uploadCode);
        assertEquals(32, results.fileId.length());

        File target = new File(WwUtil.appContext.getCacheDir(), "down/minutes.txt");
        // The expected length and the md5 from the upload are passed in, and the target folder
        // "down" does not exist beforehand; the bytes read back must equal the original.
        FileTransferEngine.getInstance().startFileDownloadChecked(results.fileId, 5, content.length, target.getPath(),
                null, null, null, null, "", results.md5, results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.downloadCode);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void downloadsOfNoFileOrAnUnknownFileFail() {
        Results results = new Results();
        File target = new File(WwUtil.appContext.getCacheDir(), "none.bin");

        // An empty id fails with -1 at once; there is no idle before this check.
        FileTransferEngine.getInstance().startFileDownloadChecked("", 5, 0, target.getPath(),
                null, null, null, null, "", "", results);
        assertEquals(-1, results.downloadCode);

        // A well-formed 32-character id that was never uploaded is reported after idling as
        // ERROR_NOT_FOUND, and no target file is left behind.
        FileTransferEngine.getInstance().startFileDownloadChecked("0123456789abcdef0123456789abcdef", 5, 0,
                target.getPath(), null, null, null, null, "", "", results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConversationService.ERROR_NOT_FOUND, results.downloadCode);
        assertTrue(!target.exists());
    }

    @Test
    public void aUrlAnsweredWithAnErrorStatusIsNotReportedAsDownloaded() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = "not found".getBytes(StandardCharsets.UTF_8);
            // The 404 carries a body, so the status, not an empty reply, has to decide the
            // outcome.
            exchange.sendResponseHeaders(404, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        try {
            final CountDownLatch done = new CountDownLatch(1);
            // The one-element array lets the anonymous callback store the saved path.
            final String[] saved = {null};
            FileTransferEngine.getInstance().downloadUrlToFile("http://127.0.0.1:" + server.getAddress().getPort() + "/cover.png",
                    new File(WwUtil.appContext.getCacheDir(), "covers").getPath(), new FileTransferEngine.DownloadCallback() {
                        @Override
                        public void onDownloadSuccess(String path) {
                            saved[0] = path;
                            done.countDown();
                        }

                        @Override
                        public void onDownloadFailed(boolean requestFailed, Throwable th) {
                            done.countDown();
                        }
                    });
            // The latch releases on either callback within 30 seconds; a null path then shows the
            // failure callback ran, not the success one.
            assertTrue(done.await(30, TimeUnit.SECONDS));
            assertNull(saved[0]);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
