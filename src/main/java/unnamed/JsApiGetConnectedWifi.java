/*
 * Answers the page with the network the device is joined to, once JsApiStartWifi.checkSession has
 * given a WifiManager. Each path ends with one report: 0 on success, 1 otherwise.
 */
package unnamed;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.tencent.wework.common.web.jsapi3rd.wifi.JsApiStartWifi;

import java.util.HashMap;
import java.util.Map;

/** getConnectedWifi: the network the device is joined to ({wifi: {SSID, BSSID, signalStrength}}). */
public class JsApiGetConnectedWifi extends BaseJsApi {

    public JsApiGetConnectedWifi(JsApiHandler handler) {
        super(handler, "getConnectedWifi");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        WifiManager wifi = JsApiStartWifi.checkSession(this, handler, callbackId);
        // A null manager means the session check did not pass; here only a failure is counted and
        // nothing more is sent.
        if (wifi == null) {
            report(configAppId, startTime, 1);
            return;
        }
        WifiInfo info = wifi.getConnectionInfo();
        // A network id of -1 means the device is not joined to any network.
        if (info == null || info.getNetworkId() == -1) {
            notifyFail(callbackId, JsApiStartWifi.ERR_NOT_CONNECTED, "wifi is not connected");
            report(configAppId, startTime, 1);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("wifi", JsApiStartWifi.toWifi(info));
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
