/*
 * Answers the page's requestCert call with the alias names read from the Android key store, as a
 * JSON array string under "certs". It fails with "no_cert" when none are found or the store can't
 * be read, and each outcome is reported with its start time, 0 for success and 1 for failure.
 */
package com.tencent.wework.common.web.jsapi3rd;

import android.os.Bundle;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import unnamed.BaseJsApi;
import unnamed.JsApiHandler;
import unnamed.Logger3;

/** requestCert: the aliases of the certificates the device's key store holds for this app. */
public class JSFuncRequestCert extends BaseJsApi {

    public JSFuncRequestCert(JsApiHandler handler) {
        super(handler, "requestCert");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        List<String> aliases = new ArrayList<>();
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The key store must be loaded before aliases() can be read; AndroidKeyStore takes no
            // stream or password, so null is passed.
            keyStore.load(null);
            aliases.addAll(Collections.list(keyStore.aliases()));
        } catch (Exception e) {
            // Any failure here leaves the list empty, so it ends in the same no_cert answer as a
            // store with no entries.
            Logger3.logWarnDev("JSFuncRequestCert", "key store", e);
        }
        if (aliases.isEmpty()) {
            notifyFail(callbackId, "no_cert");
            report(configAppId, startTime, 1);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("certs", new JSONArray(aliases).toString());
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
