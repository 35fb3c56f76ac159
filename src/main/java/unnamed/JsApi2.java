package unnamed;

import android.os.Bundle;

/** One function a web page can call through the JS bridge: run with the bridge, the call's callback id and its arguments. */
public interface JsApi2 {
    void run(JsApiHandler handler, String callbackId, Bundle args);
}
