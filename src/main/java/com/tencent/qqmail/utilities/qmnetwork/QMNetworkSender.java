/*
 * Runs one request end to end: asyncSend moves it to a pool thread, send performs the exchange
 * with HttpURLConnection, and each listener step is posted back to the main thread through
 * BackgroundExecutor. Transport exceptions and non-2xx statuses both end as a type 2
 * QMNetworkError, which notifyError receives together with whatever response was read.
 * notifyComplete follows success or error in the same main-thread task.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import android.util.Log;

import com.tencent.qqmail.utilities.log.QMLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

import unnamed.BackgroundExecutor;
import unnamed.SchedulerProvider;

/**
 * Sends a mail request over HTTP off the main thread and tells its listener on the main thread: before send,
 * the headers, then success (2xx) or error (any other status, or no connection), then complete.
 */
public final class QMNetworkSender {

    /** The error type of a failed HTTP exchange (QMNetworkError's type 2). */
    public static final int TYPE_HTTP = 2;

    private QMNetworkSender() {
    }

    public static void asyncSend(final QMNetworkRequest request) {
        SchedulerProvider.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                send(request);
            }
        });
    }

    /**
     * Blocks the calling thread for the whole exchange, so it is meant for a background thread, as
     * asyncSend provides.
     */
    static void send(final QMNetworkRequest request) {
        // Before-send is posted, not awaited, so it may run while the exchange is already under
        // way.
        BackgroundExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                request.notifyBeforeSend();
            }
        });
        QMNetworkResponse response = null;
        QMNetworkError error = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getRequestUrl()).openConnection();
            request.connection = connection;
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            // Every method other than GET, POST_JSON included, goes out as POST.
            boolean post = request.getMethod() != QMNetworkRequest.QMHttpMethod.QMHttpMethod_GET;
            connection.setRequestMethod(post ? "POST" : "GET");
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            ArrayList<Cookie> cookies = request.getCookies();
            if (cookies != null && !cookies.isEmpty()) {
                StringBuilder cookie = new StringBuilder();
                for (Cookie c : cookies) {
                    // Cookies are joined as name=value pairs without their domain or path; sid=1
                    // and uin=2 give "sid=1; uin=2".
                    cookie.append(cookie.length() == 0 ? "" : "; ").append(c.name()).append('=').append(c.value());
                }
                connection.setRequestProperty("Cookie", cookie.toString());
            }
            QMNetworkRequest.RequestBody2 body = request.getBody();
            // A body is written only for a non-GET request whose body has bytes, and the
            // Content-Type set here replaces any given among the request headers.
            if (post && body != null && body.getBytes() != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getMethod() == QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST_JSON
                        ? "application/json" : "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes());
                }
            }
            // getResponseCode sends the request and waits for the status; timeouts and connection
            // failures throw here and land in the catch.
            int status = connection.getResponseCode();
            final Map<String, List<String>> headers = connection.getHeaderFields();
            BackgroundExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    request.notifyReceiveHeader(headers);
                }
            });
            response = new QMNetworkResponse(connection.getContentType(), headers);
            // From 400 up the body comes from the error stream, which may be null, and then an
            // empty body is kept.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            response.setResponseBytes(in == null ? new byte[0] : readAll(in));
            if (status < 200 || status >= 300) {
                // A 404, for example, gives type 2, code 404 and desp "http 404", and the body
                // read above still travels with it.
                error = new QMNetworkError(TYPE_HTTP, status, "http " + status, request.getRequestUrl());
            }
        } catch (Exception e) {
            QMLog.logThrowable(Log.ERROR, "QMNetworkSender", "send failed " + request.getRequestUrl(), e);
            // Code -1 marks a failure with no HTTP status; response stays null if the failure came
            // before the headers, or has no bytes if reading the body failed.
            error = new QMNetworkError(TYPE_HTTP, -1, String.valueOf(e.getMessage()), request.getRequestUrl());
        } finally {
            if (connection != null) {
                // Disconnects on every path, after the body has been read fully into memory.
                connection.disconnect();
            }
        }
        final QMNetworkResponse rsp = response;
        final QMNetworkError err = error;
        BackgroundExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (err == null) {
                    request.notifySuccess(rsp);
                } else {
                    request.notifyError(rsp, err);
                }
                request.notifyComplete(rsp, err);
            }
        });
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Stops at -1, the end of the stream; read on a non-empty buffer blocks until it has
            // at least one byte, so 0 does not occur.
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
