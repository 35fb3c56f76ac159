package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One download request for a file of a mail (an attachment or an image the body shows): where to
 * fetch it (url; downloadUrl once resolved), whose it is (account, mail, attachId), where the
 * result goes (cacheKey, the callback, on the main thread or not) and how it stands (status;
 * contentType as the server answered). autoDownload: started by the program, not by the user.
 */
public class AttachInfo2 {

    public int accountId;

    public String downloadUrl;

    public boolean autoDownload = true;

    private static final java.util.concurrent.atomic.AtomicInteger DOWNLOAD_IDS = new java.util.concurrent.atomic.AtomicInteger();

    /** The request's own number, which the automatic sign-ins it waits on are counted by. */
    public int downloadId = DOWNLOAD_IDS.incrementAndGet();

    private String url;

    private String attachId;

    private String fileName;

    private long mailId;

    private ImageCallback callback;

    private boolean callbackOnMainThread = true;

    private int status;

    private String cacheKey;

    private String contentType = "";

    private int downloadType;

    private Map<String, String> requestHeaders;

    /** The url to fetch: downloadUrl when one was given, else url. */
    public String getUrl() {
        return downloadUrl != null ? downloadUrl : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public long getMailId() {
        return mailId;
    }

    public void setMailId(long mailId) {
        this.mailId = mailId;
    }

    public ImageCallback getCallback() {
        return callback;
    }

    public void setCallback(ImageCallback callback) {
        this.callback = callback;
    }

    public boolean isCallbackOnMainThread() {
        return callbackOnMainThread;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    /** The mail server's CGI paths: a url holding one of them is answered by the mail server (AttachUtils). */
    private final List<String> cgiPaths = new ArrayList<>();

    public List<String> getCgiPaths() {
        return cgiPaths;
    }

    /** The task fetching this request, once started (so it can be aborted). */
    private DownloadTask downloadTask;

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
        this.fallbackDownloader = downloadTask == null ? null : downloadTask::abort;
    }

    /** Told how an attachment download goes (AttachDownloadManager). */
    private DownloadListener2 listener;

    public DownloadListener2 getListener() {
        return listener;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /** The key the download task of this request is known by. */
    private String taskKey;

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    /** What is fetched: 0 a file, 1 an xmail attachment, 2 other, 3 a protocol attachment. */
    private int attachType;

    public int getAttachType() {
        return attachType;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    /** The mail the attachment belongs to, as the download watchers know it. */
    private long mailSessionId;

    public long getMailSessionId() {
        return mailSessionId;
    }

    public void setMailSessionId(long mailSessionId) {
        this.mailSessionId = mailSessionId;
    }

    private String fileId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    private String dfsKey;

    public String getDfsKey() {
        return dfsKey;
    }

    public void setDfsKey(String dfsKey) {
        this.dfsKey = dfsKey;
    }

    private String fileKey;

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    private long fileSize;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    private long downloadedSize;

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    /** Where the file is written. */
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** A place the user chose to save the file (empty: the default download directory). */
    private String saveAsName;

    public String getSaveAsName() {
        return saveAsName;
    }

    public void setSaveAsName(String saveAsName) {
        this.saveAsName = saveAsName;
    }

    /** The download watchers hear of this download and the attachment store is updated. */
    private boolean watchEnabled;

    public boolean isWatchEnabled() {
        return watchEnabled;
    }

    public void setWatchEnabled(boolean watchEnabled) {
        this.watchEnabled = watchEnabled;
    }

    private boolean progressScaled;

    public boolean isProgressScaled() {
        return progressScaled;
    }

    public void setProgressScaled(boolean progressScaled) {
        this.progressScaled = progressScaled;
    }

    /** Cookies ("name=value") the server wants with the request. */
    private ArrayList<String> cookies = new ArrayList<>();

    public ArrayList<String> getCookies() {
        return cookies;
    }

    private Map<String, String> extraHeaders;

    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public void setExtraHeaders(Map<String, String> extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    /** The download is shown in a status notification (notificationId) that opens notificationIntent. */
    private boolean showNotification;

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    private int notificationId;

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    private Intent notificationIntent;

    public Intent getNotificationIntent() {
        return notificationIntent;
    }

    public void setNotificationIntent(Intent notificationIntent) {
        this.notificationIntent = notificationIntent;
    }

    private long notificationTime;

    public long getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(long notificationTime) {
        this.notificationTime = notificationTime;
    }

    private long lastNotifyTime;

    public long getLastNotifyTime() {
        return lastNotifyTime;
    }

    public void setLastNotifyTime(long lastNotifyTime) {
        this.lastNotifyTime = lastNotifyTime;
    }

    /** The download as its caller asked for it (who hears when it fails). */
    private DownloadRequest request;

    public DownloadRequest getRequest() {
        return request;
    }

    public void setRequest(DownloadRequest request) {
        this.request = request;
    }

    private boolean forceRedownload;
    private java.net.Proxy proxyConfig;
    private int mode;
    private String ftnKey;
    private Downloader mainDownloader;
    private Downloader fallbackDownloader;

    /** Fetch again even when the file is already saved. */
    public boolean isForceRedownload() {
        return forceRedownload;
    }

    public void setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
    }

    /** The proxy the download goes through; null: the default. */
    public java.net.Proxy getProxyConfig() {
        return proxyConfig;
    }

    public void setProxyConfig(java.net.Proxy proxyConfig) {
        this.proxyConfig = proxyConfig;
    }

    /** How the download was asked for (3: once, no retry). */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The file transfer key of a big attachment. */
    public String getFtnKey() {
        return ftnKey;
    }

    public void setFtnKey(String ftnKey) {
        this.ftnKey = ftnKey;
    }

    /** The running download (a big attachment's breakpoint task, or the plain one). */
    public Downloader getMainDownloader() {
        return mainDownloader;
    }

    public Downloader getFallbackDownloader() {
        return fallbackDownloader;
    }

    public void setBreakpointTask(BreakpointDownloadTask task) {
        this.mainDownloader = task::abort;
    }

    /** The file's whole size (the same as its file size). */
    public long getTotalSize() {
        return getFileSize();
    }

    public void setTotalSize(long totalSize) {
        setFileSize(totalSize);
    }

    /** The attachment's id in the attachment store, as a number. */
    public void setAttachId(long attachId) {
        this.attachId = String.valueOf(attachId);
    }

    public void setName(String name) {
        this.fileName = name;
    }

    public void setSize(long size) {
        this.fileSize = size;
    }

    /** Where the file is written. */
    public void setFilePath(String path) {
        this.localPath = path;
    }

    /** The cookies the server gave with the download address, kept as "name=value". */
    public void setCookies(ArrayList<okhttp3.Cookie> list) {
        cookies.clear();
        if (list != null) {
            for (okhttp3.Cookie cookie : list) {
                cookies.add(cookie.name() + "=" + cookie.value());
            }
        }
    }

    /** The address the request was first made for (before a download address was found for it). */
    private String originUrl;

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    private boolean needRetry = true;

    public boolean isNeedRetry() {
        return needRetry;
    }

    public void setNeedRetry(boolean needRetry) {
        this.needRetry = needRetry;
    }

    /** Where the address came from: 0 the page, 1 a download address the server gave, 3 an attachment's preview. */
    private int sourceType;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
