/*
 * Handles the JS call getAccountInfo. With no signed-in vid it fails as "not_login"; otherwise it
 * answers with the vid and corp id as strings. Both paths call report with the start time, using 1
 * on failure and 0 on success.
 */
package unnamed;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/** getAccountInfo: the signed-in user's id and corp; fails when nobody is signed in. */
public class AccountJsFunc extends BaseJsApi {

    public AccountJsFunc(JsApiHandler handler) {
        super(handler, "getAccountInfo");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        long vid = AccountManager3.getInstance().getVid();
        if (vid <= 0) {
            notifyFail(callbackId, "not_login");
            report(configAppId, startTime, 1);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        // Sent as strings, so a vid of 7 reaches the page as "7" rather than as a number.
        result.put("vid", String.valueOf(vid));
        result.put("corpid", String.valueOf(AccountManager3.getInstance().getCorpId()));
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
