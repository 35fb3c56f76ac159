package unnamed;

import android.os.Bundle;

/**
 * A JS API that works on the page's arguments only: execute says whether it was done, and the page
 * is answered 0 (done) or 2 (failed).
 */
public abstract class BundleJsApi implements JsApi2 {

    public abstract boolean execute(Bundle params);

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        boolean done;
        try {
            done = execute(args == null ? new Bundle() : args);
        } catch (RuntimeException e) {
            Logger3.logWarnDev("BundleJsApi", callbackId, e);
            done = false;
        }
        handler.notifyJsMessageHandled(callbackId, done ? 0 : 2, null);
    }
}
