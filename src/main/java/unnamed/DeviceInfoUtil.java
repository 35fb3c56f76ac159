package unnamed;

import android.content.Context;

import com.tencent.tcd.bean.DeviceInfo;

public class DeviceInfoUtil {
    public static DeviceInfo deviceInfo;
    public static Context appContext;

    /**
     * Only the first call takes effect. Its application context is kept for later calls, and
     * repeat calls do nothing.
     */
    public static void init(Context base) {
        if (appContext == null) {
            appContext = base.getApplicationContext();
            refreshDeviceInfo();
            com.tencent.tcd.jni.c_2.d(appContext, true);
        }
    }

    public static String getSdkVersion() {
        return "2.2.6.50";
    }

    /**
     * Needs init to have run first, because every lookup uses appContext. Each call replaces
     * deviceInfo with a new object.
     */
    public static void refreshDeviceInfo() {
        deviceInfo = new DeviceInfo();
        deviceInfo.androidId = com.tencent.tcd.b.a.b(appContext);
        deviceInfo.model = com.tencent.tcd.b.a.h();
        deviceInfo.osVersion = com.tencent.tcd.b.a.j();
        deviceInfo.netType = com.tencent.tcd.b.d.a(appContext);
        deviceInfo.mac = com.tencent.tcd.b.a.n();
        deviceInfo.wiredMac = com.tencent.tcd.b.a.m();
        deviceInfo.rom = com.tencent.tcd.b.a.l();
        deviceInfo.ram = com.tencent.tcd.b.a.k();
        deviceInfo.cpu = com.tencent.tcd.b.a.f();
        // The gpu callback writes into whatever object getDeviceInfo returns when it fires, which
        // may be a newer one if refreshed again meanwhile.
        com.tencent.tcd.b.a.d(new com.tencent.tcd.b.a.a_2() {
            @Override
            public void a(String gpu) {
                DeviceInfoUtil.getDeviceInfo().gpu = gpu;
            }
        });
        deviceInfo.res = com.tencent.tcd.b.a.i(appContext);
        // The wifi fields are read only when netType is exactly "wifi". Otherwise they are "-".
        boolean isWifiNet = "wifi".equals(deviceInfo.netType);
        deviceInfo.wfSSID = isWifiNet ? com.tencent.tcd.b.d.g(appContext) : "-";
        deviceInfo.wfMac = isWifiNet ? com.tencent.tcd.b.d.f(appContext) : "-";
    }

    /**
     * Returns null until init has run.
     */
    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static DeviceInfo getCachedDeviceInfo() {
        return deviceInfo;
    }
}
