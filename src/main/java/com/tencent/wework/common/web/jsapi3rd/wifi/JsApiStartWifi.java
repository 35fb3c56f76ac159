/*
 * Keeps one wifi-session flag, static and so shared by every handler in the process, plus the
 * helpers the other wifi functions build on. checkSession gates each call in a fixed order:
 * session, wifi service, wifi switched on. answer sends a text with a numeric err_code, and the
 * toWifi variants turn a scan result or the current connection into the map the page receives.
 * startWifi sets the flag only when wifi exists and is on; stop clears it.
 */
package com.tencent.wework.common.web.jsapi3rd.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseJsApi;
import unnamed.JsApiHandler;
import unnamed.Logger3;

/**
 * startWifi: opens the page's wifi session; the other wifi functions (getWifiList, getConnectedWifi,
 * connectWifi, stopWifi) answer "not init" until it ran. The session needs the device's wifi switched on.
 */
public class JsApiStartWifi extends BaseJsApi {
    public static final String NAME = "startWifi";
    /** Error codes the page reads (err_code). */
    public static final int ERR_NOT_INIT = 12000;
    public static final int ERR_NOT_SUPPORT = 12001;
    public static final int ERR_WIFI_OFF = 12005;
    public static final int ERR_NOT_CONNECTED = 12010;

    /**
     * volatile so a flag set on one thread is seen by checks on others; nothing else guards it.
     */
    private static volatile boolean started;

    public JsApiStartWifi(JsApiHandler handler) {
        super(handler, NAME);
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        // doStartWifi has already answered the page; its result only picks the report status.
        boolean ok = doStartWifi(handler, callbackId);
        report(configAppId, startTime, ok ? 0 : 1);
    }

    /** Starts the session and answers callbackId; false when the device has no wifi or it is switched off. */
    public static boolean doStartWifi(JsApiHandler handler, String callbackId) {
        WifiManager wifi = wifiManager(handler);
        if (wifi == null) {
            answer(handler, callbackId, NAME + ":fail_not support", ERR_NOT_SUPPORT);
            return false;
        }
        if (!wifi.isWifiEnabled()) {
            answer(handler, callbackId, NAME + ":fail_wifi is disable", ERR_WIFI_OFF);
            return false;
        }
        // Set only after both checks pass, so a failed start leaves an earlier session's flag as
        // it was.
        started = true;
        Logger3.logInfo("JsApiStartWifi", "wifi session started");
        // Success goes out with err_code 0.
        answer(handler, callbackId, NAME + ":ok", 0);
        return true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void stop() {
        started = false;
    }

    static WifiManager wifiManager(JsApiHandler handler) {
        // A missing handler or context is treated like a device without wifi.
        Context context = handler == null ? null : handler.getContext();
        if (context == null) {
            return null;
        }
        // Taken from the application context so the service isn't tied to a page's context.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    static void answer(JsApiHandler handler, String callbackId, String text, int errCode) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("err_code", errCode);
        // ext carries the numeric code beside the text, for example "connectWifi:fail_not init"
        // with 12000.
        handler.notifyJsMessageHandled(callbackId, text, ext);
    }

    /** Checks the session for the function api; answers callbackId and returns null when it can't run. */
    public static WifiManager checkSession(BaseJsApi api, JsApiHandler handler, String callbackId) {
        // The order decides which error a call sees: without a session the page gets not init even
        // when wifi is off.
        if (!started) {
            answer(handler, callbackId, api.event + ":fail_not init", ERR_NOT_INIT);
            return null;
        }
        WifiManager wifi = wifiManager(handler);
        if (wifi == null) {
            answer(handler, callbackId, api.event + ":fail_not support", ERR_NOT_SUPPORT);
            return null;
        }
        if (!wifi.isWifiEnabled()) {
            answer(handler, callbackId, api.event + ":fail_wifi is disable", ERR_WIFI_OFF);
            return null;
        }
        return wifi;
    }

    /** The SSID without the quotes WifiInfo puts around it. */
    public static String plainSsid(String ssid) {
        // Strips one pair of surrounding quotes, so a quoted "Office" gives Office. A lone quote
        // (length 1) or an unquoted SSID comes back unchanged, and null becomes an empty string.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid == null ? "" : ssid;
    }

    public static Map<String, Object> toWifi(ScanResult result) {
        Map<String, Object> map = new HashMap<>();
        map.put("SSID", plainSsid(result.SSID));
        map.put("BSSID", result.BSSID);
        String caps = result.capabilities == null ? "" : result.capabilities;
        // Any WEP, PSK, EAP or SAE capability counts as secured: "[WPA2-PSK-CCMP][ESS]" is secure,
        // while "[ESS]" alone is open.
        map.put("secure", caps.contains("WEP") || caps.contains("PSK") || caps.contains("EAP") || caps.contains("SAE"));
        // Maps the RSSI in dBm onto 100 levels, 0 to 99.
        map.put("signalStrength", WifiManager.calculateSignalLevel(result.level, 100));
        return map;
    }

    /**
     * Same shape as the scan-result map but without "secure", which this variant doesn't set.
     */
    public static Map<String, Object> toWifi(WifiInfo info) {
        Map<String, Object> map = new HashMap<>();
        map.put("SSID", plainSsid(info.getSSID()));
        map.put("BSSID", info.getBSSID());
        map.put("signalStrength", WifiManager.calculateSignalLevel(info.getRssi(), 100));
        return map;
    }
}
