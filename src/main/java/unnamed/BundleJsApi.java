package unnamed;

import android.os.Bundle;

/**
 * A JS API that works on the page's arguments only: execute says whether it was done, and the page
 * is answered 0 (done) or 2 (failed).
 */
public abstract class BundleJsApi implements JsApi2 {

    public abstract boolean execute(Bundle params);

    /** The bridge of the call being run. */
    protected JsApiHandler handler;

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        boolean done;
        this.handler = handler;
        try {
            done = execute(args == null ? new Bundle() : args);
        } catch (RuntimeException e) {
            Logger3.logWarnDev("BundleJsApi", callbackId, e);
            done = false;
        }
        handler.notifyJsMessageHandled(callbackId, done ? 0 : 2, null);
    }

    /** Counts a use of api for the app: its cost since startTime and its result (0 done, 1 refused). */
    public void report(long appId, String api, long startTime, int result) {
        if (handler != null) {
            handler.report(appId, api, System.currentTimeMillis() - startTime, result);
        }
    }
}
