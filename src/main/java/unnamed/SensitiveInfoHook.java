/*
 * Wraps Android calls that read identifiers, location, Wi-Fi, Bluetooth, clipboard, contacts,
 * media, running apps and the camera, so that each read can be gated and recorded. Most wrappers
 * call reportAccess with a description and a numeric type. That call passes through
 * reportSensitiveAccess and recordCallFrequency to reportDebugInfo and reportMonitorData, which
 * write the event as JSON and zip it on a background thread. Gating rests on
 * ProxyChecker.hasAgreedPrivacy, often combined with hasLocationPermission or canReadWifiInfo, and
 * most blocked reads return empty, zero, null or placeholder values. Wi-Fi results and MAC
 * addresses sit in static caches, so later calls reuse the first value read.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.mm.sdk.platformtools.MMApplicationContext;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.launch.api.PerformanceMonitor;
import com.tencent.wework.permissionutil.IPermission;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SensitiveInfoHook {
    /**
     * Holds the hardware address from the first successful read after privacy agreement. It is
     * reloaded only while null or empty, so every later NetworkInterface passed in gets this same
     * array.
     */
    public static byte[] macAddressCache;
    /**
     * Start time of the current call burst for each monitor type. It is only touched inside the
     * synchronized recordCallFrequency.
     */
    public static final HashMap<Integer, Long> lastCallTimes = new HashMap<>();
    /**
     * Number of calls in the current burst for each type. It is reset to 1 whenever a new burst
     * starts.
     */
    public static final HashMap<Integer, Integer> callCounts = new HashMap<>();
    /**
     * Caches keyed by WifiInfo network id. Nothing here removes entries, so a network id keeps the
     * first value loaded for it.
     */
    public static final Map<Integer, Integer> ipAddressCache = new ConcurrentHashMap<>();
    public static final Map<Integer, String> ssidCache = new ConcurrentHashMap<>();
    public static final Map<Integer, String> bssidCache = new ConcurrentHashMap<>();
    /**
     * Wi-Fi MAC string cached by getMacAddressFromWifi. An empty value means it has not been read
     * yet.
     */
    public static String macAddressValue = "";
    /**
     * Sequence suffix that keeps report file names distinct when two reports share the same
     * second-resolution timestamp.
     */
    private static final AtomicLong reportFileSeq = new AtomicLong();

    /**
     * Reports the read, then asks the platform. Any Throwable falls back to the WwUtil.getImei
     * value instead of propagating to the caller.
     */
    public static final String getMeid(TelephonyManager telephonyManager) {
        reportAccess("获取Meid", 10);
        try {
            return telephonyManager.getMeid();
        } catch (Throwable th) {
            DebugLog.log(4, "SensitiveInfoHookDelegate.TAG", "getMeid", th);
            return WwUtil.getImei();
        }
    }

    /**
     * Slot-specific form of getMeid, with the same report and the same fallback.
     */
    public static final String getMeidBySlot(TelephonyManager telephonyManager, int slotIndex) {
        reportAccess("获取Meid", 10);
        try {
            return telephonyManager.getMeid(slotIndex);
        } catch (Throwable th) {
            DebugLog.log(4, "SensitiveInfoHookDelegate.TAG", "getMeid", th);
            return WwUtil.getImei();
        }
    }

    public static String getDeviceModel() {
        reportSensitiveAccess("获取手机型号", 17, false);
        if (ProxyChecker.hasAgreedPrivacy()) {
            // Spaces become underscores, so "Pixel 7 Pro" is returned as "Pixel_7_Pro". Before
            // privacy agreement an empty string is returned.
            return WwUtil.getBuildModelWhenLogin().replaceAll(" ", "_");
        }
        return "";
    }

    /**
     * Loads a value once per key with double-checked locking. The first lookup is unlocked, and
     * the second runs under the map's own monitor, so concurrent callers for one key run the
     * loader only once. When the loader throws, the default is returned but not stored, so the
     * next call tries the loader again.
     */
    public static <K, V> V getOrUpdateCache(Map<K, V> map, K key, Callable<V> valueLoader, V defaultValue) {
        V v = map.get(key);
        if (v == null) {
            synchronized (map) {
                v = map.get(key);
                if (v == null) {
                    try {
                        v = valueLoader.call();
                        map.put(key, v);
                    } catch (Exception e) {
                        DebugLog.error("SensitiveInfoHookDelegate.TAG", "Error retrieving value for key: " + key, e);
                        v = defaultValue;
                    }
                }
            }
        }
        DebugLog.info("SensitiveInfoHookDelegate.TAG", "getOrUpdateCache: ", v.toString());
        return v;
    }

    public static final ClipData getPrimaryClip(ClipboardManager clipboardManager) {
        reportAccess("获取剪切板", 14);
        // Only the first item's text is checked. Any other clip, or a null clip, is returned
        // unchanged.
        ClipData primaryClip = clipboardManager.getPrimaryClip();
        if (primaryClip != null && clipboardManager.hasPrimaryClip() && primaryClip.getItemCount() > 0) {
            CharSequence text = primaryClip.getItemAt(0).getText();
            // 命中禁用词时返回替代的剪切板内容
            if (!StringUtil2.isEmpty(text) && ClipboardConfig.getInstance().getClipDisableWords().contentEquals(text)) {
                return ClipboardConfig.getInstance().getClipData();
            }
        }
        return primaryClip;
    }

    /**
     * These three loaders are the Callables passed to getOrUpdateCache. They are declared to throw
     * Exception so that they fit Callable.call.
     */
    public static String getBssidResult(WifiInfo wifiInfo) throws Exception {
        return wifiInfo.getBSSID();
    }

    public static Integer getIpAddressResult(WifiInfo wifiInfo) throws Exception {
        return wifiInfo.getIpAddress();
    }

    public static String getSsidResult(WifiInfo wifiInfo) throws Exception {
        return wifiInfo.getSSID();
    }

// 助手方法，用于更新哈希表中的调用频率

    public static synchronized int recordCallFrequency(int monitorType) {
        // 检查是否为首次调用，如果是，则记录当前时间
        if (lastCallTimes.get(monitorType) == null) {
            lastCallTimes.put(monitorType, System.currentTimeMillis());
        }

        // The window is measured from the first call of a burst, because calls inside it never
        // move lastCallTimes. Calls at 0, 300, 700 and 900 ms return 1, 2, 3 and then 1, because
        // 900 − 0 ≥ 800 starts a new burst at 900.
        Long lastCallTime = lastCallTimes.get(monitorType);

        // 判断是否是短时间内的多次调用
        if (System.currentTimeMillis() - lastCallTime < 800) {
            // 短时间内再次调用，增加调用次数
            Integer frequency = callCounts.get(monitorType);
            // A null count can only occur on the first call for a type, which counts as 1.
            int newFrequency = frequency == null ? 1 : frequency + 1;
            callCounts.put(monitorType, newFrequency);
            return newFrequency;
        }

        // 间隔超过800毫秒，重置计数并更新最近一次调用时间
        callCounts.put(monitorType, 1);
        lastCallTimes.put(monitorType, System.currentTimeMillis());

        // 返回当前调用次数
        return 1;
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(ActivityManager activityManager) {
        reportSensitiveAccess("获取正在运行的进程", 19, false);
        // Starts as true, so if the privacy check throws, the real platform list is returned.
        boolean isAllowPrivacy = true;
        try {
            isAllowPrivacy = ProxyChecker.hasAgreedPrivacy();
        } catch (Throwable e) {
            AppLogger.logError("SensitiveInfoHookDelegate.TAG", "getRunningAppProcesses isUserPrivacyAllowed error:", e);
        }
        if (!isAllowPrivacy) {
            // Before agreement, the helper's list is used when it is non-empty. An empty list
            // falls through to the real ActivityManager call.
            List<ActivityManager.RunningAppProcessInfo> processInfos = RunningAppProcessHelper.INSTANCE.getRunningAppProcessInfos();
            if (!processInfos.isEmpty()) {
                return processInfos;
            }
        }
        return activityManager.getRunningAppProcesses();
    }

    public static final List getRunningTasks(ActivityManager activityManager, int maxNum) {
        reportSensitiveAccess("获取正在运行的task", 18, false);
        // Reported with the limit flag off, then passed straight through.
        return activityManager.getRunningTasks(maxNum);
    }

    public static final String getSsid(WifiInfo wifiInfo) {
        DebugLog.info("SensitiveInfoHookDelegate.TAG", "hook getSSID() invoke.");
        // The gate comes before reporting, so blocked reads are not recorded. Both the gate and a
        // failed load give the same placeholder.
        if (wifiInfo == null || !canReadWifiInfo()) {
            return "<unknown ssid>";
        }
        reportAccess("获取ssId", 22);
        // Keyed by network id: a new network loads its SSID once, and a returning network id
        // reuses its first cached value.
        return getOrUpdateCache(ssidCache, wifiInfo.getNetworkId(), () -> getSsidResult(wifiInfo), "<unknown ssid>");
    }


    public static final List getScanResults(WifiManager wifiManager) {
        // hasLocationPermission also requires privacy agreement. Without it, a new empty list is
        // returned and nothing is reported.
        if (hasLocationPermission()) {
            reportAccess("获取附近的Wifi", 5);
            return wifiManager.getScanResults();
        }
        return new ArrayList();
    }

    public static String getSerialNumber() {
        reportAccess("获取SN", 12);
        // The serial comes from WwUtil, not from the platform, and each call is reported.
        return WwUtil.getSerialNumber();
    }

    public static final String getIccid(TelephonyManager telephonyManager) {
        reportAccess("获取ICCID", 6);
        try {
            // On any failure the ICCID read falls back to the WwUtil.getImei value.
            return telephonyManager.getSimSerialNumber();
        } catch (Throwable th) {
            DebugLog.log(4, "SensitiveInfoHookDelegate.TAG", "getSimSerialNumber", th);
            return WwUtil.getImei();
        }
    }

    public static final String getAndroidId(ContentResolver contentResolver, String name) {
        // Only the "android_id" key is intercepted. Any other setting name is read directly and
        // not reported.
        if (!"android_id".equals(name)) {
            return Settings.Secure.getString(contentResolver, name);
        } else {
            reportAccess("获取AndroidId", 11);
            boolean hasAgreedPrivacy = ProxyChecker.hasAgreedPrivacy();
            DebugLog.d("SensitiveInfoHookDelegate.TAG", "getAndroidId", "hasAgreedPrivacy = ", Boolean.valueOf(hasAgreedPrivacy));
            if (hasAgreedPrivacy) {
                return WwUtil.getAndroidId();
            }
            return "";
        }
    }

    public static boolean canReadWifiInfo() {
        boolean hasAgreedPrivacy = ProxyChecker.hasAgreedPrivacy();
        // Needs privacy agreement, the location permission check and the attendance GPS check all
        // at once before Wi-Fi details can be read.
        boolean enabled = hasLocationPermission() && AttendanceHelper.getInstance().hasGPSPermissionAndGPSAvailable();
        return hasAgreedPrivacy && enabled;
    }

    public static void listenPhoneState(TelephonyManager telephonyManager, PhoneStateListener listener, int events) {
        try {
            // Exceptions from listen are logged and swallowed, so a registration that fails leaves
            // the caller running without a listener. Nothing is reported.
            telephonyManager.listen(listener, events);
        } catch (Exception e) {
            WwLog.logAssert("SensitiveInfoHookDelegate.TAG", "listen error:", e);
        }
    }

    public static Camera openCamera(int cameraId) {
        // Reported with the limit flag off. When the app service requires the overlay permission
        // and it is missing, the caller gets a RuntimeException instead of a Camera.
        reportSensitiveAccess("打开摄像头", 100, false);
        if (WwUtil.appService.requiresOverlayPermission() && !PermissionHelper.canDrawOverlays()) {
            throw new RuntimeException("没有悬浮窗权限");
        }
        return Camera.open(cameraId);
    }

    public static final Cursor queryContentBundle(ContentResolver contentResolver, Uri uri, String[] strArr, Bundle bundle, CancellationSignal cancellationSignal) {
        // Uri comparison is by reference, so only the platform constant instances match. Contacts
        // queries are reported but never blocked. Media queries are reported and return null
        // before agreement, and all other URIs pass through unreported.
        if (uri == ContactsContract.Contacts.CONTENT_URI) {
            reportAccess("获取通讯录", 15);
        } else {
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI || uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                reportAccess("获取多媒体文件", 16);
                if (!ProxyChecker.hasAgreedPrivacy()) {
                    return null;
                }
            }
        }
        return contentResolver.query(uri, strArr, bundle, cancellationSignal);
    }

    /**
     * Same gate as queryContentBundle, for the selection and sort-order overload.
     */
    public static final Cursor queryContent(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri == ContactsContract.Contacts.CONTENT_URI) {
            reportAccess("获取通讯录", 15);
        } else {
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI || uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                reportAccess("获取多媒体文件", 16);
                if (!ProxyChecker.hasAgreedPrivacy()) {
                    return null;
                }
            }
        }
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Same gate again, for the overload that adds a CancellationSignal.
     */
    public static final Cursor queryContentSignal(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        if (uri == ContactsContract.Contacts.CONTENT_URI) {
            reportAccess("获取通讯录", 15);
        } else {
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI || uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                reportAccess("获取多媒体文件", 16);
                if (!ProxyChecker.hasAgreedPrivacy()) {
                    return null;
                }
            }
        }
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    public static final List<android.content.pm.ResolveInfo> queryInstalledActivities(PackageManager packageManager, Intent intent, int flags) {
        // Reports, then passes straight through to the PackageManager.
        reportAccess("获取已安装应用列表", 13);
        return packageManager.queryIntentActivities(intent, flags);
    }

    public static void requestLocationUpdates(LocationManager locationManager, String provider, long minTimeMs, float minDistance, LocationListener locationListener) {
        // Without permission the listener is never registered and the caller gets no error.
        if (!hasLocationPermission()) {
            return;
        }
        reportAccess("获取位置信息", 1);
        locationManager.requestLocationUpdates(provider, minTimeMs, minDistance, locationListener);
    }

    /**
     * Looper variant with the same silent gate.
     */
    public static void requestLocationUpdatesOnLooper(LocationManager locationManager, String provider, long minTimeMs, float minDistance, LocationListener locationListener, Looper looper) {
        if (!hasLocationPermission()) {
            return;
        }
        reportAccess("获取位置信息", 1);
        locationManager.requestLocationUpdates(provider, minTimeMs, minDistance, locationListener, looper);
    }

    public static final void scheduleExactAlarm(AlarmManager alarm, int type, long triggerAtMillis, PendingIntent pending) {
        if (Build.VERSION.SDK_INT >= 31) {
            // On API 31+ exact alarms need the exact-alarm grant. Without it the alarm falls back
            // to an inexact set. The caller's alarm type is kept.
            if (alarm.canScheduleExactAlarms()) {
                alarm.setExact(type, triggerAtMillis, pending);
            } else {
                alarm.set(type, triggerAtMillis, pending);
            }
        } else {
            // Before API 31 no exact-alarm grant exists, so setExact is used directly.
            alarm.setExact(type, triggerAtMillis, pending);
        }
    }

    public static final boolean isXWebCameraEnabled(Context context) {
        if (ProxyChecker.hasAgreedPrivacy()) {
            try {
                // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled.
                // A missing package is rethrown as an unchecked exception.
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                return applicationInfo.metaData.getBoolean("use_xweb_camera");
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    public static boolean hasLocationPermission() {
        // Privacy is checked first, so no permission query runs before agreement.
        if (!ProxyChecker.hasAgreedPrivacy()) {
            return false;
        }
        return PermissionHelper.hasPermissions(WwUtil.appContext, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    public static final void reportSensitiveAccess(String desc, int type, boolean useEnableLimit) {
        // With the feature switch off, nothing happens, not even the stack capture.
        if (!FeatureSwitch2.sensitiveInfoMonitor.getValue().booleanValue()) {
            return;
        }
        // The throwaway exception records the calling path, which is sent as message2.
        String stack = Log.getStackTraceString(new Exception("hook"));
        // recordCallFrequency runs only inside this branch, so bursts are counted only for calls
        // that are actually reported.
        if (useEnableLimit && WwUtil.isMonitorReportEnabled()) {
            PerformanceMonitor.CustomDebugInfo info = new PerformanceMonitor.CustomDebugInfo();
            info.debugType = 1;
            info.message1 = desc;
            info.message2 = stack;
            info.value1 = type;
            info.value2 = recordCallFrequency(type);
            reportDebugInfo(info);
        }
    }

    public static void reportDebugInfo(PerformanceMonitor.CustomDebugInfo info) {
        if (info != null) {
            // Writes to the nested debugTypeDesc, so that object must already exist on the info.
            PerformanceMonitor.CustomDebugInfo.DebugTypeDesc desc = info.debugTypeDesc;
            desc.category = 1;
            desc.description = "合规敏感信息监测";
            // Messages are capped at 20480 and 2048 characters, and nulls become empty strings.
            info.message1 = StringUtil2.nullToEmpty(StringUtil.truncate(info.message1, 20480));
            info.message2 = StringUtil2.nullToEmpty(StringUtil.truncate(info.message2, 2048));
        }
        reportMonitorData(5, info);
    }
    public static void reportMonitorData(int monitorType, Object data) {
        // Non-positive types are ignored. JSON building and naming run on the caller's thread; the
        // file work runs on a ThreadUtil worker, and both stages swallow every exception.
        if (monitorType <= 0) {
            return;
        }

        try {
            PerformanceMonitor.ReportData reportData = new PerformanceMonitor.ReportData();
            reportData.monitorType = monitorType;
            reportData.detail = data;

            final String gson = new Gson().toJson(reportData);

            // The name table is rebuilt on every report.
            HashMap<Integer, String> monitorTypeNames = buildMonitorTypeNames();
            // value1 is the type passed to reportAccess and picks the file name, so 14 gives
            // "type_CLIPBOARD_<timestamp>_<n>.json". A type missing from the table yields
            // "type_null_...". Data that is not a CustomDebugInfo throws here and is dropped by
            // the outer catch, so nothing is written.
            String fileName = "type_" + monitorTypeNames.get(Long.valueOf(((PerformanceMonitor.CustomDebugInfo) data).value1).intValue()) + "_" + DateUtils.format("yyyy.MM.dd_HH.mm.ss", System.currentTimeMillis()) + "_" + reportFileSeq.incrementAndGet();

            final String dirPath = FileUtil.getSubDirPath("perfermance_data");
            final String contentPath = dirPath + File.separator + fileName + ".json";

            WwLog.devLog("ILaunch", "doReportPerformanceData gson", gson);

            ThreadUtil.execute(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    try {
                        // A failed write stops the job with no further file work.
                        if (FileUtil.writeStringToFile(contentPath, gson)) {

                            DebugLog.d("ILaunch", "doReportPerformanceData contentPath", contentPath, "size", FileUtil.getFileLength(contentPath));

                            if (FileUtil.getFileLength(contentPath) > 0) {

                                // The JSON is zipped beside itself and then deleted, so only the
                                // zip remains.
                                String zipPath = contentPath.replace(".json", ".zip");
                                ZipUtil.zip(contentPath, zipPath, true);

                                DebugLog.d("ILaunch", "doReportPerformanceData zipPath", zipPath, "size", FileUtil.getFileLength(zipPath));

                                FileUtil.deleteFilePath(contentPath); // 删除原始 JSON 文件

                                if (FileUtil.getFileLength(zipPath) < 0) {
                                    FileUtil.deleteFilePath(zipPath);
                                }

                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public static final String getBssid(WifiInfo wifiInfo) {
        DebugLog.info("SensitiveInfoHookDelegate.TAG", "hook getBSSID");
        // Same gate and caching as getSsid, with a MAC-shaped placeholder for the BSSID.
        if (wifiInfo == null || !canReadWifiInfo()) {
            return "02:00:00:00:00:00";
        }
        reportAccess("获取BssId", 20);
        return getOrUpdateCache(bssidCache, wifiInfo.getNetworkId(), () -> getBssidResult(wifiInfo), "02:00:00:00:00:00");
    }

    public static final Set getBondedDevices(BluetoothAdapter bluetoothAdapter) {
        // Reported before the permission check. A result other than 0 (granted) gives a new empty
        // set, and so does any exception.
        reportAccess("获取绑定的蓝牙设备", 21);
        try {
            if (PermissionCheck.checkSelfPermission(WwUtil.appContext, "android.permission.BLUETOOTH_CONNECT") != 0) {
                return new HashSet();
            }
            return bluetoothAdapter.getBondedDevices();
        } catch (Exception e) {
            DebugLog.error("SensitiveInfoHookDelegate.TAG", "getBondedDevices error:", e);
            return new HashSet();
        }
    }

    public static final int getCallState(TelephonyManager telephonyManager) {
        reportAccess("获取通话状态", 26);
        // On devices and targets at API 31 or higher, a missing READ_PHONE_STATE grant gives 0,
        // which is TelephonyManager.CALL_STATE_IDLE. Otherwise the platform value is returned.
        if (Build.VERSION.SDK_INT >= 31 && WwUtil.getTargetSdkVersion() >= 31
                && WwUtil.sizeOf(IPermission.get().checkNoPermitPermissions(WwUtil.appContext, "android.permission.READ_PHONE_STATE")) > 0) {
            return 0;
        }
        return telephonyManager.getCallState();
    }

    public static final CellLocation getCellLocation(TelephonyManager telephonyManager) {
        // Null without location permission. The read is reported only when it is allowed.
        if (!hasLocationPermission()) {
            return null;
        }
        reportAccess("获取CellId", 3);
        return telephonyManager.getCellLocation();
    }

    public static final List getConfiguredNetworks(WifiManager wifiManager) {
        // Blocked reads give a new empty list and are not reported.
        if (!hasLocationPermission() || !ProxyChecker.hasAgreedPrivacy()) {
            return new ArrayList();
        }
        reportAccess("获取已配置的WiFi信息", 25);
        return wifiManager.getConfiguredNetworks();
    }

    public static final List getConnectedDevices(BluetoothProfile bluetoothProfile) {
        // Reported whether or not the read succeeds. An exception gives an empty list.
        reportAccess("获取连接的蓝牙设备", 21);
        try {
            return bluetoothProfile.getConnectedDevices();
        } catch (Exception e) {
            DebugLog.error("SensitiveInfoHookDelegate.TAG", "getConnectedDevices error:", e);
            return new ArrayList();
        }
    }

    public static final WifiInfo getConnectionInfo(WifiManager wifiManager) {
        // Before agreement this returns null. The WifiInfo wrappers in this class return their
        // placeholders when passed null.
        if (!ProxyChecker.hasAgreedPrivacy()) {
            return null;
        }
        reportAccess("获取已连接的WiFi信息", 102);
        return wifiManager.getConnectionInfo();
    }

    public static final String getDeviceId(TelephonyManager telephonyManager) {
        reportAccess("获取DeviecId", 8);
        // The TelephonyManager is unused; the value comes from WwUtil.getImei.
        return WwUtil.getImei();
    }

    public static final byte[] getMacAddress(NetworkInterface networkInterface) throws SocketException {
        reportAccess("获取Mac地址", 4);
        boolean hasAgreedPrivacy = ProxyChecker.hasAgreedPrivacy();
        DebugLog.d("SensitiveInfoHookDelegate.TAG", "getMacAddress", "hasAgreedPrivacy = ", Boolean.valueOf(hasAgreedPrivacy));
        if (!hasAgreedPrivacy) {
            // Before agreement this returns an empty array and leaves the cache untouched.
            return new byte[0];
        }
        if (macAddressCache == null || macAddressCache.length == 0) {
            macAddressCache = networkInterface.getHardwareAddress();
        }
        return macAddressCache;
    }

    public static final String getImei(TelephonyManager telephonyManager) {
        reportAccess("获取IMEI", 9);
        // The value comes from WwUtil, not from the passed manager.
        return WwUtil.getImei();
    }

    public static final String getImeiBySlot(TelephonyManager telephonyManager, int slotIndex) {
        reportAccess("获取IMEI", 9);
        // The slot index is ignored, so every slot gets the same WwUtil value.
        return WwUtil.getImei();
    }

    public static final List getInstalledPackages(PackageManager packageManager, int flags) {
        reportAccess("获取已安装应用列表", 13);
        // Reports, then passes the flags straight through.
        return packageManager.getInstalledPackages(flags);
    }

    public static final int getBuildVersion() {
        if (ProxyChecker.hasAgreedPrivacy()) {
            return WwUtil.getVersionCode();
        }
        // A fixed fallback is returned before agreement.
        return 1620;
    }

    public static final int getIpAddress2(WifiInfo wifiInfo) {
        DebugLog.info("SensitiveInfoHookDelegate.TAG", "hook getIpAddress() invoke.");
        boolean hasAgreedPrivacy = ProxyChecker.hasAgreedPrivacy();
        // Unlike SSID and BSSID, this needs only privacy agreement, not location permission. 0
        // stands for both blocked and failed reads.
        if (wifiInfo == null || !hasAgreedPrivacy) {
            return 0;
        }
        reportAccess("获取IP地址", 101);
        return (Integer) getOrUpdateCache(ipAddressCache, wifiInfo.getNetworkId(), () -> getIpAddressResult(wifiInfo), 0);
    }

    public static final Location getLastKnownLocation(LocationManager locationManager, String provider) {
        // Reported only when permission allows the read. Otherwise null is returned.
        if (hasLocationPermission()) {
            reportAccess("获取定位信息", 2);
            return locationManager.getLastKnownLocation(provider);
        }
        return null;
    }
    /**
     * Keys are the type numbers passed to reportAccess and reportSensitiveAccess. A type missing
     * here gives null in the report file name.
     */
    public static HashMap<Integer, String> buildMonitorTypeNames() {
        HashMap<Integer, String> map = new HashMap<>();
        map.put(1, "UPDATE_LOCATION");
        map.put(2, "LAST_LOCATION");
        map.put(3, "CELL_ID");
        map.put(4, "MAC_ADDRESS");
        map.put(5, "WIFI_NEARBY");
        map.put(6, "ICCID");
        map.put(7, "IMSI");
        map.put(8, "DEVICE_ID");
        map.put(9, "IMEI");
        map.put(10, "MEID");
        map.put(11, "ANDROID_ID");
        map.put(12, "SN");
        map.put(13, "INSTALL_APP_LIST");
        map.put(14, "CLIPBOARD");
        map.put(15, "CONTACT_LIST");
        map.put(16, "MEDIA_STORE");
        map.put(17, "MODEL");
        map.put(18, "RUNNING_TASK");
        map.put(19, "RUNNING_PROCESS");
        map.put(20, "BSSID");
        map.put(21, "BLUE_TOOTH");
        map.put(22, "SSID");
        map.put(100, "CAMERA");
        map.put(102, "WIFI_CONNECT_INFO");
        map.put(25, "CONFIGURED_WIFI_INFO");
        map.put(101, "IP_ADDRESS");
        map.put(26, "READ_PHONE_STATE");
        return map;
    }

    public static final String getMacAddressFromWifi(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return "";
        }
        boolean hasAgreedPrivacy = ProxyChecker.hasAgreedPrivacy();
        DebugLog.d("SensitiveInfoHookDelegate.TAG", "getMacAddress", "hasAgreedPrivacy = ", Boolean.valueOf(hasAgreedPrivacy));
        if (!hasAgreedPrivacy) {
            return "";
        }
        // Reported only after the null and privacy checks pass.
        reportAccess("获取Mac地址", 4);
        if (macAddressValue.isEmpty()) {
            // Without fine location the result is "", and nothing is cached, so the next call
            // checks again.
            if (PermissionCheck.checkSelfPermission(WwUtil.appContext, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                return "";
            }
            macAddressValue = wifiInfo.getMacAddress();
        }
        // Once cached, the value is returned without repeating the permission check.
        return macAddressValue;
    }

    public static final String getMainProcessName(Context context) {
        if (ProxyChecker.hasAgreedPrivacy()) {
            // Before agreement a fixed placeholder name is returned.
            return MMApplicationContext.getMainProcessName();
        }
        return "package.unknown";
    }

    public static final String getImsi(TelephonyManager telephonyManager) {
        // Reports the access but never reads the SIM. The result is always "".
        reportAccess("获取IMSI", 7);
        return "";
    }

    public static final void reportAccess(String message, int type) {
        // Every call through here passes the limit flag as true, so it can be reported once
        // monitoring is enabled.
        reportSensitiveAccess(message, type, true);
    }


    public static ClipData getClipboardData(ClipboardManager clipboardManager) {
        // Delegates, so it gets the same report and the same disabled-word substitution.
        return getPrimaryClip(clipboardManager);
    }

    /** The activities that answer the intent (a counted call, like the other hooks). */
    public static List<android.content.pm.ResolveInfo> queryIntentActivities(PackageManager packageManager, Intent intent, int flags) {
        // Passes straight through without calling reportAccess, unlike queryInstalledActivities.
        return packageManager.queryIntentActivities(intent, flags);
    }

    public static final android.bluetooth.BluetoothAdapter getDefaultAdapter() {
        return android.bluetooth.BluetoothAdapter.getDefaultAdapter();
    }

    /** A secure system setting's value. */
    public static String getSecureString(android.content.ContentResolver resolver, String name) {
        // Reads any key directly, "android_id" included, without the gate in getAndroidId.
        return android.provider.Settings.Secure.getString(resolver, name);
    }
}
