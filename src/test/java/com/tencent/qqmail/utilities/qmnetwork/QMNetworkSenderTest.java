package com.tencent.qqmail.utilities.qmnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;
import stubs.mail.MailCgiServer;

@RunWith(RobolectricTestRunner.class)
public class QMNetworkSenderTest {

    private static void await(AtomicReference<?> ref) {
        long end = System.currentTimeMillis() + 60_000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(ref.get());
    }

    @Test
    public void theServersAnswerReachesTheCallbackOnTheMainThread() throws Exception {
        MailCgiServer.start();
        AtomicReference<String> answer = new AtomicReference<>();
        QMNetworkRequest request = new QMNetworkRequest(EngineStore.get().getSetting("mail.cgi.host", "") + "app_external_mail",
                QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        QMCallback callback = new QMCallback();
        callback.setOnSuccess((req, rsp) -> answer.set(rsp.getResultCode() + " " + (Looper.myLooper() == Looper.getMainLooper())));
        request.setListener(callback);
        request.setBodyString("action=logout&request_json={\"email\":\"nobody@corp.example\"}");
        QMNetworkSender.asyncSend(request);
        await(answer);
        // logging out an address that never signed in is refused
        assertEquals("-1 true", answer.get());
    }

    @Test
    public void aRefusedConnectionIsAnHttpError() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AtomicReference<QMNetworkError> error = new AtomicReference<>();
        QMNetworkRequest request = new QMNetworkRequest("http://127.0.0.1:" + port + "/cgi-bin/x", QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        QMCallback callback = new QMCallback();
        callback.setOnError((req, rsp, err) -> error.set(err));
        request.setListener(callback);
        request.setBodyString("a=1");
        QMNetworkSender.asyncSend(request);
        await(error);
        assertEquals(QMNetworkSender.TYPE_HTTP, error.get().type);
    }
}
