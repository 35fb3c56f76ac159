package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tencent.moai.downloader.exception.DownloadTaskError;
import com.tencent.qqmail.attachment.model.Attach;
import com.tencent.qqmail.download.BaseDownloadManager;
import com.tencent.qqmail.download.watcher.ProtocolAttachDownloadWatcher;
import com.tencent.qqmail.model.MailManagerDefines;
import com.tencent.qqmail.model.mail.QMMailManager;
import com.tencent.qqmail.model.mail.QMSettingManager;
import com.tencent.qqmail.model.mail.watcher.QMWatcherCenter;
import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.MailInformation;
import com.tencent.qqmail.protocol.DataCollector;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.notification.QMNotificationManager;
import com.tencent.qqmail.utilities.qmnetwork.QMAccountRequest;
import com.tencent.qqmail.utilities.qmnetwork.QMHttpUtil;
import com.tencent.qqmail.utilities.qmnetwork.QMHttpUtilKt;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkDispatcher;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkListener;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkManager;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse;
import com.tencent.qqmail.xmail.datasource.net.exception.XMailCgiException;
import com.tencent.wework.common.utils.WwUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import moai.core.watcher.Watchers;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Three concurrent maps are shared by every callback thread: tasks and listeners keyed by
 * AttachUtils.toTaskId of the task key, and serverInfos keyed by request url.
 */
public class AttachDownloadManager extends BaseDownloadManager {
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    public static AttachDownloadManager instance;

    /**
     * One entry per running download. addTask uses putIfAbsent here, so a second request for the
     * same id joins the running download instead of starting another one. The success, abort and
     * most failure paths, failTask and notifyBigAttachFail remove the entry.
     */
    public final ConcurrentHashMap<Long, AttachInfo2> tasks = new ConcurrentHashMap<>();
    /**
     * Callers waiting on each id. Each list is a CopyOnWriteArrayList, so the listener callbacks
     * can iterate it while another thread adds to it through addTask.
     */
    public final ConcurrentHashMap<Long, List<DownloadListener2>> listeners = new ConcurrentHashMap<>();
    /**
     * Filled by recordServerInfo for type 1 and 2 tasks, then read and removed by onFail to build
     * the failure detail string.
     */
    public final ConcurrentHashMap<String, ServerInfo2> serverInfos = new ConcurrentHashMap<>();

    public Context context;

    public NotificationManager notificationManager;

    public AttachDatabase attachDb;

    /**
     * Reads the application context from WwUtil.appContext, so that field must already be set when
     * the first instance is built; getSystemService would fail on a null context.
     */
    public AttachDownloadManager() {
        context = WwUtil.appContext;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        attachDb = AttachDatabase.getInstance();
    }

    public static AttachDownloadManager getInstance() {
        if (instance == null) {
            instance = new AttachDownloadManager();
        }

        return instance;
    }

    /**
     * Wraps checkResponseHeader as the HeaderCheck a DownloadTask runs on response headers.
     * createDownloadTask installs it only when AttachUtils.shouldCheckHeader allows.
     */
    public final HeaderCheck createHeaderChecker() {
        return responseHeader -> checkResponseHeader(responseHeader);
    }

    /**
     * Wraps recordServerInfo. createDownloadTask installs it only for types 1 and 2, the same
     * types whose failures onFail reports with server details.
     */
    public final ServerInfoRecorder createServerInfoRecorder() {
        return (request, response) -> recordServerInfo(request, response);
    }

    /**
     * Types 2, 3 and 4 return false, so onSuccess rejects a downloaded file of the wrong size only
     * for the other types, such as 0 and 1.
     */
    public final boolean isRetryableType(int attachType) {
        return attachType != 2 && attachType != 3 && attachType != 4;
    }

    /**
     * The injector keeps a reference to info and reads its cookies and extra headers each time a
     * request is built, not when the injector is created.
     */
    public static CookieInjector createCookieInjector(AttachInfo2 info) {
        return request -> attachCookies(info, request);
    }

    /**
     * Looks the task up by the same id that addTask used, so an unknown url does nothing. A type 3
     * download is cancelled through the watcher registered under its attach id; other types are
     * cancelled through a Downloader.
     */
    public void abortDownload(String url) {
        QMLog.log(Log.INFO, "AttachDownloadManager", "abort downloadTask:" + url);

        AttachInfo2 info = tasks.get(AttachUtils.toTaskId(url));
        if (info == null) {
            return;
        }

        if (info.getAttachType() == 3) {
            ProtocolAttachDownloadWatcher watcher = (ProtocolAttachDownloadWatcher) QMWatcherCenter
                    .getDownloadWatcherById(info.getAttachId());
            if (watcher != null) {
                watcher.abort();
            }
            return;
        }

        // Type 1 always aborts the main downloader. Other types use the fallback downloader when
        // one is set.
        Downloader downloader = info.getMainDownloader();
        if (info.getAttachType() != 1) {
            if (info.getFallbackDownloader() != null) {
                downloader = info.getFallbackDownloader();
            }
        }
        if (downloader != null) {
            downloader.abort();
        }
    }

    /**
     * Resolves a download url and cookies for a link and reports the outcome through callback;
     * callback may be null. An empty url returns without any callback. Portal links go through
     * fetchXMailAttachInfo, and all other links are rewritten into cgi requests.
     */
    public void getDownloadUrl(String url, int accountId, boolean checkTicket, final DownloadCallback callback) {
        if (StringUtils2.isEmpty(url)) {
            return;
        }

        final DownloadUrlInfo urlInfo = new DownloadUrlInfo();

        // Portal links skip the rewrite below: the observable emits one DownloadUrlInfo, which
        // goes to onResponse, or an error, which goes to onTaskError.
        if (url.startsWith("https://portal.example")
                || url.startsWith("http://portal.example")
                || url.startsWith("https://iportal.example")
                || url.startsWith("http://iportal.example")) {
            fetchXMailAttachInfo(accountId, url)
                    .subscribe(result -> notifyNetworkResult(callback, result),
                            error -> notifyXMailError(callback, error));
            return;
        }

        // Turns the escaped "&amp" into "&" before decoding, so that getUrlParam can find the t=
        // parameter.
        url = url.replace("&amp", "&");
        url = StringUtils2.decodeUrl(url);
        String t = StringUtils2.getUrlParam(url, "t=");
        url = StringUtils2.appendQuery(t, "&t=ftnExs_Key&from=mobile");
        url = BizHostProvider.getBaseHost(accountId) + "/cgi-bin/" + url;

        // Execution does not return after this block. When checkTicket is true, both this request
        // and the json request below are sent, and both write into the same urlInfo.
        if (checkTicket) {
            QMNetworkListener listener = new QMNetworkListener();
            listener.setOnSuccess(new QMNetworkListener.SuccessListener() {
                @Override
                public void run(QMNetworkRequest request, QMNetworkResponse response) {
                    // The response body, trimmed, is the FTN5K cookie value. It is added to
                    // urlInfo after any cookies parsed from Set-Cookie headers.
                    String ftnCookieValue = response.getBody().trim();
                    Cookie ftnCookie = QMHttpUtilKt.createCookie("FTN5K", ftnCookieValue);
                    List<String> cookies = (List<String>) response.getHeaders().get("Set-Cookie");
                    HttpUrl httpUrl = HttpUrl.parse(request.getUrl());
                    if (cookies != null) {
                        for (String cookieHeader : cookies) {
                            // OkHttp's Cookie.parse returns null for a header it cannot parse
                            // against httpUrl. Such headers are reported and skipped instead of
                            // being added.
                            Cookie cookie = Cookie.parse(httpUrl, cookieHeader);
                            if (cookie != null) {
                                urlInfo.getCookies().add(cookie);
                            } else {
                                ErrorReporter2.reportError("cookir parse error " + cookieHeader, false);
                            }
                        }
                    }
                    urlInfo.getCookies().add(ftnCookie);
                    if (callback != null) {
                        callback.onResponse(urlInfo);
                    }
                }
            });

            listener.setOnError(new QMNetworkListener.ErrorListener() {
                @Override
                public void run(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
                    // A transport failure of the ticket request goes to onRequestError; the json
                    // request below uses onRequestFail, so the two stages stay separate for the
                    // caller.
                    if (callback != null) {
                        callback.onRequestError(error);
                    }
                }
            });

            QMNetworkRequest request = new QMAccountRequest(
                    accountId,
                    url,
                    QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
            request.setListener(listener);
            request.setUseSession(false);
            QMNetworkManager.getInstance().sendRequest(request);
        }

        QMNetworkListener listener = new QMNetworkListener();
        listener.setOnSuccess(new QMNetworkListener.SuccessListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response) {
                // Starts from any JSON the response already holds, then replaces it by parsing the
                // body text when that text is non-empty.
                JSONObject body = (JSONObject) response.getJson();
                String bodyText = response.getBody();

                if (bodyText != null && !bodyText.equals("")) {
                    response.setJson(JsonParser2.parseJson(bodyText));
                    body = (JSONObject) response.getJson();
                }

                // errCode starts at -1. A response with no JSON therefore still reaches
                // onResponse, with errCode -1 and no fileUrl set.
                int errorCode = -1;
                urlInfo.setErrCode(errorCode);

                if (body != null) {
                    // A missing errcode field also yields -1, the same value as having no body at
                    // all.
                    errorCode = JsonParser2.getIntOrDefault(body, "errcode", -1);
                    urlInfo.setErrCode(errorCode);   // 返回的错误码
                    urlInfo.setFileUrl(body.getString("fileurl"));
                    String errorMsg = body.getString("errormsg");
                    urlInfo.setErrorMsg(errorMsg);
                    QMLog.log(Log.INFO, "AttachDownloadManager", "getDownUrl errorCode : " + errorCode + " errorMsg : " + errorMsg);
                }

                if (callback != null) {
                    callback.onResponse(urlInfo);
                }
            }
        });

        // Failures of the json request are reported through onRequestFail, not onRequestError.
        listener.setOnError(new QMNetworkListener.ErrorListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
                if (callback != null) {
                    callback.onRequestFail(error);
                }
            }
        });

        // This request carries t=ftnExs_download.json in place of the ftnExs_Key action that the
        // ticket step uses.
        url = StringUtils2.appendQuery(t, "&t=ftnExs_download.json&from=mobile");
        QMHttpUtil.sendUrlRequest(accountId, url, "", listener);
    }

    /**
     * Returns -1 when no task is registered for the url. The success, abort and most failure paths
     * remove the entry, so a finished download also reads -1 here.
     */
    public int getTaskStatus(String url) {
        AttachInfo2 info = tasks.get(AttachUtils.toTaskId(url));
        if (info != null) {
            return info.getStatus();
        } else {
            return -1;
        }
    }

    /**
     * Returns null for an empty url rather than deriving a task id from it.
     */
    public AttachInfo2 getTask(String url) {
        if (!StringUtils2.isEmpty(url)) {
            return tasks.get(AttachUtils.toTaskId(url));
        }
        return null;
    }

    public void requestAttach(AttachInfo2 info) {
        if (!AttachUtils.isValidAttach(info)) {
            return;
        }

        String url = info.getUrl();

        QMLog.log(Log.INFO, "AttachDownloadManager", "has permission to fetch attach");

        if (info.getUrl().startsWith("file://")) {
            this.loadLocalFile(info);
        } else {
            File localFile = getLocalFile(info.getLocalPath());
            if (info.isForceRedownload() || localFile == null) {
                QMLog.log(Log.INFO, "AttachDownloadManager", "download attach:" + url);
                startDownload(info);
            } else {
                QMLog.log(Log.INFO, "AttachDownloadManager", "exist attach:" + url);
                // The existing-file shortcut notifies only info's own listener. It registers no
                // task, writes no database record and fires no watcher event.
                if (info.getListener() != null) {
                    info.getListener().onSuccess(url, localFile, info.getSaveAsName(), null);
                }
            }
        }
    }

    /**
     * Returns null for an empty path and for a path with no file behind it.
     */
    public File getLocalFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    public final int loadLocalFile(AttachInfo2 info) {
        if (info != null) {
            String url = info.getUrl();

            try {
                File localFile = new File(new URI(url.replace(" ", "%20")));
                if (localFile.exists()) {
                    QMLog.log(Log.INFO, "AttachDownloadManager", "localFile exist: " + url);
                    if (info.getListener() != null) {
                        info.getListener().onSuccess(url, localFile, info.getSaveAsName(), null);
                    }
                    return 2;
                } else {
                    // A missing file calls onError and then falls through to the final return 0.
                    QMLog.log(Log.INFO, "AttachDownloadManager", "localFile not exist: " + url);
                    if (info.getListener() != null) {
                        info.getListener().onError(url, null);
                    }
                }

            } catch (URISyntaxException e) {
                QMLog.log(Log.ERROR, "AttachDownloadManager", "loadFile URISyntax: " + url);
                if (info.getListener() != null) {
                    info.getListener().onError(url, null);
                }
                return 0;
            } catch (IllegalArgumentException e) {
                QMLog.log(Log.ERROR, "AttachDownloadManager", "localFile not exist: " + url);
                if (info.getListener() != null) {
                    info.getListener().onError(url, null);
                }
                return 0;
            } catch (NullPointerException e) {
                QMLog.log(Log.ERROR, "AttachDownloadManager", "localFile not exist: " + url);
                if (info.getListener() != null) {
                    info.getListener().onError(url, null);
                }
                return 0;
            }
        }
        return 0;
    }

    /**
     * Checks the info again because this method is public and can be called without requestAttach.
     * Then it tags cgi download urls, registers the task, restores a paused state, persists the
     * record and dispatches by type: 3 goes to the protocol path, 1 to the big-attach path, and
     * every other type to the plain path.
     */
    public final void startDownload(final AttachInfo2 info) {
        if (!AttachUtils.isValidAttach(info)) {
            QMLog.log(Log.ERROR, "AttachDownloadManager", "info invalidate");
            return;
        }

        ArrayList<String> keywords = new ArrayList<>();
        keywords.add("download");
        keywords.add("groupattachment");
        keywords.add(MailManagerDefines.CGI_VIEWFILE);
        AttachUtils.addDownloadKeywords(info, keywords);
        // can_decrypt=0 is appended to info's url before the task is registered and built, so the
        // download request uses the tagged url.
        if (info.getUrl().contains("cgi-bin/download")) {
            String url = info.getUrl() + "&can_decrypt=0";
            QMLog.log(Log.INFO, "AttachDownloadManager", " download attach with url " + url);
            info.setUrl(url);
        }

        // True means a download with the same id is already running. This request's listener has
        // been attached to it, and nothing new is started.
        if (addTask(info)) {
            return;
        }

        // addTask has just set status 0. A stored record with status 3 replaces that, so the task
        // builders attach ResumeFlag(3) to the new task.
        AttachDatabase attachDatabase = AttachDatabase.getInstance();
        AttachInfo2 temp = attachDatabase.queryAttach(info.getMailSessionId());
        if (temp != null && temp.getStatus() == 3) {
            info.setStatus(temp.getStatus());
        }
        if (info.isWatchEnabled()) {
            attachDb.saveAttach(info);
        }

        if (info.getAttachType() == 3) {
            QMLog.log(Log.INFO, "AttachDownloadManager",
                    "download protocol attach:" + info.getUrl()
                            + ",attachId:" + info.getAttachId()
                            + ",mailId:" + info.getMailId());
            downloadProtocolAttach(info);
        } else {
            QMLog.log(Log.INFO, "AttachDownloadManager", "download QQMail attach:" + info.getUrl() +
                                            ", attachType:" + info.getAttachType());
            if (info.getAttachType() == 1) {
                this.downloadBigAttach(info);
            } else {
                this.downloadQQMailAttach(info);
            }
        }
    }

    /**
     * Type 3 downloads go through the mail manager instead of a DownloadTask. Progress returns
     * through a watcher bound to a listener from createDownloadListener. A missing attach, or a
     * mail found in neither table, fails the task.
     */
    public final void downloadProtocolAttach(AttachInfo2 info) {
        Attach attach = AttachManager.getInstance().getAttachById(info.getAttachId());
        if (attach == null) {
            QMLog.log(Log.ERROR, "AttachDownloadManager",
                    "could not find attach: " + info.getAttachId() + " url: " + info.getUrl());
            this.failTask(info);
            return;
        }

        // Uses saveAsName as the preview download path when it is set, and the default download
        // directory otherwise.
        attach.getPreview().setDownloadPath(
                StringUtils2.isEmpty(info.getSaveAsName()) ? AppConfig2.getDefaultDownloadDir() : info.getSaveAsName());

        // Tries readSearchMailInfo before failing when the mail is not in the regular table.
        Mail mail = QMMailManager.sharedInstance().readMailInfo(info.getMailId());
        if (mail == null) {
            QMLog.logFormat(Log.ERROR, "AttachDownloadManager", "could not find mail with id: %1$d", info.getMailId());
            mail = QMMailManager.sharedInstance().readSearchMailInfo(info.getMailId());
            if (mail == null) {
                QMLog.log(Log.ERROR, "AttachDownloadManager", "could not find mail in search table");
                this.failTask(info);
                return;
            }
            QMLog.log(Log.INFO, "AttachDownloadManager", "download search protocol mail attach");
        }

        MailInformation mailInformation = mail.getInformation();

        // The watcher is bound before the download is started, so the listener receives events
        // from the first one.
        this.bindProtocolWatcher(info);

        QMMailManager.sharedInstance().downloadProtocolMailAttach(mailInformation, attach, true, info.isForceRedownload());
    }

    /**
     * Sets status 5 and drops the tasks entry but leaves the listeners entry in place. Waiting
     * callers hear of the failure only through the watcher error, and that error is fired only
     * when watching is enabled.
     */
    public final void failTask(AttachInfo2 info) {
        info.setStatus(5);
        tasks.remove(AttachUtils.toTaskId(info.getTaskKey()));

        if (info.isWatchEnabled()) {
            attachDb.updateAttach(info);
            QMWatcherCenter.triggerDownloadError(
                    info.getMailSessionId(),
                    info.getAttachId(),
                    new DownloadTaskError(2));
        }
    }

    /**
     * Uses a breakpoint task when both fileId and dfsKey are present, and a plain DownloadTask
     * otherwise. For type 0 the plain task is stored on info but not started when
     * checkAccountBeforeDownload returns false.
     */
    public final void downloadQQMailAttach(AttachInfo2 info) {
        if (!TextUtils.isEmpty(info.getFileId()) && !TextUtils.isEmpty(info.getDfsKey())) {
            QMLog.log(Log.INFO, "AttachDownloadManager", "downloadQQMailAttach supports breakpoint continuation");
            BreakpointDownloadTask task = createBreakpointTask(info);
            info.setBreakpointTask(task);
            task.start();
        } else {
            QMLog.log(Log.INFO, "AttachDownloadManager", "downloadQQMailAttach not supports breakpoint continuation");
            DownloadTask task = createDownloadTask(info);
            info.setDownloadTask(task);
            if (info.getAttachType() == 0 && !checkAccountBeforeDownload(info)) {
                return;
            }
            task.start();
        }
    }

    /**
     * Builds the task with the same storage key, size, resume flag, save path and listener as
     * createDownloadTask, but without header checks, cookies, proxy or retry settings. Its task id
     * comes from toTaskId(getTaskKey()), which is the same id the listener compares events
     * against.
     */
    public final BreakpointDownloadTask createBreakpointTask(AttachInfo2 info) {
        BreakpointDownloadTask task = new BreakpointDownloadTask();
        task.setFileId(info.getFileId());
        task.setDfsKey(info.getDfsKey());
        task.setStoragePath(AttachUtils.getStorageKey(info));
        task.setFileName(info.getFileName());
        task.setFileSize(info.getFileSize());
        task.setTaskId(AttachUtils.toTaskId(info.getTaskKey()));

        if (info.getStatus() == 3) {
            task.setResumeFlag(new ResumeFlag(3));
        }

        // The target is saveAsName, or the default directory when saveAsName is empty, plus the
        // suffix from AppConfig2.getUniqueSuffix. The resulting file path is copied to info before
        // the task starts.
        String path = StringUtils2.isEmpty(info.getSaveAsName()) ? AppConfig2.getDefaultDownloadDir() : info.getSaveAsName();
        path += AppConfig2.getUniqueSuffix(path, info.getFileName());
        task.setSavePath(path);
        info.setLocalPath(task.getFilePath());

        DownloadListener listener = createDownloadListener(info);
        task.setListener(listener);

        return task;
    }

    /**
     * Returns true only when a task with the same id is already registered, which tells the caller
     * not to start a second download. In both cases info's listener joins the id's listener list
     * first, so a duplicate request still receives the running task's events. A null info or an
     * empty key returns false and registers nothing.
     */
    public final boolean addTask(AttachInfo2 info) {
        if (info == null || StringUtils2.isEmpty(info.getTaskKey())) {
            return false;
        }

        long id = AttachUtils.toTaskId(info.getTaskKey());

        // If two threads race here, putIfAbsent keeps the first list, and the get below returns
        // that same list to both threads.
        if (!listeners.containsKey(id)) {
            listeners.putIfAbsent(id, new CopyOnWriteArrayList<DownloadListener2>());
        }

        List<DownloadListener2> taskListeners = listeners.get(id);
        if (info.getListener() != null) {
            taskListeners.add(info.getListener());
        }

        if (tasks.putIfAbsent(id, info) != null) {
            return true;
        }

        // Only a newly registered task is reset to status 0. A request that joins a running task
        // leaves that task's info unchanged.
        info.setStatus(0);

        return false;
    }

    /**
     * Builds a resumable task whose id, save path and listener are tied to info. Header checking,
     * server recording, proxy and retry are switched on or off from info's type, mode and
     * settings.
     */
    @Override
    public DownloadTask createDownloadTask(final AttachInfo2 info) {
        DownloadTask task = new DownloadTask();
        task.setStoragePath(AttachUtils.getStorageKey(info));
        task.setFileName(info.getFileName());
        task.setResumable(true);
        task.setFileSize(info.getFileSize());
        task.setTaskId(AttachUtils.toTaskId(info.getTaskKey()));

        if (info.getStatus() == 3) {
            task.setResumeFlag(new ResumeFlag(3));
        }

        if (AttachUtils.shouldCheckHeader(info)) {
            task.setHeaderChecker(createHeaderChecker());
        }
        // Builds the path the same way as createBreakpointTask; info.localPath is set from the
        // task's file path before the download begins.
        String path = StringUtils2.isEmpty(info.getSaveAsName()) ? AppConfig2.getDefaultDownloadDir() : info.getSaveAsName();
        path += AppConfig2.getUniqueSuffix(path, info.getFileName());

        task.setSavePath(path);
        info.setLocalPath(task.getFilePath());

        DownloadListener listener = createDownloadListener(info);
        task.setListener(listener);

        // Cookies and extra headers from info are added to every request this task sends, through
        // attachCookies.
        task.setCookieInjector(createCookieInjector(info));

        if (info.getProxyConfig() != null) {
            task.setProxyConfig(info.getProxyConfig());
        }

        if (info.getAttachType() == 1 || info.getAttachType() == 2) {
            task.setServerInfoRecorder(createServerInfoRecorder());
        }

        // Mode 3 turns retries off for this task.
        if (info.getMode() == 3) {
            task.setAllowRetry(false);
        }

        return task;
    }

    /**
     * Each listener belongs to one info. Every callback except onReceiveHeader first compares the
     * reported id with toTaskId(info.getTaskKey()) and ignores events for other tasks. The
     * notification builder is created once here and reused by every progress update of this
     * download.
     */
    public final DownloadListener createDownloadListener(final AttachInfo2 info) {
        final NotifyCompat.Builder builder = QMNotificationManager.newBuilder(false, false, false);
        return new DownloadListener() {
            @Override
            public void onStart(long id, String url) {
                QMLog.log(Log.INFO, "AttachDownloadManager", "attach download beforeSend:" + url +
                    ", path:" + info.getLocalPath());

                if (id != AttachUtils.toTaskId(info.getTaskKey())) {
                    return;
                }

                info.setStatus(1);
                if (info.isWatchEnabled()) {
                    attachDb.updateAttach(info);
                }

                if (info.getListener() != null) {
                    info.getListener().onBeforeSend(url);
                }
            }

            @Override
            public void onSuccess(long id, final String url, String filePath) {
                QMLog.log(Log.INFO, "AttachDownloadManager", "attach download complete:" + url + ", path:" + filePath);

                if (id != AttachUtils.toTaskId(info.getTaskKey())) {
                    return;
                }

                // An empty path ends the callback with no status change and no listener notified.
                if (StringUtils2.isEmpty(filePath)) {
                    return;
                }

                final File downloadedFile = new File(filePath);
                QMLog.log(Log.INFO, "AttachDownloadManager", "file size:" + downloadedFile.length() + ", svr size:" + info.getFileSize());

                // A reported file that is missing on disk is sent to onFail with code -1000, so it
                // takes the full failure path.
                if (!downloadedFile.exists()) {
                    QMLog.log(Log.ERROR, "AttachDownloadManager", "attach download file disappear:" + filePath);
                    onFail(id, url, new DownloadTaskError(-1000, "", "download error:file not exist"));
                    return;
                }

                // For retryable types, a size mismatch resets downloadedSize, deletes the file on
                // a background thread and fails the task. The failure message includes the file's
                // first 64 bytes; ISO-8859-1 maps each byte to exactly one char, so any binary
                // header can be read into the message.
                if (AttachUtils.isSizeMismatch(downloadedFile.length(), info.getFileSize()) && isRetryableType(info.getAttachType())) {
                    QMLog.log(Log.ERROR, "AttachDownloadManager",
                            "attach download file size error:" + downloadedFile.length() + ", server:" + info.getFileSize());

                    info.setDownloadedSize(0L);
                    DownloadTaskError sizeError = new DownloadTaskError(-1000, "",
                            "download file size error local:" +
                                    downloadedFile.length() + " server:" + info.getFileSize() + ", detail:"
                                    + AppConfig2.readFileHeader(filePath, 64, Charset.forName("ISO-8859-1")));
                    QMBgExecutors.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            downloadedFile.delete();
                        }
                    });
                    onFail(id, url, sizeError);
                    return;
                }

                QMLog.log(Log.INFO, "AttachDownloadManager", "attach download size: " + downloadedFile.length());

                // needEncrypt is true when there is no current account or when the account does
                // not use an encrypted password. The encrypted copy is written beside the file,
                // named by the hash code of the original name plus its extension, then moved over
                // the original. encryptSuccess goes back to false when the original cannot be
                // replaced.
                boolean encryptSuccess = false;
                MailAccount account = AccountManager.getInstance().getAccountStore().getCurrentAccount();
                boolean needEncrypt = (account == null || !account.usesEncryptedPassword());

                if (needEncrypt) {
                    String parent = downloadedFile.getParent();
                    String newFilePath = parent + File.separator +
                            downloadedFile.getName().hashCode() + "." + AppConfig2.getFileExtension(downloadedFile.getName());
                    if (FileEncryptor.getInstance().encryptFile(filePath, newFilePath)) {
                        QMLog.log(Log.INFO, "AttachDownloadManager", "encrypt attach file success. filePath:" + newFilePath);
                        encryptSuccess = true;
                        if (AppConfig2.isFileReplaceable(filePath)) {
                            AppConfig2.replaceFile(newFilePath, filePath);
                        } else {
                            encryptSuccess = false;
                        }
                    }
                }
                // Status 4 is set, and the name and length of the file on disk replace the values
                // info held before.
                info.setLocalPath(filePath);
                info.setStatus(4);

                info.setFileName(downloadedFile.getName());
                info.setFileSize(downloadedFile.length());

                if (!StringUtils2.isEmpty(info.getSaveAsName())) {
                    QMLog.log(Log.INFO, "AttachDownloadManager", "sendBroadcast save as:" + info.getSaveAsName());
                    AppConfig2.sendSaveAsBroadcast(info.getLocalPath(), WwUtil.appContext);
                }

                // Type 2 files are recorded by account and fileId; all other types are recorded by
                // attachId, type and fileKey, together with the encryption outcome.
                if (info.isWatchEnabled()) {
                    attachDb.updateAttach(info);
                    if (info.getAttachType() == 2) {
                        attachDb.markFtnFile(info.getAccountId(), info.getFileId(), info.getLocalPath());
                    } else {
                        String fileKey = info.getFileKey();
                        attachDb.markFileComplete(info.getAttachId(), info.getAttachType(),
                                fileKey, info.getLocalPath(), encryptSuccess);
                    }
                }

                // Shows the finished notification when notifications are enabled, and otherwise
                // cancels any notification still under this info's id.
                if (info.isShowNotification()) {
                    showStatusNotification(info);
                } else {
                    notificationManager.cancel(info.getNotificationId());
                }

                // targetFilePath stays empty unless saveAsName is set, and then holds the final
                // local path.
                String targetFilePath = "";
                if (!StringUtils2.isEmpty(info.getSaveAsName())) {
                    targetFilePath = info.getLocalPath();
                }

                // Both map entries are removed before any listener runs. A listener that requests
                // the same url again from onSuccess therefore starts a fresh task instead of
                // joining this finished one.
                tasks.remove(id);
                List<DownloadListener2> taskListeners = listeners.remove(id);
                if (taskListeners != null && taskListeners.size() > 0) {
                    for (DownloadListener2 taskListener : taskListeners) {
                        taskListener.onSuccess(info.getUrl(), new File(info.getLocalPath()), targetFilePath, encryptSuccess);
                    }
                }

                if (info.isWatchEnabled()) {
                    QMWatcherCenter.triggerDownloadSuccess(info.getMailSessionId(), info.getAttachId(),
                            info.getLocalPath(), targetFilePath, encryptSuccess);
                }

                // Success statistics are reported separately for types 0, 1 and 2;
                // reportDownloadComplete runs for every type.
                if (info.getAttachType() == 1) {
                    StatReporter.reportXmailDownloadSuccess(78502591, 1, "", "", "", "", "", "AttachDownloadManager",
                            AppConfig2.getFileExtension(info.getFileName()), "");
                } else if (info.getAttachType() == 0) {
                    StatReporter.reportFileDownloadSuccess(78502591, 1, "", "", "", "", "", "AttachDownloadManager",
                            AppConfig2.getFileExtension(info.getFileName()), "");
                } else if (info.getAttachType() == 2) {
                    StatReporter.reportOtherDownloadSuccess(78502591, 1, "", "", "", "", "", "AttachDownloadManager",
                            AppConfig2.getFileExtension(info.getFileName()), "");
                }

                StatReporter.reportDownloadComplete(info.getAttachType());
            }

            @Override
            public void onFail(long id, String url, DownloadTaskError error) {
                // A null error leaves code 0 and desc null. Status is then left unchanged, since
                // only a non-null error sets status 3 or 5.
                int code = 0;
                String desc = null;

                if (error != null) {
                    code = error.getErrorCode();
                    desc = error.getMessage();
                }

                QMLog.log(Log.ERROR, "AttachDownloadManager",
                        "attach download fail:" + url +
                        ", path:" + info.getLocalPath() +
                        ", type:" + info.getAttachType() +
                        ", error: " + code + ", errorMsg: " + desc);

                if (id != AttachUtils.toTaskId(info.getTaskKey())) {
                    return;
                }

                QMLog.log(Log.ERROR, "AttachDownloadManager", "downloadSize:" + info.getDownloadedSize() +
                                                ", fileSize:" + info.getFileSize());

                if (error != null) {
                    // Code 1 sets status 3, the state that startDownload later turns into
                    // ResumeFlag(3). Every other code sets status 5.
                    if (code == 1) {
                        info.setStatus(3);
                    } else {
                        info.setStatus(5);

                        // Code 5 logs an SSL detail event and records when it happened in the
                        // settings manager.
                        if (code == 5) {
                            DataCollector.logDetailEvent(
                                    "DetailEvent_SSL_Error",
                                    0, -1, error.getMessage());
                            QMSettingManager.sharedInstance().setSSLErrorTime(System.currentTimeMillis());
                        } else if (code == 6 && info.getAttachType() == 0) {
                            DownloadTaskError cgiError = parseDownloadError(info, error.getMessage());
                            if (cgiError != null) {
                                error = cgiError;
                                QMLog.log(Log.ERROR, "AttachDownloadManager",
                                        "download cgi error:" + error.getErrorCode() + ", " + error.getDescription() + ", " + error.getMessage());

                                if (error.getErrorCode() == -1002 && tryAutoLogin(info)) {
                                    return;
                                }
                            }
                        }
                    }
                }

                if (info.isWatchEnabled()) {
                    attachDb.updateAttach(info);
                }

                if (info.isShowNotification()) {
                    showStatusNotification(info);
                }

                // tasks is cleared before the listeners run, so getTask returns null inside their
                // onError.
                tasks.remove(id);

                List<DownloadListener2> taskListeners = listeners.get(id);
                if (taskListeners != null && taskListeners.size() > 0) {
                    for (DownloadListener2 taskListener : taskListeners) {
                        taskListener.onError(info.getUrl(), error);
                    }
                    listeners.remove(id);
                }

                if (info.isWatchEnabled()) {
                    QMWatcherCenter.triggerDownloadError(info.getMailSessionId(),
                            info.getAttachId(), error);
                }

                // For types 1 and 2 the message is returnCode:serverIp:code:desc. With no recorded
                // server info, code 5 and desc "timeout", it reads "::5:timeout". The serverInfos
                // entry is consumed here. Type 0 uses code:desc only, and other types leave errMsg
                // empty, so no failure detail is reported for them.
                String errMsg = "";
                if (info.getAttachType() == 1 || info.getAttachType() == 2) {
                    // recordServerInfo stores entries under the request url, so a lookup finds one
                    // only when that string equals the url passed to onFail.
                    ServerInfo2 svrInfo = serverInfos.get(url);
                    serverInfos.remove(url);
                    String returnCode = svrInfo != null ? svrInfo.getReturnCode() : "";
                    String svrIp = svrInfo != null ? svrInfo.getServerIp() : "";
                    errMsg = returnCode + ":" + svrIp + ":" + code+ ":" + desc;
                    QMLog.log(Log.ERROR, "AttachDownloadManager", errMsg);

                    if (info.getAttachType() == 1) {
                        StatReporter
                                .reportXmailDownloadFail(78502591, 1, "", "", "", "", "", "AttachDownloadManager",
                                        AppConfig2.getFileExtension(info.getFileName()), errMsg);
                    } else {
                        StatReporter
                                .reportOtherDownloadFail(78502591, 1, "", "", "", "",
                                        "", "AttachDownloadManager",
                                        AppConfig2.getFileExtension(info.getFileName()), errMsg);
                    }
                } else if (info.getAttachType() == 0) {
                    errMsg = code + ":" + desc;
                    StatReporter
                            .reportFileDownloadFail(78502591, 1, "", "", "", "", "", "AttachDownloadManager",
                                    AppConfig2.getFileExtension(info.getFileName()), errMsg);
                }

                if (!StringUtils2.isEmpty(errMsg)) {
                    StatReporter.reportDownloadFailDetail(info.getAttachType(), errMsg);
                }

                // Sends the url's path, from Uri.parse, along with the code, desc and full url.
                StatReporter.reportAttachFailEvent(
                        1,
                        40264L,
                        "",
                        1,
                        "attach_download_fail",
                        78502587,
                        1,
                        "attach",
                        Uri.parse(url).getPath(),
                        0,
                        code,
                        desc,
                        url);

                // Per-account failure counters are kept for types 0, 1 and 2, and only for
                // accounts that isXmailAccount accepts.
                if (AccountManager.getInstance().getAccountStore().isXmailAccount(info.getAccountId())) {
                    if (info.getAttachType() == 1) {
                        ImageStatistics.countXmailFail(info.getAccountId());
                    } else if (info.getAttachType() == 0) {
                        ImageStatistics.countFileFail(info.getAccountId());
                    } else if (info.getAttachType() == 2) {
                        ImageStatistics.countFtnFail(info.getAccountId());
                    }
                }

                if (AccountManager.getInstance().getAccountStore().isWeChatAccount(info.getAccountId())) {
                    // This second account check counts only type 1 failures, and only when the
                    // task key is a portal link.
                    if (info.getAttachType() == 1) {
                        String realUrl = info.getTaskKey();
                        if (realUrl.startsWith("https://portal.example") || realUrl.startsWith("http://portal.example")
                                || realUrl.startsWith("https://iportal.example") || realUrl.startsWith("http://iportal.example")) {
                            ImageStatistics.countWxFail(info.getAccountId());
                        }
                    }
                }
            }

            @Override
            public void onProgress(long id, String url, long downloadedSize, long fileSize) {
                if (id != AttachUtils.toTaskId(info.getTaskKey())) {
                    return;
                }

                // When isProgressScaled is true, the byte count is reduced to three quarters and
                // capped at fileSize; for example 8000 of 10000 bytes becomes 6000. The compound
                // multiply on a long truncates the fractional part.
                if (info.isProgressScaled()) {
                    downloadedSize *= 0.75;
                    if (downloadedSize > fileSize) {
                        downloadedSize = fileSize;
                    }
                }

                info.setDownloadedSize(downloadedSize);
                // Status changes to 2 only once, so later events skip the database write. A task
                // already marked 6 is not pulled back to 2 by a late progress event.
                if (info.getStatus() != 2 && info.getStatus() != 6) {
                    info.setStatus(2);
                    if (info.isWatchEnabled()) {
                        attachDb.updateAttachState(info);
                    }
                }

                if (info.isShowNotification()) {
                    updateProgressNotification(info, builder);
                }

                // Listeners and watchers receive the scaled count, the same value stored on info.
                List<DownloadListener2> taskListeners = listeners.get(id);
                if (taskListeners != null && taskListeners.size() > 0) {
                    for (DownloadListener2 taskListener : taskListeners) {
                        taskListener.onProgress(info.getUrl(), downloadedSize, fileSize);
                    }
                }

                if (info.isWatchEnabled()) {
                    QMWatcherCenter.triggerDownloadProgress(info.getMailSessionId(),
                            info.getAttachId(), downloadedSize, fileSize);
                }
            }

            @Override
            public void onAbort(long id, String url) {
                QMLog.log(Log.ERROR, "AttachDownloadManager", "attach download abort:" + url);

                if (id != AttachUtils.toTaskId(info.getTaskKey())) {
                    return;
                }

                // Status 6 is persisted, but no caller listener is told: the entries are simply
                // removed.
                info.setStatus(6);

                if (info.isWatchEnabled()) {
                    attachDb.updateAttach(info);
                }

                // Turning showNotification off on info makes any later showStatusNotification call
                // for this info do nothing.
                if (info.isShowNotification()) {
                    info.setShowNotification(false);
                    notificationManager.cancel(info.getNotificationId());
                }

                tasks.remove(id);
                listeners.remove(id);
            }

            @Override
            public void onReceiveHeader(long id, boolean supportRange, long downloadSize, long fullSize) {
                QMLog.log(Log.INFO, "AttachDownloadManager",
                        "attach download onReceiveHeader:" + id +
                                ", acceptRange:" + supportRange +
                                ", downloadSize:" + downloadSize +
                                ", contentLength:" + fullSize);
                // Adopts the server's full size only when no size was known. The database write
                // happens even when watching is disabled, and this callback does not check the
                // task id.
                if (info.getFileSize() == 0 && fullSize > 0) {
                    QMLog.log(Log.INFO, "AttachDownloadManager", "update " + info.getUrl() + " fileSize:" + fullSize);
                    info.setFileSize(fullSize);
                    AttachDatabase.getInstance().updateAttachFileSize(info);
                }
            }
        };
    }

    /**
     * Keeps the ServerIP and User-ReturnCode response headers under the request url, replacing any
     * earlier entry for that url. Only onFail removes entries, so entries for successful downloads
     * stay in the map.
     */
    private void recordServerInfo(HttpRequest request, HttpResponse response) {
        if (response != null && request != null) {
            String svrIp = response.getHeader("ServerIP");
            String returnCode = response.getHeader("User-ReturnCode");
            String url = request.getUrl();
            QMLog.log(Log.INFO, "AttachDownloadManager",
                            "url:" + url +
                            ", User-ReturnCode:" + returnCode +
                            ", svrIp:" + svrIp);
            serverInfos.put(url, new ServerInfo2(returnCode, svrIp));
        }
    }

    /**
     * The watcher carries a new listener from createDownloadListener for this info and is
     * registered both with Watchers and with the download-attach listener set.
     */
    public final void bindProtocolWatcher(AttachInfo2 info) {
        if (info != null) {
            ProtocolAttachDownloadWatcher watcher = new ProtocolAttachDownloadWatcher(info.getAttachId(), info.getUrl(),
                    createDownloadListener(info));
            Watchers.bind(watcher, true);
            QMWatcherCenter.bindDownloadAttachListener(watcher, true);
        }
    }

    /**
     * Rejects a response only when it has no Content-Disposition and its Content-Type mentions
     * json or html. For example, "text/html; charset=utf-8" with no disposition fails, while
     * "application/pdf" passes. Only the first value of each header is read, lowercased, and keys
     * are matched exactly as written.
     */
    public static boolean checkResponseHeader(Map<String, List<String>> responseHeader) {
        List<String> dispositions = responseHeader.get("Content-Disposition");
        List<String> contentTypes = responseHeader.get("Content-Type");
        String disposition, contentType;
        disposition = contentType = "";

        if (dispositions != null && dispositions.size() > 0) {
            disposition = dispositions.get(0).toLowerCase();
        }

        if (contentTypes != null && contentTypes.size() > 0) {
            contentType = contentTypes.get(0).toLowerCase();
        }

        if (StringUtils2.isEmpty(disposition) && 
            (contentType.contains("json") || contentType.contains("html"))
        ) {
            QMLog.log(Log.ERROR, "AttachDownloadManager", "check header error:" + responseHeader);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The joined cookies replace any Cookie header already on the request. Extra headers are
     * applied afterwards, so an extra header named Cookie wins over the joined cookies.
     */
    public static HttpRequest attachCookies(AttachInfo2 attach, HttpRequest request) {
        Map<String, String> headers = request.getHeaders();

        if (attach.getCookies() != null && attach.getCookies().size() > 0) {
            headers.put("Cookie", AttachUtils.joinCookies(attach.getCookies()));
        }

        if (attach.getExtraHeaders() != null && attach.getExtraHeaders().size() > 0) {
            for (Map.Entry<String, String> entry : attach.getExtraHeaders().entrySet()) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }

        request.setHeaders(headers);

        return request;
    }

    /**
     * Does nothing unless notifications are enabled and an intent is set. An id of 0 means no
     * notification exists yet; the current time cast to int becomes the id and is stored on info,
     * so later calls replace the same notification.
     */
    public final void showStatusNotification(AttachInfo2 info) {
        if (info.isShowNotification() && info.getNotificationIntent() != null) {
            boolean isIndeterminate = false;
            int id;
            if (info.getNotificationId() == 0) {
                id = (int) System.currentTimeMillis();
            } else {
                id = info.getNotificationId();
            }

            PendingIntent contentIntent = PendingIntentHelper.getActivityIntent(context, id,
                    info.getNotificationIntent(), PendingIntent.FLAG_UPDATE_CURRENT);

            String contentText = "";
            // Statuses 3 and 5 both show the failed text. Status 0 shows a waiting text as an
            // ongoing notification. Any other status, such as 1 or 2, gets empty content.
            switch (info.getStatus()) {
                case 4:
                    if (info.getNotificationIntent().getBooleanExtra("clickFileShare", false)) {
                        contentText = context.getString(StringRes7.STRING_CLICK_SHARE);
                    } else {
                        contentText = context.getString(StringRes7.STRING_CLICK_OPEN);
                    }
                    break;
                case 6:
                    contentText = context.getString(StringRes7.STRING_CANCELLED);
                    break;
                case 5:
                    contentText = context.getString(StringRes7.STRING_FAILED);
                    break;
                case 3:
                    contentText = context.getString(StringRes7.STRING_FAILED);
                    break;
                case 0:
                    isIndeterminate = true;
                    contentText = context.getString(StringRes7.STRING_WAITING);
                    break;
                default:
                    break;
            }

            NotifyCompat.Builder builder = QMNotificationManager.newBuilder(false, false, false);
            builder.setTitle(info.getFileName()).setContentIntent(contentIntent).setContent(contentText)
                    .setSmallIcon(NotificationConfig.getSmallIcon()).setOngoing(isIndeterminate)
                    .setProgress(0, 0, false);
            // A finished download gets the accent color and the file-share icon.
            if (info.getStatus() == 4) {
                builder.setColor(NotificationConfig.getAccentColor());
                builder.setSmallIcon(DrawableRes3.ICON_FILE_SHARE);
            }
            Notification notification = builder.build();
            // Auto-cancel removes status notifications when tapped, unlike the progress
            // notification, which sets no-clear.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            if (info.getStatus() == 5 || info.getStatus() == 3) {
                notification.icon = DrawableRes3.ICON_ERROR;
            } else if (info.getStatus() == 4) {
                notification.icon = DrawableRes3.ICON_FILE_SHARE;
            } else {
                notification.icon = DrawableRes3.ICON_DOWNLOAD;
            }

            info.setNotificationId(id);
            info.getNotificationIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationManager.notify(info.getNotificationId(), notification);
        }
    }

    /**
     * The percentage is downloaded * 100 / max; for example 2500 of 10000 bytes shows 25. When
     * fileSize is unknown, downloadedSize serves as the max, which shows 100%. When both are 0,
     * nothing is posted.
     */
    public final void updateProgressNotification(AttachInfo2 info, NotifyCompat.Builder builder) {
        if (info.isShowNotification() && info.getNotificationIntent() != null) {
            long t = System.currentTimeMillis();
            // Throttle progress notifications to one every 300 ms
            if (t - info.getLastNotifyTime() > 300) {
                info.setLastNotifyTime(t);
                int id;

                if (info.getNotificationId() == 0) {
                    id = (int) System.currentTimeMillis();
                } else {
                    id = info.getNotificationId();
                }

                PendingIntent contentIntent = PendingIntentHelper.getActivityIntent(context, id,
                        info.getNotificationIntent(), PendingIntent.FLAG_UPDATE_CURRENT);

                long maxCounter = info.getFileSize();
                if (maxCounter == 0) {
                    maxCounter = info.getDownloadedSize();
                }
                if (maxCounter == 0) {
                    return;
                }

                builder
                        .setTitle(info.getFileName())
                        .setContentIntent(contentIntent)
                        .setContent(String.format(context.getString(StringRes7.STRING_DOWNLOADING),
                                (int) (info.getDownloadedSize() * 100 / maxCounter)))
                        .setColor(NotificationConfig.getAccentColor())
                        .setSmallIcon(NotificationConfig.getSmallIcon())
                        .setOngoing(true)
                        .setProgress((int) maxCounter, (int) info.getDownloadedSize(), false);

                Notification notification = builder.build();
                // Ongoing and no-clear keep the progress notification from being swiped away while
                // the download runs.
                notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
                // Uses the stored notificationTime rather than the current time, so the timestamp
                // shown does not move on each update.
                notification.when = info.getNotificationTime();
                notification.icon = DrawableRes3.ICON_DOWNLOAD;

                info.getNotificationIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                info.setNotificationId(id);
                notificationManager.notify(info.getNotificationId(), notification);
            }
        }
    }

    /**
     * Needs both fileId and dfsKey, and fails immediately without them. The existence check then
     * runs asynchronously, and the breakpoint task starts only when it reports true.
     */
    public final void downloadBigAttach(final AttachInfo2 info) {
        if (TextUtils.isEmpty(info.getFileId()) || TextUtils.isEmpty(info.getDfsKey())) {
            notifyBigAttachFail(info);
            return;
        }

        this.checkBigAttachExist(info, new ExistCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    BreakpointDownloadTask task = createBreakpointTask(info);
                    info.setBreakpointTask(task);
                    task.start();
                } else {
                    notifyBigAttachFail(info);
                }
            }
        });
    }

    /**
     * Cold observable: each subscription builds the request and dispatches it, with the subscribe
     * work on the io scheduler. Accounts on the webmail protocol get three identifying cookies. On
     * success it emits one info whose errCode is head.ret; the url and download cookie are filled
     * only when ret is 0. It never calls onComplete.
     */
    public final io.reactivex.Observable<DownloadUrlInfo> fetchXMailAttachInfo(final int accountId, final String url) {
        final String normalizedUrl = UrlHelper.normalizeUrl(url);
        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<DownloadUrlInfo>() {
            @Override
            public void subscribe(final io.reactivex.ObservableEmitter<DownloadUrlInfo> emitter) throws Exception {
                QMNetworkRequest request = new QMNetworkRequest(normalizedUrl);
                MailAccount mailAccount = AccountManager.getInstance().getAccountStore().getAccountById(accountId);
                if (mailAccount != null && mailAccount.isWebmailProtocol()) {
                    ArrayList<Cookie> cookies = new ArrayList<>();
                    cookies.add(QMHttpUtilKt.createCookie("xm_req_type", "app"));
                    cookies.add(QMHttpUtilKt.createCookie("xm_uin", String.valueOf(mailAccount.getXmailUin())));
                    cookies.add(QMHttpUtilKt.createCookie("xm_uin_sid", String.valueOf(mailAccount.getXmailSid())));
                    request.setCookies(cookies);
                }

                QMNetworkListener listener = new QMNetworkListener();
                listener.setOnSuccess(new QMNetworkListener.SuccessListener() {
                    @Override
                    public void run(QMNetworkRequest request, QMNetworkResponse response) {
                        QMLog.log(Log.INFO, "AttachDownloadManager", "fetchXMailBigAttachInfo " + response);
                        DownloadUrlInfo info = new DownloadUrlInfo();
                        // A body that cannot be parsed still emits an info, with its errCode left
                        // at whatever DownloadUrlInfo starts with.
                        JSONObject json = (JSONObject) JsonParser2.parseJson(response.getBody());
                        if (json != null) {
                            JSONObject head = json.getJSONObject("head");
                            JSONObject body = json.getJSONObject("body");
                            int ret = head.getIntValue("ret");
                            info.setErrCode(ret);
                            if (ret == 0 && body != null) {
                                info.setFileUrl(body.getString("url"));
                                Cookie cookie = QMHttpUtilKt.createCookie(
                                        body.getString("cookie_name"),
                                        body.getString("cookie_value"));
                                info.getCookies().add(cookie);
                            }
                        }
                        emitter.onNext(info);
                    }
                });
                listener.setOnError(new QMNetworkListener.ErrorListener() {

                    @Override
                    public void run(QMNetworkRequest request, QMNetworkResponse response,
                                    QMNetworkError error) {
                        QMLog.log(Log.INFO, "AttachDownloadManager", "fetchXMailBigAttachInfo error " + error);
                        emitter.onError(error);
                    }
                });
                request.setListener(listener);
                QMNetworkDispatcher.dispatch(request);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * An XMailCgiException keeps its own code, description and message; any other throwable
     * becomes code -1. The error is logged even when there is no callback.
     */
    public static void notifyXMailError(DownloadCallback callback, Throwable error) throws Exception {
        if (callback != null) {
            if (error instanceof XMailCgiException) {
                XMailCgiException exception = (XMailCgiException) error;
                callback.onTaskError(new DownloadTaskError(exception.getErrCode(),
                        exception.getDescription(), exception.getMessage()));
            } else {
                callback.onTaskError(new DownloadTaskError(-1));
            }
        }
        QMLog.log(Log.ERROR, "AttachDownloadManager", "fetchXMailBigAttachInfo error " + error);
    }

    /**
     * Passes the resolved info on unchanged; a null callback simply drops it.
     */
    public static void notifyNetworkResult(DownloadCallback callback, DownloadUrlInfo urlInfo) throws Exception {
        if (callback != null) {
            callback.onResponse(urlInfo);
        }
    }

    /**
     * An empty ftnKey counts as existing, and no request is sent. Otherwise app_ftn_info is
     * queried with func=0 and the key, and status 0 means the file exists. A body that does not
     * parse and a network error both report false.
     */
    public final void checkBigAttachExist(AttachInfo2 info, final ExistCallback callback) {
        QMNetworkListener listener = new QMNetworkListener();
        listener.setOnSuccess(new QMNetworkListener.SuccessListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response) {
                QMLog.log(Log.INFO, "AttachDownloadManager", "checkBigAttachExist " + response.getBody());
                JSONObject body = (JSONObject) JsonParser2.parseJson(response.getBody());
                if (body != null) {
                    int errCode = body.getIntValue("status");
                    callback.onResult(errCode == 0);
                } else {
                    callback.onResult(false);
                }
            }
        });

        listener.setOnError(new QMNetworkListener.ErrorListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
                callback.onResult(false);
                QMLog.log(Log.INFO, "AttachDownloadManager", "checkBigAttachExist request error :" + error.getMessage());
            }
        });

        if (TextUtils.isEmpty(info.getFtnKey())) {
            callback.onResult(true);
            return;
        }

        // $key$ is the placeholder that fillTemplate replaces with the ftn key.
        String query = "func=0&key=$key$";

        query = StringUtils2.fillTemplate(query, "key", info.getFtnKey());
        QMHttpUtil.sendCgiRequest(info.getAccountId(), "app_ftn_info", query, listener);
    }

    /**
     * Unlike failTask, this notifies info's own listener and leaves status and the database record
     * untouched. It removes the tasks entry, but the id's listeners list remains.
     */
    public final void notifyBigAttachFail(AttachInfo2 info) {
        DownloadTaskError error = new DownloadTaskError(-1, WwUtil.getStringRes(StringRes7.STRING_DOWNLOAD_FAIL));
        if (info.getListener() != null) {
            info.getListener().onError(info.getUrl(), error);
        }
        if (info.isWatchEnabled()) {
            QMWatcherCenter.triggerDownloadError(info.getMailSessionId(),
                    info.getAttachId(), error);
        }
        tasks.remove(AttachUtils.toTaskId((info.getTaskKey())));
        QMLog.log(Log.INFO, "AttachDownloadManager", "download big attach fail, fid:" +
                info.getFileId());
    }

    /**
     * onResponse carries a resolved url or an errCode. onRequestError comes from the ticket
     * request, onRequestFail from the json request, and onTaskError from the portal path.
     */
    public interface DownloadCallback {
        void onResponse(DownloadUrlInfo urlInfo);
        void onRequestError(QMNetworkError error);
        void onRequestFail(QMNetworkError error);
        void onTaskError(DownloadTaskError error);
    }

    /**
     * Receives true when the big attachment exists or has no ftn key to check.
     */
    public interface ExistCallback {
        void onResult(boolean result);
    }

    /** The Cookie header of an attachment's download: the cookies it carries. */
    public static String getCookie(AttachInfo2 info) {
        // A null list and an empty list both give an empty string.
        return info.getCookies() == null || info.getCookies().isEmpty() ? "" : AttachUtils.joinCookies(info.getCookies());
    }
}
