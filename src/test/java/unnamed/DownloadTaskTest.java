package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tencent.moai.downloader.exception.DownloadTaskError;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A mail image fetched into the image cache the way ImageDownloadHelper does it, and a server error refused by the header check. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    private HttpServer server;
    private final byte[] image = new byte[20 * 1024];
    private final CountDownLatch done = new CountDownLatch(1);
    private String successPath;
    private DownloadTaskError failure;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 13);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cgi-bin/viewfile", exchange -> {
            boolean withSid = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).contains("sid=s1");
            byte[] body = withSid ? image : "{\"errcode\":\"-2\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", withSid ? "image/png" : "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private DownloadTask task(String url, String cookie, String fileName) {
        DownloadTask task = new DownloadTask();
        task.setUrl(url);
        task.setFileName(fileName);
        task.setFilePath(AppConfig2.getImageCacheDir() + fileName);
        task.setOverwrite(true);
        task.setLogicId(7);
        task.setCookie(cookie);
        // ImageDownloadHelper.checkImageHeader's rule: a JSON answer that is not an image is the server's error
        task.setHeaderCheck(headers -> {
            String type = String.valueOf(headers.get("Content-Type")).toLowerCase();
            return type.contains("image") || !type.contains("json");
        });
        task.setDownloadListener(new DownloadListener() {
            public void onStart(long logicId, String u) {
            }

            public void onReceiveHeader(long id, boolean redirect, long length, long status) {
            }

            public void onProgress(long id, String u, long current, long total) {
            }

            public void onSuccess(long id, String u, String path) {
                successPath = path;
                done.countDown();
            }

            public void onAbort(long id, String u) {
                done.countDown();
            }

            public void onFail(long id, String u, DownloadTaskError error) {
                failure = error;
                done.countDown();
            }
        });
        return task;
    }

    @Test
    public void imageLandsInTheCacheUnderItsUrlsKey() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cgi-bin/viewfile?f=1";
        ImageCache2 cache = new ImageCache2(new ImageCache2.ImageCacheBuilder());
        cache.init();
        String key = StringUtils2.hashKey(url);
        String fileName = cache.getDiskCache().edit(key).getFile(0, true).getName();

        task(url, "sid=s1", fileName).start();
        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertEquals(AppConfig2.getImageCacheDir() + fileName, successPath);
        cache.getDiskCache().edit(key).commit();

        assertTrue(cache.hasDiskCache(key));
        assertArrayEquals(image, Files.readAllBytes(new File(cache.getDiskCachePath(key)).toPath()));
    }

    @Test
    public void serverErrorIsRefusedWithItsText() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cgi-bin/viewfile?f=2";
        task(url, "sid=old", "refused.tmp").start();
        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertEquals(6, failure.getErrorCode());
        assertEquals("{\"errcode\":\"-2\"}", failure.getMessage());
    }
}
