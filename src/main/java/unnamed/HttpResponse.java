package unnamed;

import java.util.List;
import java.util.Map;

/** A download's answer headers. */
public class HttpResponse {
    private final Map<String, List<String>> headers;

    public HttpResponse(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    /** The first value of the header; null when it is missing. */
    public String getHeader(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
