package unnamed;

import org.json.JSONObject;

/** Told the answer of a document page's JS API call: its callback id, error code and result. */
public interface DocJsApiCallback {
    void onResult(String callbackId, int errorCode, JSONObject result);
}
