/*
 * Prepares a private directory tree for native libraries and moves a library into it: it copies
 * the library from the system's native library dir or the app's APK, extracts it with the 7z
 * extractor, and records it as installed after a config and MD5 check. The constructor fixes the
 * ABI, dirs and guard and, when asked, reports preparation to the callback. Link tasks then call
 * copySoFile, unzipArchive and installLib in that order. installedLibs is the shared record that
 * isInstalled, findLib and getUninstalledConfigs read, and retryOnNoSpace is a flag link tasks
 * write to pick the fallback temp dir.
 */
package com.tencent.solinker;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tencent.wesing.lib7z.IExtractCallback;
import com.tencent.wesing.lib7z.Z7Extractor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.InstalledLib;
import unnamed.Logger3;
import unnamed.PrepareCallback;
import unnamed.ProcessSoGuard;
import unnamed.SoDirs;
import unnamed.SoGuard;
import unnamed.SoResult;

public class SoInstaller {
    public Context context;
    public SoDirs dirs;
    public PrepareCallback callback;
    /**
     * Files accepted by installLib. Single calls are synchronized by the wrapper, but iterating
     * needs the set's lock, as findLib takes it.
     */
    public Set<InstalledLib> installedLibs = Collections.synchronizedSet(new HashSet());
    /**
     * Either "arm64-v8a" or "armeabi-v7a". It picks the APK entry prefix, the split APK and which
     * MD5 to compare.
     */
    public String abi;
    /**
     * Assigned only when the constructor prepares and mkdirs succeeds; installLib and checkMd5
     * call it.
     */
    public SoGuard soChecker;
    /**
     * Written by SoLinkTask after each failed attempt; when true, the next link copies into the
     * fallback temp dir instead of the normal temp dir.
     */
    public boolean retryOnNoSpace;

    /**
     * Reports to the callback only when doPrepare is true: code 0 with a null message on success,
     * 1 when the directories cannot be made, 2 with the exception message when dirs.init throws.
     * The mAllProcess config flag chooses the guard type.
     */
    public SoInstaller(Context context, PrepareCallback prepareCallback, boolean doPrepare) {
        String msg;
        int code;
        this.context = context;
        this.callback = prepareCallback;
        this.abi = SoUtils.is64BitAbi(context) ? "arm64-v8a" : "armeabi-v7a";
        this.dirs = new SoDirs(context);
        if (doPrepare) {
            msg = null;
            code = 0;
            if (this.dirs.mkdirs()) {
                if (SoConfig.getConfig().mAllProcess.booleanValue()) {
                    this.soChecker = new ProcessSoGuard(this.dirs);
                } else {
                    this.soChecker = new SoGuard();
                }
                try {
                    this.dirs.init();
                } catch (Throwable e) {
                    msg = e.getMessage();
                    code = 2;
                }
            } else {
                code = 1;
                msg = "mkdirs lib dir fail";
            }
            this.callback.onPrepared(code, msg);
        }
    }

    /**
     * Empty when the config is disabled; otherwise it holds each configured library whose install
     * name is not in installedLibs, in config list order.
     */
    public List<SoConfig.SoInfo> getUninstalledConfigs() {
        List<SoConfig.SoInfo> uninstalledConfigs = new ArrayList<>();
        if (SoConfig.getConfig().mEnable) {
            for (SoConfig.SoInfo config : SoConfig.getConfigList()) {
                if (!isInstalled(SoUtils.getInstallName(config.name))) {
                    uninstalledConfigs.add(config);
                }
            }
        }
        return uninstalledConfigs;
    }

    /**
     * Iterates a copy of the set rather than the set itself; matching is an exact name comparison.
     */
    public synchronized boolean isInstalled(String libFileName) {
        Iterator<InstalledLib> it = new CopyOnWriteArraySet(this.installedLibs).iterator();
        while (it.hasNext()) {
            if (it.next().name.equals(libFileName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the first APK entry under lib/&lt;abi&gt;/ ending with the lib name to dstFile.
     * Returns code 111 with the path when the system already extracted the lib.
     */
    public SoResult copySoFile(String libName, File dstFile) {
        Exception e;
        // Runs before any check, so dstFile exists and is empty even when the method returns
        // early.
        recreateFile(dstFile);
        String libPrefix = String.format(Locale.US, "lib/%s/", this.abi);
        String installedLibPath = findInstalledLib(libName);
        if (installedLibPath != null) {
            return new SoResult(111, installedLibPath);
        }
        String apkPath = getApkPath();
        String apkInfo = " apkPath:" + apkPath + "  targetPath:" + dstFile.getAbsolutePath();
        Logger3.debug("SoInstaller", "copySoFile libPrefix:" + libPrefix + apkInfo);
        // Null means no APK path is known; the error message lists the APK paths.
        if (apkPath == null) {
            String pathInfo = describeApkPath();
            Logger3.debug("SoInstaller", "copySoFile: apkPath == null and msg is " + pathInfo);
            return new SoResult(101, pathInfo);
        }
        SoResult resultStatus = new SoResult(120, null);
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            boolean found = false;
            ZipEntry tempEntry = null;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // A prefix plus suffix test; the first entry in ZIP order wins, e.g. libName
                // "libfoo.so" matches "lib/arm64-v8a/libfoo.so".
                if (entry.getName().startsWith(libPrefix) && entry.getName().endsWith(libName)) {
                    found = true;
                    tempEntry = entry;
                    apkInfo = apkInfo + " entryName:" + entry.getName();
                    break;
                }
            }
            if (found) {
                InputStream is = null;
                BufferedOutputStream outBuffer = null;
                try {
                    is = zipFile.getInputStream(tempEntry);
                    outBuffer = new BufferedOutputStream(new FileOutputStream(dstFile));
                    // Copies in 4 KB chunks until read returns -1; the flush comes before the
                    // success result so buffered bytes reach the file before 100 is reported.
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int len = is.read(buffer);
                        if (-1 == len) {
                            break;
                        }
                        outBuffer.write(buffer, 0, len);
                    }
                    outBuffer.flush();
                    String msg = "copySoFile success:" + apkInfo;
                    Logger3.debug("SoInstaller", msg);
                    resultStatus = new SoResult(100, msg);
                } catch (Exception e2) {
                    // Write failures give 106 with the temp folder's used and free sizes in KB;
                    // SoLinkTask.shouldRetry scans this message for disk-full text.
                    File tempDir = dstFile.getParentFile();
                    String sizeDesc = tempDir != null ? " tmpFolderSize " + (SoUtils.getFolderSize(tempDir) / 1024) + " availableSize " + (SoUtils.getAvailableSize(tempDir) / 1024) : null;
                    String error = "copySoFile error1: " + e2 + apkInfo + sizeDesc;
                    Logger3.debug("SoInstaller", error);
                    resultStatus = new SoResult(106, error);
                } finally {
                    try {
                        if (outBuffer != null) {
                            outBuffer.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e4) {
                    }
                }
            }
            if (!found) {
                Logger3.debug("SoInstaller", "copySoFile: not found" + apkInfo);
                resultStatus = new SoResult(107, "copySoFile not found " + apkInfo);
            }
        } catch (Exception e6) {
            e = e6;
            resultStatus = new SoResult(106, "error2:" + e.toString() + apkInfo);
            Logger3.debug("SoInstaller", "copySoFile error2: " + e + apkInfo);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e7) {
                }
            }
        }
        return resultStatus;
    }

    /**
     * Each step's failure is only logged, so callers carry on. If delete fails, the old file stays
     * and creation is skipped, and a later FileOutputStream truncates it anyway.
     */
    public final void recreateFile(File file) {
        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
                Logger3.debug("SoInstaller", "delete error:" + e);
            }
        }
        if (!file.exists()) {
            try {
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
            } catch (Exception e2) {
                Logger3.debug("SoInstaller", "mkdirs error:" + e2);
            }
            try {
                file.createNewFile();
            } catch (Exception e3) {
                Logger3.debug("SoInstaller", "createNewFile error:" + e3);
            }
        }
    }

    /**
     * Builds the 101 error text: the base APK path when there are no splits, otherwise each split
     * path followed by ";".
     */
    public final String describeApkPath() {
        StringBuilder sb = new StringBuilder();
        ApplicationInfo info = this.context.getApplicationInfo();
        if (info.splitSourceDirs == null || info.splitSourceDirs.length == 0) {
            sb.append("apk path is ");
            sb.append(info.sourceDir);
        } else {
            sb.append("split apk path is ");
            for (String path : info.splitSourceDirs) {
                sb.append(path);
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * Exact file-name match in the system's nativeLibraryDir. Returns null when that field is
     * null, the dir is missing or unlistable, or no file matches.
     */
    public String findInstalledLib(String libFileName) {
        ApplicationInfo info = this.context.getApplicationInfo();
        if (info.nativeLibraryDir != null) {
            File nativeLibraryDir = new File(info.nativeLibraryDir);
            if (nativeLibraryDir.exists()) {
                File[] fileArr = nativeLibraryDir.listFiles();
                if (fileArr != null && fileArr.length > 0) {
                    for (File installedLib : fileArr) {
                        if (installedLib.exists() && installedLib.getName().equals(libFileName)) {
                            return installedLib.getAbsolutePath();
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Returns the split config APK for the current ABI, or the base APK otherwise. */
    public final String getApkPath() {
        // The split name uses underscores: abi "arm64-v8a" gives "split_config.arm64_v8a", which
        // is matched as a substring of each split path.
        String splitConfig = "split_config." + ("arm64-v8a".equals(this.abi) ? "arm64_v8a" : "armeabi_v7a");
        ApplicationInfo info = this.context.getApplicationInfo();
        if (info.splitSourceDirs == null || info.splitSourceDirs.length == 0) {
            return info.sourceDir;
        }
        String[] splitDirs = info.splitSourceDirs;
        int length = splitDirs.length;
        for (int i = 0; i < length; i++) {
            String apkFile = splitDirs[i];
            if (apkFile != null && apkFile.contains(splitConfig)) {
                Logger3.debug("SoInstaller", "apk name is " + apkFile);
                return apkFile;
            }
        }
        return info.sourceDir;
    }

    /**
     * Accepts every file already in the lib dir, then deletes the fallback temp dir; per-file
     * results are only logged.
     */
    public void installAllLibs() {
        File libsDir = this.dirs.getLibDir();
        File apkDir = this.dirs.getFallbackTmpDir();
        installLibsFrom(libsDir);
        SoUtils.deleteFile(apkDir);
    }

    /**
     * Returns the first entry whose name matches exactly, or null.
     */
    public InstalledLib findLib(String mappingName) {
        synchronized (this.installedLibs) {
            for (InstalledLib lib : this.installedLibs) {
                if (lib.name.equals(mappingName)) {
                    return lib;
                }
            }
        }
        return null;
    }

    /**
     * Returns 105 when no config entry matches the file name and 102 when the MD5 check fails,
     * both after telling the guard the file is invalid. Otherwise it records the file and returns
     * 100, without moving or copying it.
     */
    public int installLib(File libFile) {
        SoConfig.SoInfo config = SoUtils.findConfig(libFile.getName());
        if (config == null) {
            Logger3.debug("SoInstaller", "no config so " + libFile.getName());
            this.soChecker.onInvalidFile(libFile, libFile.getName());
            return 105;
        } else if (!checkMd5(libFile, config)) {
            Logger3.debug("SoInstaller", "invalid so File " + libFile.getName());
            this.soChecker.onInvalidFile(libFile, libFile.getName());
            return 102;
        } else {
            this.installedLibs.add(new InstalledLib(libFile));
            Logger3.debug("SoInstaller", "install Lib " + libFile.getName());
            return 100;
        }
    }

    /**
     * listFiles gives null when the dir is missing or not a directory, which is logged as empty;
     * an existing empty dir just loops zero times.
     */
    public final void installLibsFrom(File libDir) {
        Logger3.info("SoInstaller", "installLibs " + libDir.getAbsolutePath());
        File[] fileArr = libDir.listFiles();
        if (fileArr != null) {
            File[] fileArr2 = fileArr;
            int length = fileArr2.length;
            int i = 0;
            while (i < length) {
                File libFile = fileArr2[i];
                int ret = installLib(libFile);
                Logger3.debug("SoInstaller", "install soFile " + libFile.getName() + " ret " + ret);
                i++;
            }
            return;
        }
        Logger3.debug("SoInstaller", libDir.getName() + " is empty");
    }

    /**
     * The mIsIgnoreMD5Diff config flag skips the check; otherwise the guard compares against the
     * arm64 or armv7 MD5 that matches the installer's ABI.
     */
    public final boolean checkMd5(File libFile, SoConfig.SoInfo so) {
        if (SoConfig.getConfig().mIsIgnoreMD5Diff) {
            return true;
        }
        return this.soChecker.checkMd5(libFile, "arm64-v8a".equals(this.abi) ? so.md5Arm64 : so.md5Armv7);
    }

    /**
     * The result starts at 108 and the callbacks overwrite it: onError sets the extractor's code,
     * onSucceed sets 100. The returned value reflects whichever callbacks ran before extractFile
     * returned; a throw keeps the code and replaces only the message.
     */
    public SoResult unzipArchive(File zipFile, File destDir) {
        String url = "  zipFile:" + zipFile.getAbsolutePath() + "  destDir:" + destDir.getAbsolutePath();
        SoResult result = new SoResult(108, null);
        try {
            Logger3.debug("SoInstaller", "unzip start" + url);
            Z7Extractor.getInStance().extractFile(zipFile.getAbsolutePath(), destDir.getAbsolutePath(), new IExtractCallback() {
                public void onStart() {
                    Logger3.debug("SoInstaller", "onStart" + url);
                }

                public void onGetFileNum(int fileNum) {
                    Logger3.debug("SoInstaller", "onGetFileNum: fileNum=" + fileNum);
                }

                public void onProgress(String name, long size) {
                    Logger3.debug("SoInstaller", "onGetFileNum: name=" + name + "    size=" + size);
                }

                public void onError(int errorCode, String message) {
                    result.code = errorCode;
                    result.msg = "error:" + message + url;
                    Logger3.debug("SoInstaller", "onError: errorCode=" + errorCode + "    message=" + message + url);
                }

                public void onSucceed() {
                    result.code = 100;
                    result.msg = "success" + url;
                    Logger3.debug("SoInstaller", "onSucceed" + url);
                }
            });
        } catch (Throwable e) {
            result.msg = "unzip error:" + e + url;
            Logger3.error("SoInstaller", "unzip error: " + e + url, e);
        }
        return result;
    }

    public String getAbi() {
        return this.abi;
    }

    public SoDirs getDirs() {
        return this.dirs;
    }

    public SoGuard getSoChecker() {
        return this.soChecker;
    }
}
