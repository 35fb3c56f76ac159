package com.tencent.wework.common.web;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DocJsApiCallback;
import unnamed.Logger3;

import java.lang.ref.WeakReference;

/**
 * JS API calls of document pages, handed on from the web page to the documents module. The documents module is not
 * part of this build: each call is answered at once with error 1 ("<api>:fail_unsupported", the api named by the
 * call's "api"), and the last calling screen is kept until release.
 */
public final class DocJsApiManager {
    public static final DocJsApiManager instance = new DocJsApiManager();

    private WeakReference<Activity> caller;

    private DocJsApiManager() {
    }

    public void handleDocJsApi(String url, String rawParams, Activity activity, String callbackId, JSONObject jsonParams, DocJsApiCallback callback) {
        caller = new WeakReference<>(activity);
        String api = jsonParams == null ? "" : jsonParams.optString("api");
        JSONObject result = new JSONObject();
        try {
            result.put("errMsg", api + ":fail_unsupported");
        } catch (JSONException e) {
            Logger3.error("DocJsApiManager", e);
        }
        if (callback != null) {
            callback.onResult(callbackId, 1, result);
        }
    }

    public void release() {
        caller = null;
    }
}
