/*
 * JS API registered under the name checkIdentity. It answers a page with a single isSelf flag.
 */
package unnamed;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/** checkIdentity: whether args "vid" is the signed-in user. */
public class IdentityJsFunc extends BaseJsApi {

    public IdentityJsFunc(JsApiHandler handler) {
        super(handler, "checkIdentity");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        String vid = args == null ? null : args.getString("vid");
        Map<String, Object> result = new HashMap<>();
        // A missing args bundle or missing "vid" gives isSelf false instead of an error. The match
        // is by string, so the page must send the id in the same text form that String.valueOf
        // produces.
        result.put("isSelf", vid != null && vid.equals(String.valueOf(AccountManager3.getInstance().getVid())));
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
