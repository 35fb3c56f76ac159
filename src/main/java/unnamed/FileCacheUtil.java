/*
 * Sends one multipart POST and keeps its reply. postMultipart writes each form field, then the
 * optional file part, then the closing boundary, and stores the status and body for the getters.
 * It calls prepare itself when no connection is open. close drops the connection, so the next post
 * opens a fresh one. deleteCache is a separate static helper.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One HTTP exchange of the log uploads, handed out by {@link HttpConnectionPool}: prepare opens the connection,
 * postMultipart sends the form fields and the file as multipart/form-data, then the response code and body can be read.
 */
public final class FileCacheUtil {
    /**
     * The server splits the body on this boundary, so it must not occur in any field value or file
     * bytes.
     */
    private static final String BOUNDARY = "----WwUploadBoundary7MA4YWxkTrZu0gW";
    private final String url;
    private HttpURLConnection connection;
    /**
     * Stays -1, and responseBody stays null, until postMultipart has read a reply.
     */
    private int responseCode = -1;
    private byte[] responseBody;

    FileCacheUtil(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void prepare() throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        // Timeouts are in milliseconds: 15 s to connect, 30 s for each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // The header must name the same boundary the body uses.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
    }

    public void postMultipart(Map<String, String> params, UploadFilePart part) throws IOException {
        if (connection == null) {
            prepare();
        }
        // Closing the stream ends the request body before getResponseCode waits for the reply.
        try (OutputStream out = connection.getOutputStream()) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                        + e.getValue() + "\r\n");
            }
            if (part != null) {
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part.fieldName
                        + "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: " + part.contentType + "\r\n\r\n");
                out.write(part.data);
                write(out, "\r\n");
            }
            // The trailing "--" marks the last part; without it the form is incomplete.
            write(out, "--" + BOUNDARY + "--\r\n");
        }
        responseCode = connection.getResponseCode();
        // For 400 and above, getInputStream throws, so the error stream is read instead. It may be
        // null, which gives an empty body.
        InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        responseBody = in == null ? new byte[0] : readAll(in);
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = input.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public byte[] getResponseBody() {
        return responseBody;
    }

    void close() {
        if (connection != null) {
            connection.disconnect();
            // Nulling the connection makes a later postMultipart call prepare again.
            connection = null;
        }
    }

    /** Removes a cached file (a partly downloaded copy …) at the path; false when it can't be removed. */
    public static boolean deleteCache(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        java.io.File file = new java.io.File(path);
        // A missing file counts as removed and returns true without calling delete.
        return !file.exists() || file.delete();
    }
}
