package unnamed;

import java.util.Map;

/** Where a JS bridge serving a lite app sends its answers (instead of a web view). */
public interface LiteAppCallback {

    void notifyJsMessageHandled(String callbackId, Object result, Map<String, Object> ext);

    void notifyJsMessageHandledWithOriginalJson(String callbackId, String result, int errCode, String args);
}
