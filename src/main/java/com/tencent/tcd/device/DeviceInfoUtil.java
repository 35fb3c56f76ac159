/*
 * Collects device facts for reporting: CPU name from /proc/cpuinfo, total RAM from /proc/meminfo,
 * storage from StatFs on the data directory, screen size, OS and SDK strings, MAC addresses per
 * network interface, network type and Wi-Fi details. The CPU name and GPU string are held in
 * static fields, so after the first success later calls return the stored value without reading
 * again. The GPU string can only be read with a current GL context, so requestGpuInfo either
 * answers from that field at once or starts a GlRendererTask thread. That thread builds a
 * throwaway EGL context, reads the string, stores it through setGpuInfo and hands it to the
 * callback. Each getter catches its own failures and returns null, "" or "-" instead of throwing.
 */
package com.tencent.tcd.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import unnamed.SensitiveInfoHook;

public class DeviceInfoUtil {
    /**
     * Set only after /proc/cpuinfo yields a non-empty name; until then each getCpuName call reads
     * the file again.
     */
    public static String cpuName = null;
    /**
     * Written by setGpuInfo, which GlRendererTask calls; while it is null or empty, each
     * requestGpuInfo call starts a new probe thread.
     */
    public static String gpuInfo = null;
    public static Map<Integer, Object> cache = new ArrayMap<>();


    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // The value comes from SensitiveInfoHook, given the content resolver and the "android_id"
        // key.
        return SensitiveInfoHook.getAndroidId(context.getContentResolver(), "android_id");
    }

    public static void requestGpuInfo(InfoCallback callback) {
        // With a stored value the callback runs at once on the caller's thread; otherwise it runs
        // later on the new thread, so callers must not assume which thread delivers the result.
        // Two calls made before the first probe finishes each start their own thread.
        if (!TextUtils.isEmpty(gpuInfo)) {
            if (callback != null) {
                callback.onResult(gpuInfo);
            }
        } else {
            new Thread(new GlRendererTask(callback)).start();
        }
    }


    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Any failure, including a missing window service, returns null, which getScreenResolution
        // turns into "".
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            return metrics;
        } catch (Throwable e) {

            return null;
        }
    }


    public static String getCpuName() {


        // Empty and null both count as not yet cached, so a failed read is tried again on the next
        // call.
        if (!TextUtils.isEmpty(cpuName))
            return cpuName;

        String cpuInfoPath = "/proc/cpuinfo";
        String value = "";
        FileReader fr = null;
        BufferedReader reader = null;
        try {
            fr = new FileReader(cpuInfoPath);
            reader = new BufferedReader(fr);

            // The first line of /proc/cpuinfo is used, unless it is a per-core "processor : N"
            // index; then the first later "model name" or "Hardware" line is used. The name is the
            // text after the first colon and its whitespace, so a line with no colon throws, is
            // logged, and gives null.
            String line = reader.readLine();
            if (line != null && line.trim().matches("processor\\s*:\\s*\\d+")) {
                String next;
                line = null;
                while ((next = reader.readLine()) != null) {
                    if (next.startsWith("model name") || next.startsWith("Hardware")) {
                        line = next;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(line)) {
                // For "model name\t: Example CPU" the split gives ["model name\t", "Example CPU"],
                // and index 1 becomes the cached name.
                value = line.split(":\\s+", 2)[1];
                cpuName = value;
                return value;

            }
        } catch (Exception e) {
            Logger2.getLogger("DeviceInfoUtil").log("DeviceInfoUtil e = " + e, new Object[0]);
        } finally {
            try {
                // The FileReader is closed before the BufferedReader that wraps it; if that first
                // close throws, the second is skipped and the IOException is logged.
                if (fr != null) {
                    fr.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Logger2.getLogger("DeviceInfoUtil").log("IOException: " + e.toString(), new Object[0]);
            }
        }
        return null;
    }

    public static String getMacAddress(String interfaceName) {
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaceEnumeration == null) {
                Logger2.getLogger("DeviceInfoUtil").log("networkInterfaceEnumeration is null", new Object[0]);
                return "";
            }
            // Interface names are compared without regard to case, and the first match with a
            // non-empty address wins; a match with no address lets the loop go on to later
            // interfaces.
            for (NetworkInterface networkInterface : Collections.list(networkInterfaceEnumeration)) {
                if (networkInterface.getName().equalsIgnoreCase(interfaceName)) {
                    byte[] macBytes = SensitiveInfoHook.getMacAddress(networkInterface);
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder res1 = new StringBuilder();
                        byte[] bytes = macBytes;
                        int length = macBytes.length;
                        for (int i = 0; i < length; ++i) {
                            byte b = bytes[i];
                            // %02x on a Byte prints negative values in unsigned form, so bytes
                            // {0x02, -1, 0x1a} build "02:ff:1a:" and the trailing colon is removed
                            // below.
                            res1.append(String.format("%02x:", new Object[]{Byte.valueOf(b)}));
                        }
                        res1.deleteCharAt(res1.length() - 1);
                        return res1.toString();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces or reading an address gives "", the same as
            // when no interface matches.
            return "";
        }

        return "";
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        if (dm == null) {
            return "";
        } else {
            // A 1080 by 2340 display gives "1080*2340".
            return "" + dm.widthPixels + "*" + dm.heightPixels;
        }
    }

    public static String getOsVersionString() {
        // A release of "13" with SDK level "33" gives "Android 13(33)"; either part is "" if its
        // Build field cannot be read.
        return "Android " + getReleaseVersion() + "(" + getSdkVersion() + ")";
    }

    public static String getTotalMemory() {
        String memInfoPath = "/proc/meminfo";
        String value = null;
        FileReader fileReader = null;
        BufferedReader reader = null;

        try {
            fileReader = new FileReader(memInfoPath);
            reader = new BufferedReader(fileReader, 8192);

            // Only the first line is read, so the result depends on the total being the first
            // entry of /proc/meminfo.
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                value = line.split(":\\s+", 2)[1];
                // The number after the colon is lower-cased, stripped of "kb" and divided by
                // 1024*1024, so "MemTotal:  3906048 kB" gives 3906048 / 1048576 ≈ 3.73, formatted
                // as "3.7G" with the default locale's decimal mark.
                float f = Float.parseFloat(value.toLowerCase().replace("kb", "").trim()) / (1024 * 1024);
                return String.format(Locale.getDefault(), "%.1fG", new Object[]{Float.valueOf(f)});
            }
        } catch (Throwable ignored) {

        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Throwable ignored) {

            }

        }
        // An empty first line, or any read or parse failure swallowed above, ends here with null.
        return null;
    }

    public static String getTotalStorage() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // The block count is widened to long before multiplying so large volumes do not
            // overflow int, and the byte total is then turned into a float for the division.
            long blockSize = (long) stat.getBlockSize();
            float totalStorage = (float) ((long) stat.getBlockCount() * blockSize);
            // The byte total is divided by a fixed float constant and printed with one decimal and
            // a "G" suffix.
            return String.format(Locale.getDefault(), "%.1fG", new Object[]{Float.valueOf(totalStorage / 1.07374182E9F)});
        } catch (Throwable e) {

            return null;
        }
    }

    public static String getGpuInfo() {
        return gpuInfo;
    }

    public static String setGpuInfo(String gpu) {
        // Returns the value just stored so callers can use it directly.
        gpuInfo = gpu;
        return gpuInfo;
    }

    public static String getDeviceName() {
        // Manufacturer and model are joined by one space; the model comes from SensitiveInfoHook.
        return Build.MANUFACTURER + " " + SensitiveInfoHook.getDeviceModel();
    }

    public static String getEthMac() {
        // Reads the interface named "eth0"; gives "" when no such interface has an address.
        return getMacAddress("eth0");
    }

    public static String getWifiMac() {
        // Reads the interface named "wlan0"; gives "" when no such interface has an address.
        return getMacAddress("wlan0");
    }

    public static String getSdkVersion() {
        String sdkVersion = "";

        try {
            // Build.VERSION.SDK holds the API level as a string; if reading it throws, "" is kept.
            sdkVersion = Build.VERSION.SDK;
        } catch (Throwable ignored) {

        }

        return sdkVersion;
    }

    public static String getReleaseVersion() {
        String versionRelease = "";

        try {
            versionRelease = Build.VERSION.RELEASE;
        } catch (Throwable ignored) {

        }

        return versionRelease;
    }

    public interface InfoCallback {
        void onResult(String result);
    }

    /**
     * Runs once per instance on its own thread. initEgl makes a GL context current, run reads the
     * GPU strings, and releaseEgl in the finally block tears the context down.
     */
    public static class GlRendererTask implements Runnable {
        public EGL10 egl10 = null;
        public EGLDisplay eglDisplay = null;
        public EGLSurface eglSurface = null;
        public EGLContext eglContext = null;
        public android.opengl.EGLDisplay glDisplay = null;
        public android.opengl.EGLSurface glSurface = null;
        public android.opengl.EGLContext glContext = null;
        public InfoCallback callback;

        public GlRendererTask(InfoCallback callback) {
            this.callback = callback;
        }

        @SuppressLint({"NewApi"})
        public final void initEgl() {
            // Display, config, pbuffer surface and context are created in that order, each needing
            // the one before. eglMakeCurrent then binds them to the calling thread so GLES20 calls
            // made there have a context.
            this.glDisplay = EGL14.eglGetDisplay(0);
            int[] version = new int[2];
            EGL14.eglInitialize(this.glDisplay, version, 0, version, 1);
            int[] config_spec = new int[]{12351, 12430, 12329, 0, 12352, 4, 12339, 1, 12344};
            EGLConfig[] configs = new EGLConfig[1];
            int[] num_config = new int[1];
            EGL14.eglChooseConfig(this.glDisplay, config_spec, 0, configs, 0, configs.length, num_config, 0);
            // A missing config is only logged; the surface and context below are still created
            // from configs[0].
            if (num_config[0] == 0) {
                Logger2.getLogger("DeviceInfoUtil").log("TROUBLE! No config found.", new Object[0]);
            }

            EGLConfig config = configs[0];
            this.glSurface = EGL14.eglCreatePbufferSurface(this.glDisplay, config, new int[]{12375, 64, 12374, 64, 12344}, 0);
            this.glContext = EGL14.eglCreateContext(this.glDisplay, config, EGL14.EGL_NO_CONTEXT, new int[]{12440, 2, 12344}, 0);
            EGL14.eglMakeCurrent(this.glDisplay, this.glSurface, this.glSurface, this.glContext);
        }

        @SuppressLint({"NewApi"})
        public final void releaseEgl() {
            // Nothing is released if initEgl failed before obtaining a display.
            if (this.glDisplay != null) {
                // The context is unbound from this thread before the surface and context are
                // destroyed, and the display is terminated last.
                EGL14.eglMakeCurrent(this.glDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (this.glSurface != null) {
                    EGL14.eglDestroySurface(this.glDisplay, this.glSurface);
                }
                if (this.glContext != null) {
                    EGL14.eglDestroyContext(this.glDisplay, this.glContext);
                }
                EGL14.eglTerminate(this.glDisplay);
            }
        }

        public void run() {
            try {
                this.initEgl();
                // Two GLES20 strings are joined with a space; a null from either becomes the text
                // "null" through string concatenation.
                String gpu = GLES20.glGetString(7936) + " " + GLES20.glGetString(7937);
                // Storing the string lets later requestGpuInfo calls answer from the cache without
                // starting a new thread.
                DeviceInfoUtil.setGpuInfo(gpu);
                if (this.callback != null) {
                    this.callback.onResult(DeviceInfoUtil.getGpuInfo());
                }

                // If the callback itself throws, it is called a second time with "".
            } catch (Throwable t) {

                if (this.callback != null) {
                    this.callback.onResult("");
                }

            } finally {
                // Runs on success and failure alike, so every probe thread releases what initEgl
                // created.
                this.releaseEgl();
            }

        }
    }

    /** The active network's kind: "wifi", "mobile", "ethernet", or "none". */
    @SuppressLint("MissingPermission")
    public static String getNetType(Context context) {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Wi-Fi and Ethernet are told apart; every other connected type is reported as
            // "mobile".
            switch (info.getType()) {
                case android.net.ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                case android.net.ConnectivityManager.TYPE_ETHERNET:
                    return "ethernet";
                default:
                    return "mobile";
            }
        } catch (Throwable e) {
            // Any exception is reported as "none", the same as having no connection.
            return "none";
        }
    }

    @SuppressLint("MissingPermission")
    private static android.net.wifi.WifiInfo wifiInfo(Context context) {
        try {
            // The application context supplies the Wi-Fi service; any failure gives null, which
            // the two callers below turn into "-".
            android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    /** The connected Wi-Fi's name ("-" when unknown). */
    public static String getWifiSsid(Context context) {
        android.net.wifi.WifiInfo info = wifiInfo(context);
        // The SSID is returned exactly as WifiInfo gives it.
        return info == null || info.getSSID() == null ? "-" : info.getSSID();
    }

    /** The connected Wi-Fi access point's address ("-" when unknown). */
    public static String getWifiBssid(Context context) {
        android.net.wifi.WifiInfo info = wifiInfo(context);
        return info == null || info.getBSSID() == null ? "-" : info.getBSSID();
    }
}
