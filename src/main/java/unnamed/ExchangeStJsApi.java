/*
 * Answers the page's call with the signed-in user's ticket under "st", read from the login keys on
 * each call.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.wework.foundation.model.pb.WwLoginKeys;

import java.util.HashMap;
import java.util.Map;

/** wwapp.exchangeST (private pages only): the signed-in user's ticket, fail "not_login" before sign-in. */
public class ExchangeStJsApi extends BaseJsApi {
    public ExchangeStJsApi(JsApiHandler handler, String event) {
        super(handler, event);
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        WwLoginKeys.LoginKeys keys = AccountUtil.getLoginInfo();
        // Missing login keys and an empty ticket both count as signed out.
        if (keys == null || keys.st == null || keys.st.length == 0) {
            notifyFail(callbackId, "not_login");
            return;
        }
        Map<String, Object> result = new HashMap<>();
        // The ticket's bytes go back as a string, in the map the callback hands to the page.
        result.put("st", StringChecks.bytesToString(keys.st));
        notifySuccess(callbackId, result);
    }
}
