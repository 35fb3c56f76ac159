/*
 * This holds a resource request as four fixed values, so code for either engine can read it the
 * same way. Requests come either from a platform WebResourceRequest or from values passed
 * directly.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Collections;
import java.util.Map;

/** A page's resource request whatever the engine: its url, method and headers. */
public class WebResourceRequestWrapper {
    private final Uri url;
    private final String method;
    private final Map<String, String> requestHeaders;
    private final boolean forMainFrame;

    /**
     * The four values are read once here, and later reads do not go back to the platform request.
     */
    public WebResourceRequestWrapper(WebResourceRequest request) {
        this(request.getUrl(), request.getMethod(), request.getRequestHeaders(), request.isForMainFrame());
    }

    public WebResourceRequestWrapper(Uri url, String method, Map<String, String> requestHeaders, boolean forMainFrame) {
        this.url = url;
        this.method = method;
        // A null header map becomes an immutable empty map, so getRequestHeaders never returns
        // null. A non-null map is stored as given.
        this.requestHeaders = requestHeaders == null ? Collections.<String, String>emptyMap() : requestHeaders;
        this.forMainFrame = forMainFrame;
    }

    public Uri getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public boolean isForMainFrame() {
        return forMainFrame;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
