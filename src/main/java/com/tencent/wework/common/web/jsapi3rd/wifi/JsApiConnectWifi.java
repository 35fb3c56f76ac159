/*
 * Joins a wifi network for the page once the wifi session is open. It checks the session and the
 * arguments, then builds a WifiConfiguration: open without a password, WPA pre-shared key with
 * one. It adds and enables that configuration and fires onWifiConnected with the SSID and BSSID
 * before answering success. Every exit reports its start time with 0 for success or 1 for failure.
 */
package com.tencent.wework.common.web.jsapi3rd.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.BaseJsApi;
import unnamed.JsApiHandler;
import unnamed.Logger3;

/**
 * connectWifi(SSID, BSSID, password): joins the network the page names (open when no password,
 * WPA otherwise) and tells the page through the event onWifiConnected.
 */
public class JsApiConnectWifi extends BaseJsApi {
    public static final int ERR_PASSWORD = 12002;
    public static final int ERR_CONNECT_FAIL = 12003;

    public JsApiConnectWifi(JsApiHandler handler) {
        super(handler, "connectWifi");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        WifiManager wifi = JsApiStartWifi.checkSession(this, handler, callbackId);
        // checkSession has already answered the page with the reason, so only the report is left.
        if (wifi == null) {
            report(configAppId, startTime, 1);
            return;
        }
        String ssid = args == null ? null : args.getString("SSID");
        if (TextUtils.isEmpty(ssid)) {
            notifyFail(callbackId, CODE_FAIL, "invalid SSID");
            report(configAppId, startTime, 1);
            return;
        }
        // args can't be null here, because a null args gives a null SSID, which returned above.
        String password = args.getString("password");
        // A non-empty password shorter than 8 characters is refused, since a WPA passphrase has at
        // least 8; an empty or missing password means an open network.
        if (!TextUtils.isEmpty(password) && password.length() < 8) {
            notifyFail(callbackId, ERR_PASSWORD, "password error");
            report(configAppId, startTime, 1);
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration wants the SSID and the passphrase wrapped in double quotes, so Office
        // is stored as "Office".
        config.SSID = "\"" + ssid + "\"";
        String bssid = args.getString("BSSID");
        if (!TextUtils.isEmpty(bssid)) {
            config.BSSID = bssid;
        }
        if (TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int networkId = wifi.addNetwork(config);
        // addNetwork gives -1 when the system refuses the configuration, which skips
        // enableNetwork. Passing true there also asks to connect, so joined means the request was
        // accepted, not that the link is up.
        boolean joined = networkId != -1 && wifi.enableNetwork(networkId, true);
        Logger3.logInfo("JsApiConnectWifi", "connect", ssid, networkId, joined);
        if (!joined) {
            notifyFail(callbackId, ERR_CONNECT_FAIL, "connection fail");
            report(configAppId, startTime, 1);
            return;
        }
        java.util.Map<String, Object> wifiInfo = new java.util.HashMap<>();
        wifiInfo.put("SSID", ssid);
        // A BSSID that wasn't given goes out as an empty string rather than null.
        wifiInfo.put("BSSID", bssid == null ? "" : bssid);
        java.util.Map<String, Object> event = new java.util.HashMap<>();
        event.put("wifi", wifiInfo);
        handler.sendJsEvent("onWifiConnected", event);
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
