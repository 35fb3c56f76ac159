package com.tencent.solinker;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

import java.io.File;

/** Names and files of the native-library installer. */
public final class SoUtils {
    private SoUtils() {
    }

    public static Context getContext() {
        return WwUtil.appContext;
    }

    /** Whether this process runs the 64-bit ABI (the installer then takes arm64-v8a builds). */
    public static boolean is64BitAbi(Context context) {
        return android.os.Process.is64Bit();
    }

    /** The file name a library is installed under: "libx.so" for "x" or "libx.so". */
    public static String getInstallName(String name) {
        return name.endsWith(".so") ? name : "lib" + name + ".so";
    }

    /** The APK entry holding a library: its 7z archive, named "libx.7z.so" so that the system extracts it too. */
    public static String getApkLibName(String fileName) {
        String installName = getInstallName(fileName);
        return installName.substring(0, installName.length() - 3) + ".7z.so";
    }

    /** The configured library installed under this file name, or null. */
    public static SoConfig.SoInfo findConfig(String fileName) {
        for (SoConfig.SoInfo info : SoConfig.getConfigList()) {
            if (getInstallName(info.name).equals(fileName)) {
                return info;
            }
        }
        return null;
    }

    /** The short name of the library a linker error says is missing ('library "libc++_shared.so" not found'); null for another error. */
    public static String parseMissingLibName(String message) {
        if (message == null) {
            return null;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("library \"([^\"]+)\" not found").matcher(message);
        return m.find() ? toLibName(m.group(1)) : null;
    }

    /** "libx.so" (or a path ending in it) as "x"; another name stays as it is. */
    public static String toLibName(String fileName) {
        String name = new File(fileName).getName();
        return name.startsWith("lib") && name.endsWith(".so") ? name.substring(3, name.length() - 3) : name;
    }

    /** Whether the installer manages the library of that short name (it is in the configured list). */
    public static boolean isSolinkerLib(String name) {
        return findConfig(getInstallName(name)) != null;
    }

    /** The ABI this device runs first. */
    public static String getCpuAbi() {
        return android.os.Build.SUPPORTED_ABIS.length > 0 ? android.os.Build.SUPPORTED_ABIS[0] : "";
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Bytes of the files in the folder and its subfolders. */
    public static long getFolderSize(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return dir.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** Bytes still free on the volume of the folder. */
    public static long getAvailableSize(File dir) {
        return dir.getUsableSpace();
    }
}
