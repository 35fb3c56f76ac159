package unnamed;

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

    public int downloadId;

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
        return url != null ? url : downloadUrl;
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
    }
}
