package com.tencent.wework.common.web.jsapi.bridge;

import android.content.Context;

import unnamed.IWebView;
import unnamed.JsHost;
import unnamed.Logger3;

/**
 * What a JS bridge offers besides answering calls, whether it serves a web page, a lite app or a
 * mini-program page: the page it serves, the corp/app it runs for, and the answer kept for a caller
 * that has no web view (resp, handed on by callbackAppbrand).
 */
public abstract class FusionHandler {
    /** The last answer for a caller without a web view. */
    public org.json.JSONObject resp;
    protected boolean isExperienceMode;

    public abstract JsHost getHost();

    public abstract IWebView getWebview();

    public abstract void setBind_corpid(long corpId);

    public abstract long getBind_corpid();

    public abstract void setcorpappid(long corpappid);

    public abstract long getcorpappid();

    public abstract void setSelectEnterpriseContactField(long field);

    public abstract boolean isInAppBrand();

    public abstract boolean isInLiteApp();

    public abstract boolean isExperienceMode();

    public abstract void notifyJsMessageHandledWithOriginalJson(String callbackId, String result, int errCode, String args);

    /** The context of the page served: its web view's. */
    public Context getUI() {
        IWebView webview = getWebview();
        return webview == null ? null : webview.getContext();
    }

    /** Hands resp to the mini-program page that called; this build has no mini-program runtime, so it is only logged. */
    protected void callbackAppbrand() {
        Logger3.logInfo("FusionHandler", "callbackAppbrand without runtime", this.resp);
    }
}
