/*
 * Tests the captions export through the web bridge against a local HTTP server. start signs in,
 * builds a screen, and serves fixed caption text from /captions on a free port. call builds a
 * fresh web view and handler for each request, registers the APIs, queues one call message, and
 * polls the view's last evaluated script until the answer appears. The tests then check the saved
 * file and the preview screen, or the failure text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.jswebkit.WWWebView;
import com.tencent.wework.launch.TestAccounts;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A meeting page exports its captions through the bridge: the file is downloaded under its name and type, then previewed. */
@RunWith(RobolectricTestRunner.class)
public class CaptionsExportFileApiTest {
    private HttpServer server;
    private Activity activity;

    @Before
    public void start() throws Exception {
        TestAccounts.signIn(1001, 2001);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 lets the system pick a free port, which each test reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/captions", exchange -> {
            byte[] body = "00:01 Hello\n00:02 Bye\n".getBytes(StandardCharsets.UTF_8);
            // Any query string turns the status into 404 while the body is still sent; the second
            // test uses this to make the download fail.
            exchange.sendResponseHeaders(exchange.getRequestURI().getQuery() == null ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String call(String params) throws Exception {
        WWWebView view = new WWWebView(activity, null);
        view.loadUrl("http://127.0.0.1:8080/meeting.html");
        JsWebHandler handler = new JsWebHandler(view, null, JsBridgeConfig.create());
        handler.initWhiteHostList(new String[]{"127.0.0.1"});
        handler.init();
        JsApiRegistry.registerAll(activity, handler, null);
        handler.handleUrl(handler.getHandledUrlPrefix());
        // The queued JSON array holds one call message with callback id 5. The params text is
        // spliced in raw, so it must itself be valid JSON.
        handler.keep_setReturnValue("SCENE_FETCHQUEUE", "[{\"__msg_type\":\"call\",\"__callback_id\":\"5\",\"func\":\"wwapp.meeting.captionsExportFile\",\"params\":"
                + params + "}]");
        String answer = null;
        long end = System.currentTimeMillis() + 10000;
        // Gives up after 10 seconds and returns the last evaluated script, which may be null, so
        // the caller's check fails on a missing answer.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            answer = shadowOf((WebView) view.getView()).getLastEvaluatedJavascript();
            if (answer != null && answer.contains("captionsExportFile:")) {
                break;
            }
            Thread.sleep(20);
        }
        return answer;
    }

    @Test
    public void captionsAreDownloadedAndPreviewed() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/captions";
        String answer = call("{\"url\":\"" + url + "\",\"fileName\":\"weekly\",\"contentType\":\"text/txt\"}");
        assertTrue(answer, answer.contains("wwapp.meeting.captionsExportFile:ok"));

        // The test expects the file to be saved as weekly.txt for fileName weekly and type
        // text/txt, at the path looked up from the url and that name.
        File saved = new File(FileTransferEngine.getDownloadPathOrDecrypt(url, "weekly.txt", false));
        assertEquals("00:01 Hello\n00:02 Bye\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileDownloadManager.PREVIEW_ACTIVITY, preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra(FileDownloadManager.EXTRA_DOWNLOADED, false));
    }

    @Test
    public void aMissingUrlOrAFailedDownloadIsRefused() throws Exception {
        String blank = call("{\"fileName\":\"weekly\",\"contentType\":\"text/txt\"}");
        assertTrue(blank, blank.contains("captionsExportFile:fail_url is blank"));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/captions?gone=1";
        String failed = call("{\"url\":\"" + url + "\",\"fileName\":\"weekly\",\"contentType\":\"application/pdf\"}");
        assertTrue(failed, failed.contains("captionsExportFile:fail_download fail"));
    }
}
