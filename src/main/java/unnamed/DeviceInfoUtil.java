/*
 * Collects a snapshot of device facts into a shared static DeviceInfo and formats further facts
 * (storage, memory, root marker files, accessibility) as text for logging. init stores the
 * application context once and fills the snapshot; every other method reads the static appContext
 * or deviceInfo, so init must run first for them to report real values. The GPU name arrives
 * through a callback, separately from the rest of the snapshot, and getDeviceSummary turns the
 * snapshot into "name: value" lines.
 */
package unnamed;

import android.content.Context;

import com.tencent.tcd.bean.DeviceInfo;

public class DeviceInfoUtil {
    /**
     * Replaced by a new object on every refreshDeviceInfo call; null until the first one.
     */
    public static DeviceInfo deviceInfo;
    public static Context appContext;

    /**
     * Only the first call with appContext still null does any work; later calls are ignored, even
     * with a different context.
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
     * Needs appContext set, because several lookups take it as an argument.
     */
    public static void refreshDeviceInfo() {
        deviceInfo = new DeviceInfo();
        deviceInfo.androidId = com.tencent.tcd.device.DeviceInfoUtil.getAndroidId(appContext);
        deviceInfo.model = com.tencent.tcd.device.DeviceInfoUtil.getDeviceName();
        deviceInfo.osVersion = com.tencent.tcd.device.DeviceInfoUtil.getOsVersionString();
        deviceInfo.netType = com.tencent.tcd.device.DeviceInfoUtil.getNetType(appContext);
        deviceInfo.mac = com.tencent.tcd.device.DeviceInfoUtil.getWifiMac();
        deviceInfo.wiredMac = com.tencent.tcd.device.DeviceInfoUtil.getEthMac();
        deviceInfo.rom = com.tencent.tcd.device.DeviceInfoUtil.getTotalStorage();
        deviceInfo.ram = com.tencent.tcd.device.DeviceInfoUtil.getTotalMemory();
        deviceInfo.cpu = com.tencent.tcd.device.DeviceInfoUtil.getCpuName();
        // The GPU name is written through getDeviceInfo() when the callback runs, so it lands on
        // whichever object deviceInfo holds at that moment, which can be a newer one if
        // refreshDeviceInfo ran again.
        com.tencent.tcd.device.DeviceInfoUtil.requestGpuInfo(new com.tencent.tcd.device.DeviceInfoUtil.InfoCallback() {
            @Override
            public void onResult(String gpu) {
                DeviceInfoUtil.getDeviceInfo().gpu = gpu;
            }
        });
        deviceInfo.res = com.tencent.tcd.device.DeviceInfoUtil.getScreenResolution(appContext);
        // The Wi-Fi name and access-point address are only read when the network type is exactly
        // "wifi"; any other value, including null, stores "-" in both.
        boolean isWifiNet = "wifi".equals(deviceInfo.netType);
        deviceInfo.wfSSID = isWifiNet ? com.tencent.tcd.device.DeviceInfoUtil.getWifiSsid(appContext) : "-";
        deviceInfo.wfMac = isWifiNet ? com.tencent.tcd.device.DeviceInfoUtil.getWifiBssid(appContext) : "-";
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static DeviceInfo getCachedDeviceInfo() {
        return deviceInfo;
    }

    // Device facts SettingApiImpl writes into the device log.

    /** Free and total space of the external storage, e.g. "free 12.3G / total 64.0G". */
    public static String getSdcardInfo() {
        try {
            // Any failure, including a missing storage directory, falls through to the catch and
            // returns the fixed fallback text.
            android.os.StatFs fs = new android.os.StatFs(android.os.Environment.getExternalStorageDirectory().getPath());
            // Dividing by 1.07374182E9 (2^30) turns bytes into G; for example 13207024435 free
            // bytes prints as "free 12.3G".
            return String.format(java.util.Locale.ROOT, "free %.1fG / total %.1fG", fs.getAvailableBytes() / 1.07374182E9F,
                    fs.getTotalBytes() / 1.07374182E9F);
        } catch (Throwable e) {
            return "sdcard unavailable";
        }
    }

    /** Available and total memory, and whether the system counts memory as low. */
    public static String getMemoryInfo() {
        // Without a context there is no service to ask, so the method reports "memory unavailable"
        // instead of throwing.
        android.app.ActivityManager am = appContext == null ? null
                : (android.app.ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "memory unavailable";
        }
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Shifting right by 20 divides by 1048576, giving whole megabytes; 3221225472 bytes prints
        // as "3072M".
        return "avail " + (info.availMem >> 20) + "M / total " + (info.totalMem >> 20) + "M, low " + info.lowMemory;
    }

    /** A su binary in one of the usual places counts as rooted. */
    public static boolean isRooted() {
        // Checks six fixed directories and stops at the first one that contains a file named su.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/"}) {
            if (new java.io.File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** {accessibility enabled, explore-by-touch enabled}. */
    public static boolean[] getAccessibilityState() {
        android.view.accessibility.AccessibilityManager am = appContext == null ? null
                : (android.view.accessibility.AccessibilityManager) appContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Both entries are false when there is no context or no service, so callers always get a
        // two-element array.
        return new boolean[]{am != null && am.isEnabled(), am != null && am.isTouchExplorationEnabled()};
    }

    /** The device facts gathered at init, one "name: value" a line (empty before init). */
    public static StringBuilder getDeviceSummary() {
        StringBuilder sb = new StringBuilder();
        // Reading the field once into a local keeps every line of the summary from the same
        // snapshot, even if refreshDeviceInfo swaps the field meanwhile.
        DeviceInfo info = deviceInfo;
        if (info != null) {
            // A field that is still null, such as gpu before its callback has run, appends the
            // text "null".
            sb.append("model: ").append(info.model).append('\n')
                    .append("os: ").append(info.osVersion).append('\n')
                    .append("net: ").append(info.netType).append('\n')
                    .append("rom: ").append(info.rom).append('\n')
                    .append("ram: ").append(info.ram).append('\n')
                    .append("cpu: ").append(info.cpu).append('\n')
                    .append("gpu: ").append(info.gpu).append('\n')
                    .append("res: ").append(info.res);
        }
        return sb;
    }
}
