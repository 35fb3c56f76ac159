/*
 * Runs a real HTTP server on the loopback address. The server answers every request with a 207
 * multistatus that lists each href named in the request body. CaldavService is then asked to load
 * five event references with a batch size of two. The test expects one successful result holding
 * all five events, in the order of the references.
 */
package com.tencent.qqmail.protocol.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountInfo;
import unnamed.CalendarEvent;
import unnamed.ProtocolResult;

/** Loading events by their references from a CalDAV server. */
@RunWith(RobolectricTestRunner.class)
public class CaldavServiceTest {

    @Test
    public void loadsEveryEventWhenThereAreMoreThanOneBatch() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the account's
        // domain.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cal/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus xmlns:D=\"DAV:\">");
            // Only hrefs with the A: prefix, with or without attributes, are echoed back; each
            // gets the fixed etag e and a 200 status.
            Matcher href = Pattern.compile("<A:href[^>]*>([^<]*)</A:href>").matcher(body);
            while (href.find()) {
                xml.append("<D:response><D:href>").append(href.group(1)).append("</D:href><D:propstat><D:prop><D:getetag>e</D:getetag>")
                        .append("</D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>");
            }
            byte[] answer = xml.append("</D:multistatus>").toString().getBytes(StandardCharsets.UTF_8);
            // Sends 207 Multi-Status with the exact body length as the content length.
            exchange.sendResponseHeaders(207, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            AccountInfo account = new AccountInfo();
            account.email = "cal@mail.example";
            account.domain = "127.0.0.1:" + server.getAddress().getPort();
            account.params.collectionPath = "/cal/";
            // With batches of two, the five references cannot fit in a single batch.
            account.params.batchSize = 2;
            for (int i = 1; i <= 5; i++) {
                account.params.hrefs.add("/cal/" + i + ".ics");
            }
            // The callback feeds this queue; poll waits up to 30 seconds for the first result, and
            // null means none came.
            BlockingQueue<ProtocolResult> results = new ArrayBlockingQueue<>(5);
            CaldavService.getInstance().loadMultiCalendarEvent(account, results::add);

            ProtocolResult result = results.poll(30, TimeUnit.SECONDS);
            assertNotNull(result);
            assertEquals(0, result.errorCode);
            List<String> loaded = new ArrayList<>();
            for (CalendarEvent event : result.data.events) {
                loaded.add(event.getHref());
            }
            assertEquals(List.of("/cal/1.ics", "/cal/2.ics", "/cal/3.ics", "/cal/4.ics", "/cal/5.ics"), loaded);
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
