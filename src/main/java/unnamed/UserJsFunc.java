/*
 * Answers the JS call checkLogin with isLogin, which is true when the account's vid is positive.
 * It then reports the call's timing under configAppId with code 0.
 */
package unnamed;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/** checkLogin: whether someone is signed in. */
public class UserJsFunc extends BaseJsApi {

    public UserJsFunc(JsApiHandler handler) {
        super(handler, "checkLogin");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        Map<String, Object> result = new HashMap<>();
        result.put("isLogin", AccountManager3.getInstance().getVid() > 0);
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
