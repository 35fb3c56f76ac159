package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * The app's page web view. Its user agent: UA is the one in use; pages that expect the WeChat
 * browser see its "MicroMessenger" token (getCustomUserAgentWithWx), others get the agent without it.
 */
public class WwWebView extends WebView {
    public static final String WX_TOKEN = "MicroMessenger";
    public static final String WX_TOKEN_VERSION = "7.0.1";
    public static String UA = "";

    public WwWebView(Context context) {
        super(context);
    }

    public WwWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WwWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static String getCustomUserAgentWithWx(String userAgent) {
        String ua = userAgent == null ? "" : userAgent;
        if (ua.contains(WX_TOKEN)) {
            return ua;
        }
        return ua + " " + WX_TOKEN + "/" + WX_TOKEN_VERSION;
    }

    public static String getCustomUserAgentWithoutWx(String userAgent) {
        if (userAgent == null) {
            return "";
        }
        return userAgent.replaceAll("\\s*" + WX_TOKEN + "/\\S*", "");
    }

    /** Answers the page's call callbackId with its result (JSON): the page's onNativeCallback hears it. */
    public void callbackToPage(String callbackId, String resultJson) {
        evaluateJavascript("window.onNativeCallback && window.onNativeCallback(" + JSONObject.quote(callbackId) + ","
                + resultJson + ")", null);
    }
}
