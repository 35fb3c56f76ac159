/*
 * Runs FileDownloadEngine against a local HTTP server that serves a fixed 40 KiB byte pattern
 * under /file-1/. The server's address reaches the engine through the file.server.url setting. The
 * download helper starts a download with progress and status callbacks. It then polls every 20 ms
 * for up to a minute, idling the Robolectric main looper so that posted callbacks run. The tests
 * cover three cases: success, where the encrypted file on disk decrypts to the served bytes;
 * not-found, for an id the server has no handler for; and the menu-item state helpers, which do no
 * downloading.
 */
package com.tencent.wework.common.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.foundation.api.callback.IFtnDownloadCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadEngineTest {
    private HttpServer server;
    /**
     * Served body and expected file content: 40 * 1024 = 40960 bytes. The same length is passed to
     * the engine as the expected size.
     */
    private final byte[] report = new byte[40 * 1024];
    /**
     * Integer.MIN_VALUE means no status callback has arrived yet; download() keeps polling until
     * the value changes.
     */
    private int state = Integer.MIN_VALUE;
    private String resultPath;
    private int lastProgress;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < report.length; i++) {
            // The byte cast wraps, so the pattern repeats every 256 bytes: for example, i = 37
            // gives 259, stored as 3. Because the content varies, assertArrayEquals can catch
            // dropped or reordered blocks.
            report[i] = (byte) (i * 7);
        }
        // Port 0 lets the OS pick a free port, which is read back through getAddress() when
        // building the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only paths under /file-1/ have a handler, so a request for any other id gets the HTTP
        // server's default 404, which the not-found test relies on.
        server.createContext("/file-1/", exchange -> {
            exchange.sendResponseHeaders(200, report.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(report);
            }
        });
        server.start();
        // This runs after start(), so the bound port is known when the URL is built.
        EngineStore.get().putSetting("file.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void download(String fileId, String name) throws InterruptedException {
        // Records the final status and path so the polling loop below can see that the download
        // ended.
        IFtnDownloadCallback callback = (s, path) -> {
            state = s;
            resultPath = path;
        };
        // The progress lambda keeps only the latest current byte count, so after completion it
        // should equal the full length.
        FileDownloadEngine.getInstance().downloadFileWithProgress(fileId, name, "key-" + fileId, "", "", report.length,
                null, null, null, "", null, callback, (id, key, current, total) -> lastProgress = current);
        long end = System.currentTimeMillis() + 60000;
        // Gives up after 60 s without failing; a timeout then shows up as a failed assertion on
        // the unchanged state.
        while (state == Integer.MIN_VALUE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Idling the main looper runs the work the engine posted there, including callbacks
            // that would otherwise stay queued.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fileIsFetchedFromTheFileServerAndKeptEncrypted() throws Exception {
        download("file-1", "report.pdf");

        assertEquals(0, state);
        assertEquals(FileDownloadEngine.getFilePath("file-1", "report.pdf"), resultPath);
        // The last progress report must cover the whole body.
        assertEquals(report.length, lastProgress);
        // Decrypts into a sibling file so that the downloaded file itself stays encrypted.
        File plain = new File(resultPath + ".check");
        assertTrue(WwFileCrypto.decryptFile(new File(resultPath), plain, false));
        assertArrayEquals(report, Files.readAllBytes(plain.toPath()));
        assertTrue(FileDownloadEngine.isDownloadComplete("file-1", "report.pdf", report.length));
        // This is the state code expected after a completed download; the failed case below
        // expects 256 instead.
        assertEquals(257, FileDownloadEngine.getInstance().queryDownloadState("file-1", "report.pdf", report.length));
    }

    @Test
    public void fileTheServerLacksEndsNotFoundAndLeavesNoFile() throws Exception {
        download("file-2", "gone.pdf");

        assertEquals(ConversationService.ERROR_NOT_FOUND, state);
        // A failed fetch must not leave a file at the final path.
        assertFalse(new File(FileDownloadEngine.getFilePath("file-2", "gone.pdf")).exists());
        assertEquals(256, FileDownloadEngine.getInstance().queryDownloadState("file-2", "gone.pdf", report.length));
    }

    @Test
    public void menuItemStateFollowsTheHideAndShowLists() {
        String item = "previewMenuItem:favorite";
        assertEquals(FileDownloadEngine.MenuItemState.MENU_ITEM_HIDE,
                FileDownloadEngine.getMenuItemState("[" + item + "]", "[]", item));
        assertEquals(FileDownloadEngine.MenuItemState.MENU_ITEM_SHOW,
                FileDownloadEngine.getMenuItemState("[]", "[" + item + "]", item));
        assertEquals(FileDownloadEngine.MenuItemState.MENU_ITEM_UNDETERMINED,
                FileDownloadEngine.getMenuItemState("[" + item + "]", "[" + item + "]", item));
        // Undetermined items follow the corp rule; shown ones always show, hidden ones never.
        assertFalse(FileDownloadEngine.isMenuItemVisible(FileDownloadEngine.MenuItemState.MENU_ITEM_UNDETERMINED, false));
        assertTrue(FileDownloadEngine.isMenuItemVisible(FileDownloadEngine.MenuItemState.MENU_ITEM_SHOW, false));
        assertFalse(FileDownloadEngine.isMenuItemVisible(FileDownloadEngine.MenuItemState.MENU_ITEM_HIDE, true));
    }
}
