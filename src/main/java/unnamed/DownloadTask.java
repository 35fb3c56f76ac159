/*
 * Runs a single HTTP download on a pool thread, writes the body to filePath and reports start,
 * header, progress and the end to the DownloadListener under logicId. Setters fill in the task
 * before start(), and pairs of setters write the same field: setStoragePath and setUrl,
 * setSavePath and setFilePath, setTaskId and setLogicId, setListener and setDownloadListener,
 * setHeaderChecker and setHeaderCheck. Whichever of a pair runs last wins. run() builds the
 * request headers, lets an optional cookie injector rewrite them, opens the url through the
 * pluggable Downloader, records server info, checks headers and status, then copies the body to
 * disk. abort() only sets a flag that the copy loop reads between chunks.
 */
package unnamed;

import com.tencent.moai.downloader.exception.DownloadTaskError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLException;

/**
 * Fetches one url into a file (filePath) off the calling thread and tells its listener how it
 * goes, by the task's logic id. Error codes: 2 the download failed (network, HTTP status, file),
 * 5 an SSL failure, 6 the header check refused the answer (the message is the answer's text, the
 * server's error).
 */
public class DownloadTask {

    /** Opens a url for reading. */
    public interface Downloader {
        Response open(String url, Map<String, String> headers) throws IOException;
    }

    /** An open answer: status, headers (names in any case: HTTP header names are case-insensitive), length (-1 unknown) and the body. */
    public static class Response {
        public final int code;
        public final Map<String, List<String>> headers;
        public final long contentLength;
        public final InputStream body;

        public Response(int code, Map<String, List<String>> headers, long contentLength, InputStream body) {
            this.code = code;
            // The map ignores case, so headers.get("content-type") finds "Content-Type".
            // String.CASE_INSENSITIVE_ORDER cannot compare a null key, which is why null keys are
            // dropped below; HttpURLConnection's header map keeps the status line under a null
            // key.
            this.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (header.getKey() != null) {
                    this.headers.put(header.getKey(), header.getValue());
                }
            }
            this.contentLength = contentLength;
            this.body = body;
        }
    }

    /**
     * The default Downloader. For status 400 and up, HttpURLConnection.getInputStream throws, so
     * the error stream is used instead. That stream may be null when the server sent no body.
     * getContentLengthLong gives -1 when the length is unknown.
     */
    private static final Downloader URL_CONNECTION = (url, headers) -> {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        int code = connection.getResponseCode();
        InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return new Response(code, connection.getHeaderFields(), connection.getContentLengthLong(), body);
    };

    private String url;
    private String fileName;
    private String filePath;
    private boolean overwrite;
    private long logicId;
    private DownloadListener downloadListener;
    private String cookie;
    private Map<String, String> requestHeaders;
    private HeaderCheck headerCheck;
    private Downloader downloader = URL_CONNECTION;
    /**
     * Volatile because abort() runs on a different thread from run(); without it the copy loop
     * might not see the change.
     */
    private volatile boolean aborted;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public void setLogicId(long logicId) {
        this.logicId = logicId;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public void setHeaderCheck(HeaderCheck headerCheck) {
        this.headerCheck = headerCheck;
    }

    public void setDownloader(Downloader downloader) {
        this.downloader = downloader;
    }

    /**
     * Returns at once: run() and every listener call in it happen on the thread the pool gives it.
     */
    public void start() {
        SchedulerProvider.threadPool.execute(this::run);
    }

    /** Stops the download; the listener hears onAbort instead of success or failure. */
    public void abort() {
        aborted = true;
    }

    private void run() {
        // Read once into a local, so the whole run reports to one listener even if a setter
        // changes the field meanwhile.
        DownloadListener listener = downloadListener;
        listener.onStart(logicId, url);
        File file = new File(filePath);
        // With overwrite off, an existing file counts as done: onSuccess follows onStart and no
        // request is made.
        if (!overwrite && file.exists()) {
            listener.onSuccess(logicId, url, filePath);
            return;
        }
        Map<String, String> headers = new HashMap<>();
        if (requestHeaders != null) {
            headers.putAll(requestHeaders);
        }
        // The cookie is put after requestHeaders are copied, so it replaces any "Cookie" given
        // there. A null or empty cookie leaves that header as it was.
        if (cookie != null && !cookie.isEmpty()) {
            headers.put("Cookie", cookie);
        }
        HttpRequest request = new HttpRequest(url, headers);
        // The injector may return a new request. Only its headers are sent; the url handed to the
        // downloader is still the url field.
        if (cookieInjector != null) {
            request = cookieInjector.inject(request);
        }
        try {
            Response response = downloader.open(url, request.getHeaders());
            if (serverInfoRecorder != null) {
                serverInfoRecorder.record(request, new HttpResponse(response.headers));
            }
            // Sent before any check, so the listener hears it even for answers that then fail. The
            // length is -1 when unknown.
            listener.onReceiveHeader(logicId, false, 0, response.contentLength);
            try (InputStream in = response.body) {
                // The header check runs before the status check. A refused answer becomes code 6
                // with the body, decoded as UTF-8, as its message, even when the status is an
                // error. A missing body gives empty text.
                if (headerCheck != null && !headerCheck.check(response.headers)) {
                    String text = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
                    listener.onFail(logicId, url, new DownloadTaskError(6, "", text));
                    return;
                }
                // Any status outside 200–299 fails with code 2. For example, a 404 gives the
                // message "http 404". A missing body also fails here.
                if (response.code < 200 || response.code >= 300 || in == null) {
                    listener.onFail(logicId, url, new DownloadTaskError(2, "http " + response.code, "download error"));
                    return;
                }
                // mkdirs creates missing folders. Its result is ignored, so a failure shows up
                // when FileOutputStream throws.
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long current = 0;
                byte[] buf = new byte[8192];
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    // Progress adds up the bytes read. For a 20000-byte body read in full
                    // 8192-byte chunks, onProgress gets 8192, 16384, then 20000 against a total of
                    // 20000. The abort flag is checked after each read, so a chunk read just as
                    // abort() runs is dropped, not written.
                    while ((n = in.read(buf)) >= 0) {
                        if (aborted) {
                            break;
                        }
                        out.write(buf, 0, n);
                        current += n;
                        listener.onProgress(logicId, url, current, response.contentLength);
                    }
                } catch (IOException e) {
                    // A read or write error removes the partial file before the exception reaches
                    // the IOException handler, which may retry.
                    file.delete();
                    throw e;
                }
                // After an abort the partial file is deleted and only onAbort is sent, never
                // onSuccess or onFail.
                if (aborted) {
                    file.delete();
                    listener.onAbort(logicId, url);
                    return;
                }
            }
            listener.onSuccess(logicId, url, filePath);
        } catch (SSLException e) {
            listener.onFail(logicId, url, new DownloadTaskError(5, "ssl", String.valueOf(e.getMessage())));
        } catch (IOException e) {
            // Once retried is true, a second IOException fails with code 2. The retry calls run()
            // again on the same thread, so the listener hears onStart a second time.
            if (allowRetry && !retried) {
                retried = true;
                run();
                return;
            }
            listener.onFail(logicId, url, new DownloadTaskError(2, "io", String.valueOf(e.getMessage())));
        }
    }

    /**
     * Reads the stream to its end into memory. Only the refused-answer text uses it.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) >= 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // The attachment download's settings (AttachDownloadManager).
    private CookieInjector cookieInjector;
    private ServerInfoRecorder serverInfoRecorder;
    /**
     * Retrying is on unless setAllowRetry(false) is called.
     */
    private boolean allowRetry = true;
    private boolean retried;
    private boolean resumable;
    private long fileSize;
    private ResumeFlag resumeFlag;
    private java.net.Proxy proxyConfig;

    /** Where the file is fetched from (its address). */
    public void setStoragePath(String storagePath) {
        this.url = storagePath;
    }

    /** Where the file is saved. */
    public void setSavePath(String savePath) {
        this.filePath = savePath;
    }

    public void setTaskId(long taskId) {
        this.logicId = taskId;
    }

    public void setListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setHeaderChecker(HeaderCheck headerCheck) {
        this.headerCheck = headerCheck;
    }

    public void setCookieInjector(CookieInjector cookieInjector) {
        this.cookieInjector = cookieInjector;
    }

    public void setServerInfoRecorder(ServerInfoRecorder serverInfoRecorder) {
        this.serverInfoRecorder = serverInfoRecorder;
    }

    /** A failed read is tried once more (on unless set off). */
    public void setAllowRetry(boolean allowRetry) {
        this.allowRetry = allowRetry;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setResumeFlag(ResumeFlag resumeFlag) {
        this.resumeFlag = resumeFlag;
    }

    public void setProxyConfig(java.net.Proxy proxyConfig) {
        this.proxyConfig = proxyConfig;
    }
}
