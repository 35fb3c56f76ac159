/*
 * Routes outgoing requests onto one shared thread pool, and gives extra handling to requests tied
 * to an ExmailProtocolAccount session. sendRequest wraps such a request in a SessionTask when its
 * retry flag is on. Any other request runs as a plain RequestRunnable that just calls
 * QMNetworkSender.send. A SessionTask sends at once only when the session is usable; otherwise it
 * parks itself in the account's requestWaitingForSession list and may start auto login. On a
 * session error that allows a retry, its wrapped listener moves the task and the account's other
 * queued tasks from the pool into that list, which every path locks before touching.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import android.util.Log;

import com.tencent.qqmail.utilities.log.QMLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.AccountManager;
import unnamed.ErrorReporter2;
import unnamed.ExmailProtocolAccount;
import unnamed.LoginManager;
import unnamed.MailAccount;
import unnamed.SchedulerProvider;

/**
 * 网络请求管理者，负责发送网络请求，目前能管理session相关的CGI请求，也能直接发送普通HTTP请求。
 *
 * <b>说明：</b>
 * <p>
 * 1.能管理session相关的CGI请求，也能直接发送普通HTTP请求。
 * <p>
 * 2.session相关的CGI请求，在session正在登陆时，会进入等待队列。
 * <p>
 * 3.session相关的CGI请求，在session没登陆状态，回触发自动登陆。
 */
public class QMNetworkManager {

    /**
     * Shared by all requests. handleSessionTimeout reads and edits this pool's queue, so session
     * tasks must be submitted here for that step to find them.
     */
    private final ThreadPoolExecutor executor = SchedulerProvider.threadPool;

    class RequestRunnable implements Runnable {
        protected final QMNetworkRequest request;

        RequestRunnable(QMNetworkRequest request) {
            ErrorReporter2.checkNotNull(request);
            this.request = request;
        }

        public void run() {
            QMNetworkSender.send(this.request);
        }
    }

    class SessionTask extends QMNetworkManager.RequestRunnable {
        final QMNetworkListener listener;

        /**
         * Replaces the request's listener with a wrapper that still calls the listener captured
         * here. So this constructor must run before the request is sent, and after the caller's
         * listener is set.
         */
        SessionTask(QMCGIRequest request) {
            super(request);
            this.listener = request.getListener();

            QMNetworkListener wrapper = new QMNetworkListener(this.listener);
            wrapper.setOnSuccess(new QMNetworkListener.SuccessCallback() {
                @Override
                public void run(QMNetworkRequest request, QMNetworkResponse rsp) {
                    // Hands the account id, request and response to
                    // LoginManager.saveAccountLogined before forwarding the success to the
                    // captured listener, which may be null.
                    LoginManager.getInstance()
                            .saveAccountLogined(((QMCGIRequest) request).accountId, request, rsp);
                    if (SessionTask.this.listener != null) {
                        SessionTask.this.listener.handleSuccess(request, rsp);
                    }
                }
            });
            wrapper.setOnError(new QMNetworkListener.ErrorCallback() {
                @Override
                public void run(QMNetworkRequest request, QMNetworkResponse rsp, QMNetworkError err) {
                    // retry becomes true only for a QMCGIError on a QMCGIRequest whose account
                    // still resolves, whose error returns true from isNeedRetryAutologin, and
                    // whose request accepts another relogin. The task has then been requeued, so
                    // the caller's listener is not told of this error.
                    boolean retry = false;
                    if (err instanceof QMCGIError && request instanceof QMCGIRequest) {
                        ExmailProtocolAccount session = QMNetworkManager.this
                                .findSession((QMCGIRequest) (request));
                        QMCGIError err2 = (QMCGIError) err;
                        if (err2.isNeedRetryAutologin() && session != null) {
                            retry = handleSessionTimeout(err2, session);
                            if (retry) {
                                session.handleLoginError(err2);
                            }
                        }
                    }
                    QMLog.log(Log.ERROR, "NET_MANAGER",
                            "session task error, code: " + err.code + " desp: " + err.desp + " url: " + err.url + " retry autoLogin:" +
                                    retry + " header:" + formatHeaders(request.getHeaders()));
                    if (!retry && SessionTask.this.listener != null) {
                        SessionTask.this.listener.handleError(request, rsp, err);
                    }
                }
            });
            request.setListener(QMNetworkListenerWrapper.wrap(wrapper));
        }

        /**
         * Snapshots the pool queue before taking the lock, so tasks queued after that moment are
         * not moved. handleSessionError decides the retry from the request's state and count. A
         * same-account task is moved only if removing it from the pool succeeds, so a task a
         * worker has already taken stays where it is. Returns the retry decision.
         */
        private boolean handleSessionTimeout(QMNetworkError err, ExmailProtocolAccount session) {
            ThreadPoolExecutor e = executor;
            BlockingQueue<Runnable> q = e.getQueue();
            Runnable[] tasks = q.toArray(new Runnable[] {});
            QMLog.log(Log.WARN, "NET_MANAGER",
                    "session timeout: " + q.size() + ", " + tasks.length + ", " + session.requestWaitingForSession.size() + ", "
                            + q.contains(this) + ", " + request);
            boolean retry = request.handleSessionError((QMCGIError) err);
            synchronized (session.requestWaitingForSession) {
                if (retry) {
                    e.remove(this);
                    session.requestWaitingForSession.add(this);
                }
                // move the account's other queued session tasks into its waiting queue as well
                for (Runnable task : tasks) {
                    if (task instanceof QMNetworkManager.SessionTask) {
                        long accountId = ((QMCGIRequest) (((SessionTask) task).request)).accountId;
                        if (accountId == session.getId() && e.remove(task)) {
                            if (!session.requestWaitingForSession.contains(task)) {
                                session.requestWaitingForSession.add(((QMNetworkManager.SessionTask) task));
                            }
                        }
                    }
                }
                QMLog.log(Log.INFO, "NET_MANAGER", "session timeout wait: " + q.size() + ", "
                        + session.requestWaitingForSession.size());
                return retry;
            }
        }

        @Override
        public void run() {
            QMNetworkRequest r = this.request;
            QMCGIRequest r2 = (QMCGIRequest) r;
            // Turns a request left in relogin state back to prepare and raises its retry count, so
            // the next failure counts toward the limit; on a first run it changes nothing.
            r2.beginRelogin();

            ExmailProtocolAccount session = findSession(r2);
            // With no resolvable account the task ends here without sending and without calling
            // any listener.
            if (session == null) {
                QMLog.log(Log.INFO, "NET_MANAGER", "SessionTask account:" + r2.accountId + " is null, url:" + r2.getUrl());
                return;
            }
            boolean shouldLogin = false;
            int accountStatus = session.getLoginStatus();

            boolean isSessionExpire = session.isSessionExpired();
            boolean withoutSession = ((QMCGIRequest) this.request).isWithoutSession();
            QMLog.log(Log.INFO, "NET_MANAGER",
                    "session task run isSessionExpire: " + isSessionExpire + ", withoutSession: " + withoutSession + ", loginStatus: " + accountStatus);

            // status 2: logged in
            if (withoutSession || (accountStatus == 2
                    && !isSessionExpire)) {
                super.run();
            } else {
                // The add and the login decision share one lock, so a concurrent sendRequest sees
                // a non-empty list and queues behind this task. Status 1 or 4 only queues the
                // task. Any other status, including 2 with an expired session, also starts auto
                // login after the lock is released.
                synchronized (session.requestWaitingForSession) {
                    QMLog.log(Log.INFO, "NET_MANAGER", "session task run add to requestWaitingForSession login status : " + accountStatus);
                    session.requestWaitingForSession.add(this);
                    shouldLogin = !(accountStatus == 1
                            || accountStatus == 4);
                }
                if (shouldLogin) {
                    QMLog.log(Log.INFO, "NET_MANAGER", "session task run auto login status : " + accountStatus);

                    session.startAutoLogin();
                }
            }
        }
    }

    /**
     * Looks up the request's accountId in the account store. Returns null when the account is
     * missing or is not an ExmailProtocolAccount, and callers then skip session handling.
     */
    private ExmailProtocolAccount findSession(QMCGIRequest request) {
        ExmailProtocolAccount session = null;

        MailAccount account = AccountManager.getInstance().getAccountStore().getAccount(request.accountId);
        if (account != null && account instanceof ExmailProtocolAccount) {
            session = (ExmailProtocolAccount) account;
        }

        return session;
    }

    /**
     * Builds text for the log, e.g. {a=1, b=2} becomes "[ a:1;b:2; ]" in HashMap iteration order;
     * null gives an empty string.
     */
    private String formatHeaders(HashMap<String, String> headers) {
        if (headers == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append("[ ");
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            buffer.append(entry.getKey()).append(":").append(entry.getValue()).append(";");
        }
        buffer.append(" ]");
        return buffer.toString();
    }

    public static QMNetworkManager instance = new QMNetworkManager();

    public static QMNetworkManager getInstance() {
        return instance;
    }

    public void sendRequest(QMNetworkRequest request) {
        boolean isCgiRequest = request instanceof QMCGIRequest;
        boolean isSessionInifite = false;
        ExmailProtocolAccount session = null;
        if (isCgiRequest) {
            session = findSession((QMCGIRequest) request);
            if (session != null) {
                isSessionInifite = true;
            }
        }
        // Session handling applies only to a QMCGIRequest whose account resolves and whose retry
        // flag is on; everything else is sent as a plain RequestRunnable.
        if (isSessionInifite && request.getRetryEnabled()) {
            SessionTask sessionTask = new SessionTask((QMCGIRequest) request);
            synchronized (session.requestWaitingForSession) {
                QMLog.log(Log.INFO, "NET_MANAGER", "sendRequest url:" + request.getUrl() + ",requestWaitingForSession_size:"
                        + session.requestWaitingForSession.size());
                // While any task is waiting on this account, new tasks join the list instead of
                // running ahead of the login. The check and the add happen under the lock that
                // SessionTask also uses.
                if (session.requestWaitingForSession.size() > 0) {
                    session.requestWaitingForSession.add(sessionTask);
                } else {
                    executor.execute(sessionTask);
                }
            }
        } else {
            RequestRunnable requestRunnable = new RequestRunnable(request);
            executor.execute(requestRunnable);
        }
    }

    /**
     * Submits directly to the pool, bypassing sendRequest's waiting-list check.
     */
    public void executeSessionTask(SessionTask task) {
        executor.execute(task);
    }

    public void executeTask(QMNetworkManager.RequestRunnable task) {
        executor.execute(task);
    }


}
