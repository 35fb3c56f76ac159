/*
 * Runs the Wi-Fi JS APIs against Page, a fake JsApiHandler that records each answer, its err_code
 * and each event. JsApiStartWifi keeps a static session: getWifiList fails before the session
 * exists, and doStartWifi refuses to start one while Wi-Fi is off. tearDown ends the session, so
 * no test sees a session started by another.
 */
package com.tencent.wework.common.web.jsapi3rd.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CheckableJsApi;
import unnamed.JsApi2;
import unnamed.JsApiGetWifiList;
import unnamed.JsApiHandler;

@RunWith(RobolectricTestRunner.class)
public class JsApiWifiTest {
    /** Records what the APIs answer to the page. */
    public static class Page implements JsApiHandler {
        /**
         * Each notifyJsMessageHandled call adds to answers, codes and exts together, so index i in
         * all three refers to the same answer.
         */
        public final List<String> answers = new ArrayList<>();
        final List<Object> codes = new ArrayList<>();
        public final List<String> events = new ArrayList<>();
        public final List<Map<String, Object>> exts = new ArrayList<>();

        public void notifyJsMessageHandled(String id, Object result, Map<String, Object> ext) {
            answers.add(String.valueOf(result));
            // A null ext map records a null code rather than throwing.
            codes.add(ext == null ? null : ext.get("err_code"));
            exts.add(ext);
        }
        public void sendJsEvent(String name, Map<String, Object> args) { events.add(name); }
        public void addJsInterface(String event, JsApi2 api) { }
        public void addJsInterface(CheckableJsApi api) { }
        /**
         * The Robolectric application's WifiManager is the shadowed one, so setWifiEnabled in the
         * tests changes what the APIs see.
         */
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public long getConfigAppId() { return 5; }
        public void report(long appId, String api, long cost, int result) { }
    }

    private final Page page = new Page();

    @After
    public void tearDown() {
        JsApiStartWifi.stop();
    }

    @Test
    public void sessionMustBeStartedWithWifiOn() {
        // The API runs before any session is started, so it becomes answer 0 with ERR_NOT_INIT.
        new JsApiGetWifiList(page).run(page, "1", new Bundle());
        WifiManager wifi = (WifiManager) page.getContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // The refused start also answers the page, so its code lands at index 1, after
        // getWifiList's.
        assertEquals(false, JsApiStartWifi.doStartWifi(page, "2"));
        assertEquals("getWifiList:fail_not init", page.answers.get(0));
        assertEquals(JsApiStartWifi.ERR_NOT_INIT, page.codes.get(0));
        assertEquals(JsApiStartWifi.ERR_WIFI_OFF, page.codes.get(1));
    }

    @Test
    public void connectJoinsTheNamedNetwork() {
        WifiManager wifi = (WifiManager) page.getContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The successful start takes index 0, so the short-password answer is index 1 and the
        // successful connect is index 2.
        assertTrue(JsApiStartWifi.doStartWifi(page, "1"));
        Bundle args = new Bundle();
        args.putString("SSID", "office");
        args.putString("password", "short");
        new JsApiConnectWifi(page).run(page, "2", args);
        // The same Bundle is reused, so putString replaces only the password and keeps SSID
        // "office".
        args.putString("password", "long-enough");
        new JsApiConnectWifi(page).run(page, "3", args);
        assertEquals(JsApiConnectWifi.ERR_PASSWORD, page.codes.get(1));
        assertEquals("connectWifi:ok", page.answers.get(2));
        // The configured network stores the SSID in double quotes, as WifiConfiguration expects
        // for a text SSID.
        assertEquals("\"office\"", wifi.getConfiguredNetworks().get(0).SSID);
        assertEquals("onWifiConnected", page.events.get(0));
    }
}
