/*
 * Builds one DeviceInfo from Android and DeviceInfoUtil readings on the first request and keeps it
 * in a volatile static field, so later calls return that same object; the context comes from
 * WwUtil.appContext.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.tencent.tcd.bean.DeviceInfo;
import com.tencent.tcd.device.DeviceInfoUtil;
import com.tencent.wework.common.utils.WwUtil;

/** The app's context and the device's description, read once and kept, for the native core's requests. */
public final class AppEnvironment {
    private static volatile DeviceInfo cachedDeviceInfo;

    private AppEnvironment() {
    }

    public static Context getAppContext() {
        return WwUtil.appContext;
    }

    public static DeviceInfo getCachedDeviceInfo() {
        // Reads the volatile field once into a local, so the null check and the return see the
        // same value.
        DeviceInfo info = cachedDeviceInfo;
        if (info == null) {
            Context context = getAppContext();
            info = new DeviceInfo();
            info.androidId = DeviceInfoUtil.getAndroidId(context);
            info.model = Build.MODEL;
            info.osVersion = DeviceInfoUtil.getOsVersionString();
            info.netType = DeviceInfoUtil.getNetType(context);
            info.mac = DeviceInfoUtil.getWifiMac();
            info.wiredMac = DeviceInfoUtil.getEthMac();
            info.ram = DeviceInfoUtil.getTotalMemory();
            info.cpu = DeviceInfoUtil.getCpuName();
            info.gpu = DeviceInfoUtil.getGpuInfo();
            info.wfSSID = DeviceInfoUtil.getWifiSsid(context);
            info.wfMac = DeviceInfoUtil.getWifiBssid(context);
            // Stored only after every field is set; threads racing on the first call may each
            // build an instance, and the last write is kept.
            cachedDeviceInfo = info;
        }
        return info;
    }
}
