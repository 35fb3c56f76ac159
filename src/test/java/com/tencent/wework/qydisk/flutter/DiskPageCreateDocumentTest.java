/*
 * Checks that a createTencentOffice call sent over the disk page's Flutter channel stores a new
 * online document in the chosen space and starts the document screen, and that the same call fails
 * with no effect in a second space where the member's auth is changed. A local HttpServer on a
 * free port answers document pages under /doc/, and the protocol and domain settings point the
 * document screen at it. The create helper sends the channel call and drains the main looper so
 * the reply is set before it is read. tearDown stops the server and blanks the domain setting.
 */
package com.tencent.wework.qydisk.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi;
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApiServer;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.office.common.OfficeCommonActivity;
import com.tencent.wework.qydisk.controller.EnterpriseDiskMainActivity;
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import stubs.engine.EngineStore;

/**
 * An online document made from the disk page's add menu in a space: it is kept in the space and opens in the document
 * screen over its page on the documents' server (127.0.0.1); in a space where the member may only view, none is made.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskPageCreateDocumentTest {
    /**
     * Created and started in the test and stopped in tearDown; the domain setting holds its port.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // A delay of 0 closes the server without waiting for open exchanges to finish.
        server.stop(0);
        // Blanks the domain so the stopped server's address does not stay in the engine settings.
        EngineStore.get().putSetting("doc.office.domain", "");
    }

    /**
     * Sends createTencentOffice for one new document whose space and parent folder are both
     * spaceId, that is, the space's top level, and returns whatever the handler passed to success;
     * an error or notImplemented reply fails the test at once.
     */
    private static EnterpriseDiskAndDocBridgeApi.CommonSimpleResult create(QyDiskFlutterActivity page, String spaceId) {
        EnterpriseDiskAndDocBridgeApi.CreateTencentOfficeParam param = new EnterpriseDiskAndDocBridgeApi.CreateTencentOfficeParam();
        param.type.createType = 1;
        param.spaceId = spaceId;
        param.fatherId = spaceId;
        AtomicReference<Object> reply = new AtomicReference<>();
        // The flag deliver returns is asserted true before any reply is looked at.
        assertTrue(BinaryMessenger.deliver(page.getFlutterEngine().getDartExecutor(), EnterpriseDiskAndDocBridgeApiServer.DiskApi.Register.CHANNEL,
                new MethodCall("createTencentOffice", param), new MethodChannel.Result() {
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
        // The handler may answer through posted work; idling the main looper runs it so reply is
        // filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null if success was never called, which makes the caller's read of success throw.
        return (EnterpriseDiskAndDocBridgeApi.CommonSimpleResult) reply.get();
    }

    @Test
    public void documentMadeInASpaceOpensInTheDocumentScreenAndAViewerMakesNone() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the domain.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Any path under /doc/ gets the same small page with status 200, so the screen can load
        // whatever document id it asks for.
        server.createContext("/doc/", exchange -> {
            byte[] page = "<html><body>New document</body></html>".getBytes();
            // The length given is the body's byte count, so the response goes out with a fixed
            // Content-Length and the write below fills it exactly.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        String domain = "127.0.0.1:" + server.getAddress().getPort();
        TestAccounts.signIn(820L, 9820L);
        EngineStore.get().putSetting("doc.office.protocol", "http");
        EngineStore.get().putSetting("doc.office.domain", domain);
        QyDiskProto.SpaceItem team = QyDiskService.getService().createSpace(2, "Team");
        QyDiskFlutterActivity page = Robolectric.buildActivity(QyDiskFlutterActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();

        // Two documents are made back to back, and each call's started intent is taken off the
        // queue right after it, so first and second match their calls.
        assertTrue(create(page, team.spaceId).success);
        Intent first = shadowOf(page).getNextStartedActivity();
        assertTrue(create(page, team.spaceId).success);
        Intent second = shadowOf(page).getNextStartedActivity();
        QyDiskProto.FileItem[] docs = QyDiskService.getService().listFolder(team.spaceId, team.spaceId);
        // Both documents were stored at the space's top level.
        assertEquals(2, docs.length);
        assertEquals(OfficeCommonActivity.class.getName(), second.getComponent().getClassName());
        // Only the first intent is started for real; its URL must name the document listed at
        // index 0, so this expects listFolder to put the first document made first.
        OfficeCommonActivity screen = Robolectric.buildActivity(OfficeCommonActivity.class, first).setup().get();
        assertEquals("http://" + domain + "/doc/" + new String(docs[0].fileId), screen.getUrl());

        QyDiskProto.SpaceItem shared = QyDiskService.getService().createSpace(2, "Shared");
        // With the member's auth in a second space changed, the call must report failure, start no
        // screen and leave that space's top level empty.
        QyDiskService.getService().setMemberAuth(shared, 820L, 1);
        assertFalse(create(page, shared.spaceId).success);
        // Null here means nothing was started since the last intent was taken off the queue.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(0, QyDiskService.getService().listFolder(shared.spaceId, shared.spaceId).length);
    }
}
