package com.tencent.wework.common.views;

/**
 * The user agent of the app's page web views: UA is the one in use; pages that expect the WeChat
 * browser see its "MicroMessenger" token (getCustomUserAgentWithWx), others get the agent without it.
 */
public final class WwWebView {
    public static final String WX_TOKEN = "MicroMessenger";
    public static final String WX_TOKEN_VERSION = "7.0.1";
    public static String UA = "";

    private WwWebView() {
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
}
