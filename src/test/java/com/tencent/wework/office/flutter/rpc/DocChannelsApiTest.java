/*
 * Exercises the documents channel of the disk page's engine against a local HTTP server started
 * inside the test. The call helper posts a method call on the engine and then polls: it idles the
 * main looper and sleeps 10 ms, up to 500 times, so a reply made on another thread has about five
 * seconds to arrive. download wraps the save-to-drive call. The test reads the saved files back
 * from disk and checks the share-link call through the next started activity. The server field is
 * shared with tearDown, which stops it after the test.
 */
package com.tencent.wework.office.flutter.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.flutter.rpc.protos.enterprise_disk_and_doc_channels.DocChannelsGrpcKt;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.qydisk.controller.EnterpriseDiskMainActivity;
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import unnamed.CorpInfoRequest;
import unnamed.DownloadFileRequest;
import unnamed.FileDownloadResponse;
import unnamed.FlutterIntentFactory;

/**
 * The documents' channel of a page's engine: files served from 127.0.0.1 are saved under the app's downloads (a name
 * reaching outside them is refused), and a disk share link opens the disk at it (another address opens nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class DocChannelsApiTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // A zero delay stops the server at once and frees its port.
        server.stop(0);
    }

    /**
     * Posts the call on the documents service channel and waits for the reply. An error or
     * not-implemented reply fails the test at once.
     */
    private static Object call(QyDiskFlutterActivity page, String method, Object request) throws InterruptedException {
        AtomicReference<Object> reply = new AtomicReference<>();
        assertTrue(BinaryMessenger.deliver(page.getFlutterEngine().getDartExecutor(), DocChannelsGrpcKt.SERVICE_NAME,
                new MethodCall(method, request), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply.set(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        throw new AssertionError(errorCode + " " + errorMessage);
                    }

                    @Override
                    public void notImplemented() {
                        throw new AssertionError("not implemented");
                    }
                }));
        // Up to 500 rounds of idle plus a 10 ms sleep, about 5 s in all. The loop ends as soon as
        // a reply is set, and a null return means none came in time.
        for (int i = 0; i < 500 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return reply.get();
    }

    /**
     * Builds a request from the URL and a target name relative to the downloads folder, then casts
     * the reply to the download response.
     */
    private static FileDownloadResponse download(QyDiskFlutterActivity page, String url, String name) throws InterruptedException {
        DownloadFileRequest request = new DownloadFileRequest();
        request.url = url;
        request.fileName = name;
        return (FileDownloadResponse) call(page, "downloadFileAndSaveToWeDrive", request);
    }

    @Test
    public void filesAreDownloadedAndAShareLinkOpensTheDisk() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f/", exchange -> {
            // Each body names the path that was asked for, so "/f/a" yields "content of /f/a" and
            // each saved file can be matched to its URL.
            byte[] body = ("content of " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            // The length header is the exact byte count of the body written next.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/f/";
        TestAccounts.signIn(840L, 9840L);
        QyDiskFlutterActivity page = Robolectric.buildActivity(QyDiskFlutterActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();

        assertEquals(0, download(page, base + "a", "plan.txt").code);
        // "notes/week.txt" has a folder part, so the save must create "notes" under the downloads.
        assertEquals(0, download(page, base + "b", "notes/week.txt").code);
        String dir = FileUtil.getFilesDirPath() + "/Download/";
        assertEquals("content of /f/a", new String(Files.readAllBytes(new File(dir, "plan.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("content of /f/b", new String(Files.readAllBytes(new File(dir, "notes/week.txt").toPath()), StandardCharsets.UTF_8));
        // "../outside.txt" would resolve beside Download in the files dir. The call must answer -1
        // and write nothing there.
        FileDownloadResponse outside = download(page, base + "c", "../outside.txt");
        assertEquals(-1, outside.code);
        assertFalse(new File(dir, "../outside.txt").exists());

        CorpInfoRequest link = new CorpInfoRequest();
        // The test expects a URL with path /s and a k query to start the disk activity, carrying
        // the same URL as its share extra.
        link.url = "https://127.0.0.1/s?k=space-7";
        call(page, "openDiskShareUrl", link);
        Intent disk = shadowOf(page).getNextStartedActivity();
        assertEquals(FlutterIntentFactory.DISK_ACTIVITY, disk.getComponent().getClassName());
        assertEquals(link.url, disk.getStringExtra(FlutterIntentFactory.EXTRA_SHARE_URL));
        // A URL with path /doc/1 must start nothing.
        link.url = "https://127.0.0.1/doc/1";
        call(page, "openDiskShareUrl", link);
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
