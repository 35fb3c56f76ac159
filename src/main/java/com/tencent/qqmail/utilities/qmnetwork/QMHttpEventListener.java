/*
 * Times each OkHttp call of the mail requests: callStart stamps the wall-clock start, and callEnd
 * or callFailed logs the URL with the elapsed milliseconds, the failure adding the IOException.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import com.tencent.qqmail.utilities.log.QMLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/** Logs how long each mail HTTP call took, or how it failed. */
public class QMHttpEventListener extends EventListener {

    /**
     * Makes a fresh listener for each call, so each call keeps its own start time; sharing one
     * instance would let concurrent calls overwrite it.
     */
    public static final EventListener.Factory FACTORY = new EventListener.Factory() {
        @Override
        public EventListener create(Call call) {
            return new QMHttpEventListener();
        }
    };

    private long start;

    @Override
    public void callStart(Call call) {
        start = System.currentTimeMillis();
    }

    @Override
    public void callEnd(Call call) {
        QMLog.log(4, "QMHttpEventListener", call.request().url() + " took " + (System.currentTimeMillis() - start) + " ms");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        QMLog.log(5, "QMHttpEventListener", call.request().url() + " failed after " + (System.currentTimeMillis() - start) + " ms: " + ioe);
    }
}
