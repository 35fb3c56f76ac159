/*
 * Registers the checkSession page call, answers it from the signed-in vid, and reports each answer
 * along with the start time taken before the check.
 */
package unnamed;

import android.os.Bundle;

/** checkSession: ok while the page's user is signed in, "session_expired" otherwise. */
public class SessionJsFunc extends BaseJsApi {

    public SessionJsFunc(JsApiHandler handler) {
        super(handler, "checkSession");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        // Only a vid above zero counts as signed in. Zero or less fails with session_expired and
        // is reported with 1 rather than 0.
        if (AccountManager3.getInstance().getVid() > 0) {
            notifySuccess(callbackId, null);
            report(configAppId, startTime, 0);
        } else {
            notifyFail(callbackId, "session_expired");
            report(configAppId, startTime, 1);
        }
    }
}
