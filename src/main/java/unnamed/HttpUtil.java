/*
 * Performs one blocking HTTP exchange to a fixed url and keeps its status code and body for later
 * reads. request applies the timeouts, redirect rule and headers, sends a POST when a body is
 * given, and then reads the whole answer into memory. The getters give the results of the last
 * finished request, or 0 and null before the first one finishes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** One HTTP request to an address: sends the body (GET without one) and keeps the answer's code and data. */
public class HttpUtil {
    private final String url;
    private int responseCode;
    private byte[] responseData;

    public HttpUtil(String url) {
        this.url = url;
    }

    public void request(byte[] body, Map<String, String> headers, int connectTimeout, int readTimeout, boolean followRedirects) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
        c.setConnectTimeout(connectTimeout);
        c.setReadTimeout(readTimeout);
        c.setInstanceFollowRedirects(followRedirects);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        if (body != null) {
            // A non-null body switches the method to POST; without one the connection keeps its
            // default GET.
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        responseCode = c.getResponseCode();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // Codes of 400 and up are read from the error stream, which can be null, so the body of a
        // failed answer is kept as well.
        try (InputStream in = responseCode < 400 ? c.getInputStream() : c.getErrorStream()) {
            if (in != null) {
                byte[] buf = new byte[8192];
                // read gives -1 at the end of the stream, and the loop stops on any value not
                // above zero.
                for (int n; (n = in.read(buf)) > 0; ) {
                    data.write(buf, 0, n);
                }
            }
        }
        responseData = data.toByteArray();
        } finally {
            // disconnect also runs when a step throws, such as on a timeout or an I/O error.
            c.disconnect();
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public byte[] getResponseData() {
        return responseData;
    }
}
