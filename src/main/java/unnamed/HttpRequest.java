package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A download's request before it goes out: its address and its headers (which may still be changed). */
public class HttpRequest {
    private final String url;
    private final Map<String, String> headers;

    public HttpRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers == null ? new HashMap<>() : headers;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        if (headers != this.headers) {
            this.headers.clear();
            this.headers.putAll(headers);
        }
    }
}
