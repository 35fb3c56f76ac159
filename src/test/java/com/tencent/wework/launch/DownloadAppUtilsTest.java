/*
 * Checks DownloadAppUtils against a local HTTP server. A served package is fetched into
 * downloadDir under the test's file name and read back byte for byte, a path the server does not
 * serve ends in DOWNLOAD_ERROR, and an account message cancels a download marked as running.
 * Downloads finish on their own schedule, so waitFor polls the state instead of asserting at once.
 * setUp rewrites the class's static file name and install switch before every test, because static
 * state outlives a single test.
 */
package com.tencent.wework.launch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountManager3;
import unnamed.ProxyChecker;

@RunWith(RobolectricTestRunner.class)
public class DownloadAppUtilsTest {
    private HttpServer server;
    /**
     * 48 × 1024 = 49152 bytes, filled in setUp with (byte)(i * 31): byte 1 holds 31 and byte 9
     * holds 279 truncated to 23, so a dropped or misplaced chunk changes the content.
     */
    private final byte[] apk = new byte[48 * 1024];

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free port, which url reads back; a backlog of 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is served, with a fixed length so the response carries all 49152 bytes;
        // any other path, such as /missing.apk, matches no context and gets the server's 404.
        server.createContext("/wework.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        DownloadAppUtils.apkFileName = "wework_test.apk";
        DownloadAppUtils.autoInstallEnabled = false;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives the asynchronous download up to 60 seconds, checked every 20 ms; the final assert
        // re-reads the condition, so a timeout fails the test.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void apkIsDownloadedOverHttpAndItsFingerprintKept() throws Exception {
        DownloadAppUtils utils = DownloadAppUtils.getInstance();
        utils.downloadApkByHttp(url("/wework.apk"));
        waitFor(() -> utils.getDownloadState() == DownloadAppUtils.DownloadState.DOWNLOAD_SUCCESS);
        File file = new File(DownloadAppUtils.downloadDir, "wework_test.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        waitFor(() -> ProxyChecker.getCachedProxyInfo().startsWith("wework_test.apk"));
        // The bytes are kept, but they are no installable package: not counted as downloaded.
        assertFalse(DownloadAppUtils.hasDownloaded());
    }

    @Test
    public void missingPackageOnTheServerEndsInError() throws Exception {
        DownloadAppUtils utils = DownloadAppUtils.getInstance();
        utils.downloadApkByHttp(url("/missing.apk"));
        waitFor(() -> utils.getDownloadState() == DownloadAppUtils.DownloadState.DOWNLOAD_ERROR);
    }

    @Test
    public void signingOutStopsARunningDownload() {
        DownloadAppUtils utils = DownloadAppUtils.getInstance();
        utils.setDownloadState(DownloadAppUtils.DownloadState.DOWNLOADING);
        // The state is asserted straight after this call with no waiting, so the cancel must
        // happen during notifyAccountMsg itself.
        AccountManager3.get().notifyAccountMsg(3, -1);
        assertEquals(DownloadAppUtils.DownloadState.DOWNLOAD_CANCEL, utils.getDownloadState());
    }
}
