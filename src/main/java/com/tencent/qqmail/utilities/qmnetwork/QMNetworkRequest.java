/*
 * Describes one HTTP request: URL, method, timeouts, body or form parts or files, headers,
 * cookies, proxy, listener and retry flags. It also holds a lifecycle state guarded by the
 * object's own lock. Each notify method advances the state only if it has not passed that step
 * yet, reads the listener under the lock and calls it after releasing it, so each step reaches the
 * listener at most once per pass. beginRelogin and handleSessionError reset the state for a
 * session retry, and loginRetryCount caps those retries. cancel ends the request asynchronously
 * and reports a QMCancelError.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import android.util.Log;
import android.util.Pair;

import com.tencent.qqmail.model.mail.QMSettingManager;
import com.tencent.qqmail.utilities.log.QMLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

import unnamed.Abortable;
import unnamed.BackgroundExecutor;
import unnamed.ErrorReporter2;
import unnamed.FormFile;

public class QMNetworkRequest implements Abortable {
    /**
     * Read once when the class loads; both xmtls enable methods do nothing while it is false.
     */
    final static boolean useExmailXmtls = QMSettingManager.sharedInstance().isUseExmailXmtls();

    public enum QMHttpMethod {
        QMHttpMethod_GET, QMHttpMethod_POST,
        QMHttpMethod_MULTIPART,
        QMHttpMethod_OPTIONS,
        QMHttpMethod_POST_JSON,
    }

    private String url;
    private final QMHttpMethod method;
    private final int connectTimeout;
    private final int readTimeout;
    private final boolean canAddSession;

    /**
     * Counts relogin passes. beginRelogin raises it, and handleSessionError stops retrying once it
     * reaches 2.
     */
    int loginRetryCount = 0;

    /**
     * Holds one of the STATE_ constants and is written under the object's lock. It is volatile so
     * that cancel's unlocked log and final check read a current value.
     */
    private volatile int state = 0;

    /**
     * handleSessionError and cancel disconnect and clear this connection.
     */
    public HttpURLConnection connection = null;

    public QMNetworkRequest(String url, QMHttpMethod method, int connectTimeout, int readTimeout,
            boolean canAddSession) {
        this.url = url;
        this.method = method;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.canAddSession = canAddSession;
    }

    public QMNetworkRequest(String url, QMHttpMethod method) {
        // Defaults to 15000 for both timeouts, with canAddSession false.
        this(url, method, 15000, 15000, false);
    }

    public QMNetworkRequest(String url) {
        this(url, QMHttpMethod.QMHttpMethod_GET);
    }

    public interface RequestBody2 {

        byte[] getBytes();

        int size();

        String toString();
    }

    private RequestBody2 body = null;

    private List<FormFile> files = null;

    private boolean redirectEnabled;

    private boolean allowRedirect;

    private boolean retryEnabled = true;

    private final boolean useHttp2 = false;

    private List<Pair<String, byte[]>> formParts;

    public boolean xmtlsEnabled = false;;
    public boolean xmtlsSessionSet = false;

    private HashMap<String, String> headers = null;
    private ArrayList<Cookie> cookies = null;

    private QMProxy proxy = null;
    private QMNetworkListener listener = null;

    private boolean useSession = true;

    private boolean autoRetry = true;

    private boolean aborted = false;

    /**
     * Keeps the bytes as given, and size is 0 for a null array. It has no toString of its own, so
     * the request's toString shows the default object text for it.
     */
    static class BodyBytes implements RequestBody2 {

        private byte[] b;

        BodyBytes(byte[] bytes) {
            b = bytes;
        }

        public byte[] getBytes() {
            return b;
        }

        public int size() {
            return b == null ? 0 : b.length;
        }
    }

    static class BodyString implements RequestBody2 {

        private String s;

        BodyString(String text) {
            s = text;
        }

        @Override
        public byte[] getBytes() {
            // String.getBytes() with no argument uses the platform default charset. size encodes
            // the text again, so both calls agree for the same text.
            return s == null ? null : s.getBytes();
        }

        @Override
        public int size() {
            return s == null ? 0 : s.getBytes().length;
        }

        @Override
        public String toString() {
            return s;
        }
    }

    /**
     * Only plain POST accepts raw bytes; every other method, including POST_JSON and MULTIPART,
     * throws IllegalArgumentException. Any existing body is replaced.
     */
    public void setBodyBytes(byte[] data) {
        if (method != QMHttpMethod.QMHttpMethod_POST) {
            throw new IllegalArgumentException();
        }
        this.body = new BodyBytes(data);
    }

    /**
     * GET accepts only null text. An existing BodyString is updated in place, while any other
     * body, such as BodyBytes, is replaced.
     */
    public void setBodyString(String text) {
        if (method == QMHttpMethod.QMHttpMethod_GET) {
            if (text != null) {
                throw new IllegalArgumentException();
            }
        }

        if (body == null || !(body instanceof BodyString)) {
            body = new BodyString(text);
        } else {
            ((BodyString) this.body).s = text;
        }
    }

    /**
     * Parts keep the order they were added in, and repeated names stay as separate entries.
     */
    public void addFormPart(String attr, byte[] raw) {
        if (formParts == null) {
            formParts = new ArrayList<>();
        }
        formParts.add(Pair.create(attr, raw));
    }

    public void setFiles(List<FormFile> queries) {
        files = queries;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public void setProxy(QMProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Sets both xmtls flags and adds the use-xmtls header. enableXmtlsWithSid sets only
     * xmtlsSessionSet and leaves xmtlsEnabled unchanged.
     */
    public void enableXmtls() {
        if (!useExmailXmtls) {
            return;
        }
        xmtlsSessionSet = true;
        xmtlsEnabled = true;
        getHeaders().put("use-xmtls", "1");
    }

    public void enableXmtlsWithSid(String uin, String xmsid) {
        if (!useExmailXmtls) {
            return;
        }
        xmtlsSessionSet = true;
        getHeaders().put("use-xmtls-sid", xmsid);
        getHeaders().put("use-xmtls", "1");
        getHeaders().put("uin-xmtls", uin);
    }

    public void setAllowRedirect(boolean allowRedirect) {
        this.allowRedirect = allowRedirect;
    }

    public void setRedirectEnabled(boolean redirectEnabled) {
        this.redirectEnabled = redirectEnabled;
    }

    public void setCookies(ArrayList<Cookie> cookies) {
        this.cookies = cookies;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Creates the map on first use, so callers can always put into the result; after
     * setHeaders(null) the next call starts an empty map.
     */
    public HashMap<String, String> getHeaders() {
        if (headers == null) {
            headers = new HashMap<>();
        }
        return headers;
    }

    public synchronized void setListener(QMNetworkListener listener) {
        this.listener = listener;
    }

    public String toString() {
        StringBuilder ss = new StringBuilder();
        ss.append((this instanceof QMCGIRequest) ? "CGIRequest" : "QMNetworkRequest");
        ss.append("{");
        ss.append("url: ").append(url).append(", ");
        ss.append("method: ").append(method).append(", ");
        ss.append("params: ").append(body == null ? null : body.toString()).append(", ");
        ss.append("file: ").append(files).append(", ");
        ss.append("connectTimeout: ").append(connectTimeout).append(", ");
        ss.append("readTimeout: ").append(readTimeout).append(", ");
        ss.append("canAddSession: ").append(canAddSession).append("}");
        return ss.toString();
    }

    /**
     * States are ordered by number, and each notify step fires only while the state is below its
     * value. STATE_RELOGIN and STATE_CANCEL sit above every step, so they block all notifications
     * until beginRelogin resets to STATE_PREPARE.
     */
    protected static final int STATE_PREPARE = 0;

    protected static final int STATE_BEFORE_SEND = 2;

    protected static final int STATE_SEND_DATA = 4;

    protected static final int STATE_RECEIVE_HEADER = 6;

    protected static final int STATE_ERROR = 8;

    protected static final int STATE_COMPLETE = 9;

    protected static final int STATE_RELOGIN = 10;

    protected static final int STATE_CANCEL = 11;

    /**
     * Only a request that handleSessionError put in STATE_RELOGIN is reset, and then it returns
     * true. Its count rises, e.g. from 0 to 1 on the first retry.
     */
    protected synchronized boolean beginRelogin() {
        if (state == STATE_RELOGIN) {
            ++loginRetryCount;
            state = STATE_PREPARE;
            return true;
        }
        return false;
    }

    /**
     * Acts only when the state is STATE_ERROR. Trace: the first error at count 0 sets RELOGIN and
     * returns true, and the rerun makes the count 1. A second error retries again, and its rerun
     * makes the count 2. A third error reports completion and returns false. Since the state is
     * already STATE_ERROR, notifyError here does not reach the listener, but notifyComplete does,
     * with a null response.
     */
    protected synchronized boolean handleSessionError(QMCGIError err) {
        QMLog.log(Log.INFO, "NET_REQUEST", "reset login: " + state + ", " + loginRetryCount);
        if (state == STATE_ERROR) {
            if (loginRetryCount >= 2) {
                notifyError(null, err);
                notifyComplete(null, err);
                return false;
            }
            state = STATE_RELOGIN;
            // Drops the old connection so the retried send opens a new one.
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
            return true;
        }
        return false;
    }

    protected void notifyBeforeSend() {
        ErrorReporter2.checkState();
        QMNetworkListener listener = null;
        synchronized (this) {
            if (state < STATE_BEFORE_SEND) {
                state = STATE_BEFORE_SEND;
                listener = this.listener;
            }
        }
        if (listener != null) {
            listener.handleBeforeSend(this);
        }
    }

    protected void notifySendData(Long tot, Long sent) {
        ErrorReporter2.checkState();
        QMNetworkListener listener = null;
        synchronized (this) {
            // Uses <= so that repeated progress updates keep reaching the listener while data is
            // sent.
            if (state <= STATE_SEND_DATA) {
                state = STATE_SEND_DATA;
                listener = this.listener;
            }
        }
        if (listener != null) {
            listener.handleSendData(this, tot, sent);
        }
    }

    protected void notifyReceiveHeader(Map<String, List<String>> headers) {
        ErrorReporter2.checkState();
        ErrorReporter2.checkNotNull(headers);
        QMNetworkListener listener = null;
        synchronized (this) {
            if (state < STATE_RECEIVE_HEADER) {
                state = STATE_RECEIVE_HEADER;
                listener = this.listener;
            }
        }
        if (listener != null) {
            listener.handleReceiveHeader(this, headers);
        }
    }

    protected void notifySuccess(QMNetworkResponse rsp) {
        ErrorReporter2.checkState();
        ErrorReporter2.checkNotNull(rsp);
        QMNetworkListener listener = null;
        synchronized (this) {
            // Success also moves the state to STATE_ERROR, so only the first of notifySuccess and
            // notifyError in a pass reaches the listener.
            if (state < STATE_ERROR) {
                state = STATE_ERROR;
                listener = this.listener;
            }
            QMLog.log(Log.INFO, "NET_REQUEST", this.url + " response success done");
        }
        if (listener != null) {
            listener.handleSuccess(this, rsp);

            String msg = "net_rsp_success request: " + this.url;
        }
    }

    protected void notifyError(QMNetworkResponse rsp, QMNetworkError err) {
        ErrorReporter2.checkState();
        ErrorReporter2.checkNotNull(err);
        QMNetworkListener listener = null;
        boolean responseDone;
        synchronized (this) {
            if (state < STATE_ERROR) {
                state = STATE_ERROR;
                listener = this.listener;
            }
            // True only when this call made the state transition; the log prints its negation.
            responseDone = listener != null;
            QMLog.log(Log.ERROR, "NET_REQUEST", this.url + " response error done" + "; " + !responseDone);
        }
        if (listener != null) {
            QMLog.log(Log.ERROR, "NET_REQUEST", "responseError call handleError");
            listener.handleError(this, rsp, err);
        }
    }

    protected void notifyComplete(QMNetworkResponse rsp, QMNetworkError err) {
        ErrorReporter2.checkState();
        QMNetworkListener listener = null;
        synchronized (this) {
            // Completion is a separate step above STATE_ERROR, so it reaches the listener once
            // after either success or error.
            if (state < STATE_COMPLETE) {
                state = STATE_COMPLETE;
                listener = this.listener;
            }
            QMLog.log(Log.INFO, "NET_REQUEST", this.url + " response complete done");

        }
        if (listener != null) {
            listener.handleComplete(this, rsp, err);
        }
    }

    public void disableAutoRetry() {
        this.autoRetry = false;
    }

    /**
     * Treats an abort as a user cancel.
     */
    @Override
    public void abort() {
        cancel(true);
    }

    public void cancel(final boolean isUserCancel) {
        // Runs on BackgroundExecutor, so cancel returns before anything changes. It does nothing
        // if the state is already STATE_ERROR, STATE_COMPLETE or STATE_CANCEL, or if the request
        // was aborted before. A request waiting in STATE_RELOGIN can still be cancelled.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {

                QMLog.log(Log.INFO, "NET_REQUEST",
                        "request abort: " + state + ", " + aborted + ", " + isUserCancel + ", " + QMNetworkRequest.this);
                QMNetworkListener listener = null;
                synchronized (QMNetworkRequest.this) {
                    if ((state >= STATE_ERROR && state != STATE_RELOGIN) || aborted) {
                        // already finished or aborted, nothing to notify
                    } else {
                        aborted = true;
                        listener = QMNetworkRequest.this.listener;
                        state = STATE_CANCEL;
                        // Disconnect failures are ignored, and the field is cleared in either
                        // case.
                        try {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        } catch (Exception e) {
                        } finally {
                            connection = null;
                        }

                    }
                }
                if (listener != null) {
                    // The listener gets the error and then completion, both outside the lock;
                    // isUserCancel is true when reached through abort.
                    QMCancelError error = new QMCancelError(isUserCancel);
                    listener.handleError(QMNetworkRequest.this, null, error);
                    listener.handleComplete(QMNetworkRequest.this, null, error);
                    // Logs when the state moved away from STATE_CANCEL while the listener
                    // callbacks ran.
                    if (state != STATE_CANCEL) {
                        QMLog.log(Log.ERROR, "NET_REQUEST", "abort status: " + state);
                    }
                }
            }
        });
    }

    public RequestBody2 getBody() {
        return body;
    }

    public List<FormFile> getFiles() {
        return files;
    }

    public List<Pair<String, byte[]>> getFormParts() {
        return formParts;
    }

    public QMProxy getProxy() {
        return proxy;
    }

    public QMNetworkListener getListener() {
        return listener;
    }

    public ArrayList<Cookie> getCookies() {
        return cookies;
    }

    public String getUrl() {
        return url;
    }

    public synchronized int getState() {
        return state;
    }

    public boolean getRetryEnabled() {
        return retryEnabled;
    }

    public boolean getAllowRedirect() {
        return allowRedirect;
    }

    public boolean getRedirectEnabled() {
        return redirectEnabled;
    }

    public boolean getUseSession() {
        return useSession;
    }

    public void setUseSession(boolean useSession) {
        this.useSession = useSession;
    }

    /**
     * Returns the same field as getUrl.
     */
    public String getRequestUrl() {
        return this.url;
    }

    public QMHttpMethod getMethod() {
        return method;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /** Whether a failed send is tried once more (off after disableAutoRetry, e.g. for the retry itself). */
    public boolean getAutoRetry() {
        return autoRetry;
    }
}
