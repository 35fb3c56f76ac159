/*
 * Drives a request's notify methods by hand and records what its listener hears. It checks that
 * each step is reported once and that an error after success is dropped. It checks that cancelling
 * reports a cancel error and then completion once the main looper runs, and that a later abort
 * adds nothing. It also checks that a GET refuses a body string while a POST stores it.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QMNetworkRequestTest {

    /**
     * Listener that appends one word per callback to events, so a test can compare the whole order
     * of calls in one assertion. handleError also keeps the error so its type can be checked.
     */
    static class Recorder extends QMNetworkListener {
        final List<String> events = new ArrayList<>();
        QMNetworkError lastError;
        public void handleBeforeSend(QMNetworkRequest r) { events.add("before"); }
        public void handleSendData(QMNetworkRequest r, Long t, Long s) { events.add("send"); }
        public void handleReceiveHeader(QMNetworkRequest r, Map<String, List<String>> h) { events.add("header"); }
        public void handleSuccess(QMNetworkRequest r, QMNetworkResponse rsp) { events.add("success"); }
        public void handleError(QMNetworkRequest r, QMNetworkResponse rsp, QMNetworkError e) { events.add("error"); lastError = e; }
        public void handleComplete(QMNetworkRequest r, QMNetworkResponse rsp, QMNetworkError e) { events.add("complete"); }
    }

    @Test
    public void eachStepIsToldOnceAndAnErrorAfterSuccessIsDropped() {
        QMNetworkRequest request = new QMNetworkRequest("https://mail.example/cgi");
        Recorder rec = new Recorder();
        request.setListener(rec);
        request.notifyBeforeSend();
        // The repeated notifyBeforeSend is expected to be swallowed, so events holds a single
        // "before".
        request.notifyBeforeSend();
        request.notifySuccess(new QMNetworkResponse("text/plain", null));
        // This error arrives after success and is expected to be dropped, which leaves success
        // followed directly by complete.
        request.notifyError(null, new QMNetworkError(2, 500));
        request.notifyComplete(null, null);
        assertEquals(List.of("before", "success", "complete"), rec.events);
    }

    @Test
    public void cancelTellsACancelErrorThenCompletes() {
        QMNetworkRequest request = new QMNetworkRequest("https://mail.example/cgi");
        Recorder rec = new Recorder();
        request.setListener(rec);
        request.cancel(true);
        // The cancel callbacks are expected on the main looper, so it is drained before events is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("error", "complete"), rec.events);
        // The cast throws ClassCastException if the reported error is not a QMCancelError.
        // cancel(true) is expected to mark the error as a user cancel.
        assertTrue(((QMCancelError) rec.lastError).userCancel);
        // A second cancel after the first is ignored.
        request.abort();
        ShadowLooper.idleMainLooper();
        // Still two events, because the abort after the cancel reported no further error or
        // completion.
        assertEquals(2, rec.events.size());
    }

    @Test
    public void bodyStringIsRefusedOnGet() {
        QMNetworkRequest request = new QMNetworkRequest("https://mail.example/cgi");
        try {
            // The one-argument constructor makes a GET, and setting a body string on it is
            // expected to throw.
            request.setBodyString("a=1");
            throw new AssertionError("expected IllegalArgumentException");
        } catch (IllegalArgumentException expected) {
        }
        QMNetworkRequest post = new QMNetworkRequest("https://mail.example/cgi", QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        post.setBodyString("a=1");
        // getBody().size() is 3, the length of the string a=1.
        assertEquals(3, post.getBody().size());
    }
}
