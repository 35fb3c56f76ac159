package com.tencent.wework.common.web.api;

import android.os.Bundle;

import com.tencent.wework.common.web.jsapi.bridge.FusionHandler;

import unnamed.BaseJsApi;
import unnamed.JsApiHandler;

/**
 * A JS API that serves any page the bridge serves (web page, lite app, mini-program page): api is the bridge's
 * side for it (its page and host); a call runs invoke while the API is enabled, else fails "disabled".
 */
public abstract class FusionJsInterface extends BaseJsApi {
    protected final FusionHandler api;

    public FusionJsInterface(JsApiHandler handler, String event) {
        super(handler, event);
        this.api = handler instanceof FusionHandler ? (FusionHandler) handler : null;
    }

    public abstract void invoke(JsApiHandler handler, String callbackId, Bundle args);

    /** Whether pages may use the API now. */
    public boolean isEnabled() {
        return true;
    }

    /** Counts a use of the API for the page's app. */
    public void report() {
        report(configAppId, System.currentTimeMillis(), 0);
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        if (!isEnabled()) {
            notifyFail(callbackId, "disabled");
            return;
        }
        invoke(handler, callbackId, args);
    }
}
