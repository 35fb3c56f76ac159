/*
 * Links one configured native library as a Callable. call makes up to two attempts, each running
 * linkLibrary inside the guard. An attempt reuses a file already extracted in the lib dir if it
 * installs; otherwise it copies the library from the system lib dir or the APK into a temp dir,
 * extracts it with 7z into the lib dir and installs it. After each failure it writes the
 * installer's shared retryOnNoSpace flag, which picks the temp dir for the next attempt in this
 * and later tasks. On success it reports the ABI's MD5 to the guard.
 */
package com.tencent.solinker;

import android.os.SystemClock;

import java.io.File;
import java.util.concurrent.Callable;

import unnamed.LinkResult;
import unnamed.Logger3;
import unnamed.SoDirs;
import unnamed.SoGuard;
import unnamed.SoResult;

public class SoLinkTask implements Callable<LinkResult> {
    public SoConfig.SoInfo soConfig;
    public SoInstaller installer;
    public SoGuard guard;
    public int priority;
    public boolean started = false;

    public SoLinkTask(SoConfig.SoInfo config, SoInstaller installer2, int priority2, SoGuard guard2) {
        this.soConfig = config;
        this.installer = installer2;
        this.priority = priority2;
        this.guard = guard2;
    }

    @Override
    public int hashCode() {
        // Hashes by library name, so tasks for the same library share a hash.
        return this.soConfig != null && this.soConfig.name != null ? this.soConfig.name.hashCode() : super.hashCode();
    }

    @Override
    public LinkResult call() throws Exception {
        Logger3.debug("SoLinkTask", "do so link task : " + getLibName() + " priority :" + getPriority());
        long startTime = SystemClock.elapsedRealtime();
        int tryCount = 0;
        this.started = true;
        LinkResult result = new LinkResult(SoUtils.getInstallName(this.soConfig.name));
        // At most two attempts; when all fail, tryCount ends one past the last attempt.
        while (tryCount++ < 2) {
            // Each attempt reads the flag the previous failure wrote. Messages from all attempts
            // accumulate, separated by newlines, while the code is the last attempt's.
            SoResult linkStat = linkGuarded(this.soConfig.name, this.installer.retryOnNoSpace);
            result.setState(2).setCode(linkStat.code).setMessage(result.getMessage() + "\n" + linkStat.msg);
            if (linkStat.code == 100) {
                if (SoUtils.is64BitAbi(SoUtils.getContext())) {
                    this.guard.onLinked(this.soConfig.name, this.soConfig.md5Arm64);
                } else {
                    this.guard.onLinked(this.soConfig.name, this.soConfig.md5Armv7);
                }
                break;
            }
            // tryCount is 1 after the first attempt and 2 after the second, which is what
            // shouldRetry compares against 1.
            this.installer.retryOnNoSpace = shouldRetry(linkStat, tryCount);
            Logger3.debug("SoLinkTask", "noSpace occur");
        }
        result.setTryCount(tryCount).setCostTime(SystemClock.elapsedRealtime() - startTime).setCancelled(false);
        Logger3.debug("SoLinkTask", "so link task call result " + result);
        return result;
    }

    /**
     * Returns true when the next attempt should use the fallback temp dir. On the first
     * "no space" failure the cache dir is cleared instead.
     */
    public final boolean shouldRetry(SoResult linkStat, int retryCount) {
        // Trace: a 106 whose text has "No space left on device" clears the cache dir and returns
        // false on attempt 1, and returns true on attempt 2. Code 16 returns true only from
        // attempt 2, and any other code returns false.
        if (linkStat.code == 106) {
            if (linkStat.msg == null || (!linkStat.msg.contains("No space left on device") && !linkStat.msg.contains("Disk space overflow"))) {
                return false;
            }
            if (retryCount <= 1) {
                clearCacheDir();
                return false;
            }
        } else if (linkStat.code != 16 || retryCount <= 1) {
            return false;
        }
        return true;
    }

    public final void clearCacheDir() {
        SoUtils.deleteFile(this.installer.getDirs().getCacheDir());
    }

    /**
     * fileName is the configured name, used for files in the lib and temp dirs; libFileName is
     * derived from it to match APK entries. Extraction must produce a file named fileName in the
     * lib dir, since that file is what gets installed.
     */
    public final SoResult linkLibrary(String fileName, boolean useCacheDir) {
        File apkDir = this.installer.getDirs().getLibDir();
        File targetDir = getTargetDir(useCacheDir);
        String libFileName = SoUtils.getApkLibName(fileName);
        File targetFile = new File(targetDir, fileName);
        File installFile = new File(apkDir, fileName);
        Logger3.debug("SoLinkTask", "libName in apk :" + libFileName + " destFile : " + installFile.getAbsolutePath());
        // A file left in the lib dir is reused if it passes installLib; otherwise it is deleted
        // and extracted again.
        if (installFile.exists()) {
            int installCode = this.installer.installLib(installFile);
            Logger3.debug("SoLinkTask", "link task destFile is exist and install code is " + installCode);
            if (installCode == 100) {
                return new SoResult(installCode, "link task has already finish ");
            }
            Logger3.debug("SoLinkTask", "delete dest File " + installFile.getAbsolutePath() + " " + installFile.delete());
        }
        SoResult result = this.installer.copySoFile(libFileName, targetFile);
        // 111 means the system already extracted the library, so that file itself goes to the
        // extractor and the return skips the temp-file cleanup below.
        if (result.code == 111 && result.msg != null) {
            Logger3.debug("SoLinkTask", "link path " + result.msg);
            return unzipAndInstall(new File(result.msg), apkDir, installFile);
        } else if (result.code == 100) {
            Logger3.debug("SoLinkTask", "link path " + targetFile.getAbsolutePath());
            result = unzipAndInstall(targetFile, apkDir, installFile);
        }
        // Removes the temp copy after extraction, or after any failure code from copySoFile.
        if (targetFile.exists()) {
            Logger3.debug("SoLinkTask", "delete tmp File " + targetFile.getAbsolutePath() + " " + targetFile.delete());
        }
        return result;
    }

    /**
     * Extraction success still becomes the install code, 105 or 102, if installLib rejects the
     * file, while the success message is kept. Extraction failure deletes any partial file.
     */
    public final SoResult unzipAndInstall(File tempFile, File apkDir, File installFile) {
        SoResult result = this.installer.unzipArchive(tempFile, apkDir);
        if (result.code == 100) {
            int installCode = this.installer.installLib(installFile);
            if (installCode != 100) {
                result.code = installCode;
            }
        } else {
            SoUtils.deleteFile(installFile);
        }
        return result;
    }

    /**
     * Exceptions from the guard or the link are swallowed; a null or thrown result becomes 109
     * with a null message.
     */
    public final SoResult linkGuarded(String fileName, boolean useCacheDir) {
        SoResult result = null;
        try {
            result = this.guard.runGuarded(fileName, () -> {
                return linkLibrary(fileName, useCacheDir);
            });
        } catch (Exception e) {
        }
        return result != null ? result : new SoResult(109, null);
    }

    /**
     * True selects the fallback temp dir, false the normal temp dir.
     */
    public final File getTargetDir(boolean useCacheDir) {
        SoDirs dirs = this.installer.getDirs();
        return useCacheDir ? dirs.getFallbackTmpDir() : dirs.getTmpDir();
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority2) {
        this.priority = priority2;
    }

    public String getLibName() {
        return this.soConfig.name;
    }

    public boolean isStarted() {
        return this.started;
    }
}
