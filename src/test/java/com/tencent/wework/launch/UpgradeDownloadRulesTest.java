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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DownloadManager;
import unnamed.FileHasher;
import unnamed.VersionChecker;

/** The upgrade's download (DownloadManager, as DownloadAppUtils runs it) and its version rule. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDownloadRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private final byte[] apk = new byte[100_000];

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/missing.apk", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private int download(String path, File target, AtomicReference<Float> last) throws Exception {
        CountDownLatch end = new CountDownLatch(1);
        AtomicInteger status = new AtomicInteger();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        DownloadManager.startDownload(256, url, target, 0, (taskId, st, value) -> {
            last.set(value);
            if (st != DownloadManager.STATUS_DOWNLOADING || value >= 1f) {
                status.set(st);
                end.countDown();
            }
        });
        assertTrue(end.await(20, TimeUnit.SECONDS));
        return status.get();
    }

    @Test
    public void downloadEndsAtTheWholeFileAndFailsOnAMissingOne() throws Exception {
        File target = new File(folder.getRoot(), "apk/app.apk");
        AtomicReference<Float> last = new AtomicReference<>();
        assertEquals(DownloadManager.STATUS_DOWNLOADING, download("/app.apk", target, last));
        assertEquals(1f, last.get(), 0f);
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        assertEquals(FileHasher.hash(apk), FileHasher.hashFile(target));

        assertEquals(DownloadManager.STATUS_FAILURE,
                download("/missing.apk", new File(folder.getRoot(), "apk/missing.apk"), last));
    }

    @Test
    public void onlyANewerVersionCountsAsAnUpgrade() {
        assertTrue(VersionChecker.isVersionCompatible("4.1.10", "4.1.9"));
        assertTrue(VersionChecker.isVersionCompatible("4.2", "4.1.99.123"));
        assertFalse(VersionChecker.isVersionCompatible("4.1.9", "4.1.10"));
        assertFalse(VersionChecker.isVersionCompatible("4.1.0.12345", "4.1.0.12345"));
        assertFalse(VersionChecker.isVersionCompatible("4.1", "4.1.0"));
    }
}
