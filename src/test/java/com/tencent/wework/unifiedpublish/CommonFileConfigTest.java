/*
 * Serves a small JSON file from a local HTTP server and points CommonFileConfig's first request at
 * it by applying an answer whose data is the file's URL. It then checks what fetchAndDispatch
 * hands back: the downloaded bytes, the same URL once the server is stopped, and null for another
 * URL.
 */
package com.tencent.wework.unifiedpublish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tencent.wework.foundation.model.pb.WwUnifiedpublish;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonFileConfigTest {
    /**
     * One-element arrays let the callback lambda write the result and the done flag, which a
     * captured local variable could not.
     */
    private final UnifiedPublishFileService.FileConfig[] heard = new UnifiedPublishFileService.FileConfig[1];
    private final boolean[] answered = new boolean[1];

    /**
     * Resets the flag and starts the fetch. It then sleeps and drains the main looper for up to 60
     * s until the callback runs, failing if it never does. heard is not cleared, so a null
     * afterwards comes from the callback itself.
     */
    private void dispatch(CommonFileConfig config) throws InterruptedException {
        answered[0] = false;
        config.fetchAndDispatch("AudioAdaptedParameters", null, result -> {
            heard[0] = result;
            answered[0] = true;
        });
        long end = System.currentTimeMillis() + 60000;
        while (!answered[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(answered[0]);
    }

    private static WwUnifiedpublish.UniPub_MatchConfigRsp answer(String url) {
        WwUnifiedpublish.UniPub_MatchConfigRsp rsp = new WwUnifiedpublish.UniPub_MatchConfigRsp();
        rsp.key = "AudioAdaptedParameters";
        rsp.data = url.getBytes(StandardCharsets.UTF_8);
        return rsp;
    }

    @Test
    public void theFileAConfigNamesIsFetchedOnceAndHandedOutFromTheCache() throws Exception {
        byte[] params = "{\"aec\":2}".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/audio.json", exchange -> {
            exchange.sendResponseHeaders(200, params.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(params);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        CommonFileConfig config = new CommonFileConfig();
        WwUnifiedpublish.UniPub_MatchConfigReq request = config.getMatchConfigRequests().get(0);

        config.applyMatches(request, answer(base + "/audio.json"), null);
        dispatch(config);
        assertArrayEquals(params, Files.readAllBytes(heard[0].file.toPath()));
        server.stop(0);
        // The server is already down, so this second dispatch has to be answered from what the
        // first fetch kept.
        dispatch(config);
        assertEquals(base + "/audio.json", heard[0].url);

        // a file the server does not have: nothing to hand out
        config.applyMatches(request, answer(base + "/missing.json"), null);
        dispatch(config);
        assertNull(heard[0]);
    }
}
