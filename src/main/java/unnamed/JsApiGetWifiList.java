package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.tencent.wework.common.web.jsapi3rd.wifi.JsApiStartWifi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getWifiList: scans and hands the networks seen to the page through the event onGetWifiList
 * (SSID, BSSID, secure, signalStrength 0-100); the call itself answers ok.
 */
public class JsApiGetWifiList extends BaseJsApi {

    public JsApiGetWifiList(JsApiHandler handler) {
        super(handler, "getWifiList");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        WifiManager wifi = JsApiStartWifi.checkSession(this, handler, callbackId);
        if (wifi == null) {
            report(configAppId, startTime, 1);
            return;
        }
        wifi.startScan();
        List<Map<String, Object>> list = new ArrayList<>();
        List<ScanResult> results = wifi.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                // hidden networks have no SSID to offer
                if (result != null && !android.text.TextUtils.isEmpty(result.SSID)) {
                    list.add(JsApiStartWifi.toWifi(result));
                }
            }
        }
        Map<String, Object> event = new HashMap<>();
        event.put("wifiList", list);
        handler.sendJsEvent("onGetWifiList", event);
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
