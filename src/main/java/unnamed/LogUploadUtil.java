/*
 * Collects, packages and prunes the app's diagnostic logs on device storage, and writes a few
 * small text logs of its own. In the upload path, uploadLogs sets the shared uploading flag and
 * runs collectLogFile → collectLogFileAsync on a background thread. That method zips src_log/java
 * on its own thread, then has a worker ask Application for SDK logs, zip them and pass both paths
 * to a LogResultCallback. collectLog instead zips the whole src_log tree after flushing xlog,
 * waiting up to 60 s for meeting logs from collectTmLog and copying ANR and other external logs
 * in; it deletes those copies afterwards. Collectors report failure mostly by returning an empty
 * string, and cleanOldLogs prunes the log folders by age, size and count.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.fragment.app.Fragment;

import com.tencent.mars.xlog.Log;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwNetworkUtils;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.local_tencent_meeting.api.ILocalTencentMeeting;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.Profile;
import com.tencent.weworklocal.foundation.utils.WeworkServiceInjectObeject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import org.jdeferred.Promise;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class LogUploadUtil {
    /**
     * Guarded by the synchronized uploadLogs check-and-set and cleared in that task's finally
     * through setUploading, so calls made while a collection is running are dropped without
     * invoking their callback.
     */
    public static boolean uploading;
    public static LogUploadListener listener;
    /**
     * The running logcat child started by startLogcatToFile. It is read and swapped under
     * synchronized(LogUploadUtil.class), and a finishing thread clears it only while it still
     * holds that thread's own process.
     */
    public static Process logcatProcess;
    /**
     * Taken by writeWebDocLog in addition to that method's own synchronized monitor.
     */
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * Deletes through File.delete and then also issues a shell "rm" on the same path. Returns true
     * unless one of these throws, so true does not prove the file is gone: a false result from
     * File.delete or a failing rm is ignored.
     */
    public static boolean deleteFile(String fileName) {
        try {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
            WwUtil.execShellCommand("rm " + fileName);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Acts only when logName contains "java-", as collectJavaLog's names do ("java-" + base name).
     * Every entry directly inside src_log/java is then deleted, not just the named one, and each
     * result is logged. Returns true when the folder is missing or after the sweep, and false for
     * null or other names.
     */
    public static boolean deleteJavaLogs(String logName) {
        if (logName != null && logName.indexOf("java-") >= 0) {
            String path = FileUtil.getSubDirPath("src_log/java");
            File directory = new File(path);
            if (!directory.exists()) {
                return true;
            }
            String[] fileList = directory.list();
            if (fileList != null && fileList.length != 0) {
                StringBuffer logPath = new StringBuffer();
                for (String file : fileList) {
                    if (file != null) {
                        // The buffer is reset on each pass, so each path is the folder path plus
                        // exactly one entry name.
                        logPath.setLength(0);
                        logPath.append(FileUtil.getSubDirPath("src_log/java")).append(file);
                        File logFile = new File(logPath.toString());
                        if (logFile.exists()) {
                            boolean deleted = logFile.delete();
                            WwLog.logWarn("logUpload", "delete " + logPath.toString() + " " + deleted);
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Looks only at direct children of dir. A child older than time milliseconds is deleted;
     * otherwise it is deleted when sizeLimit > 0 and it is longer than sizeLimit bytes. With
     * cleanOldLogs' values (72 h, 200 MiB), a 10 MB file last changed 4 days ago goes because of
     * its age, a 300 MB file from an hour ago goes because of its size, and a 1 MB file from
     * yesterday stays. A sizeLimit of 0 disables the size test, and a non-directory dir does
     * nothing.
     */
    public static void deleteFilesByLastModifiedDate(String dir, long time, int sizeLimit) {
        File file = new File(dir);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File file2 : files) {
                    // The current time is read again for each child. File.delete removes a
                    // subdirectory only when it is empty.
                    if (System.currentTimeMillis() - file2.lastModified() > time) {
                        LogHelper.warn("LogUploadUtil", "deleteOutTimeOrTooLargeFile 删除过期文件", file2.getName(), Long.valueOf(file2.lastModified()));
                        file2.delete();
                    } else if (sizeLimit > 0 && file2.length() > ((long) sizeLimit)) {
                        LogHelper.warn("LogUploadUtil", "deleteOutTimeOrTooLargeFile 删除过大文件", file2.getName(), Long.valueOf(file2.length()), Integer.valueOf(sizeLimit));
                        file2.delete();
                    }
                }
            }
        }
    }

    /**
     * Builds prefix + "-" + yyyy.MM.dd.kk.mm.ss + "--" + manufacturer + model + "-" + OS release.
     * Manufacturer and model are joined with no separator, kk is the 1–24 hour, and a part for
     * which sanitizeName returns null appears as the text "null".
     */
    public static String buildLogName(String prefix) {
        return String.valueOf(prefix) + "-" + DateFormat.format("yyyy.MM.dd.kk.mm.ss", System.currentTimeMillis()) + "--" + LogUploadUtil.sanitizeName(WwUtil.getManufacturer()) + LogUploadUtil.sanitizeName(WwUtil.getDeviceModel()) + "-" + LogUploadUtil.sanitizeName(WwUtil.getOsRelease());
    }

    /**
     * Replaces every hyphen and whitespace character with "_", so device parts cannot add to the
     * "-" separators in built names; "Pixel 7-Pro" becomes "Pixel_7_Pro". Null or empty input
     * returns null.
     */
    public static String sanitizeName(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        return name.replaceAll("[-\\s]", "_");
    }

    public static String getCrashLogDir() {
        return FileUtil.getSubDirPath("src_log/crash");
    }

    public static String buildCrashLogName() {
        return buildLogName("crash");
    }

    /**
     * Calls createNewFileSafely on the clog folder path and returns that path + "clog.txt";
     * collectSdkLogs then creates the file itself before filling it.
     */
    public static String createClogPath() throws IOException {
        String clogDir = FileUtil.getSubDirPath("src_log/clog");
        FileUtil.createNewFileSafely(new File(clogDir));
        return clogDir + getClogFileName();
    }

    /**
     * Gives "android-" + yyyy.MM.dd-HH.mm.ss + "-" + Build.BRAND + "-" + WwUtil.sequenceBase.
     * collectLogFileAsync uses this one base for both of its archives, which get the prefixes
     * "java-" and "c-".
     */
    public static String buildDeviceLogName() {
        return "android-" + DateFormat.format("yyyy.MM.dd-HH.mm.ss", System.currentTimeMillis()) + "-" + Build.BRAND + "-" + WwUtil.sequenceBase;
    }

    public static String buildMonitorLogName() {
        return buildLogName("monitor");
    }

    public static String buildNetworkDetectLogName() {
        return buildLogName("network_detect");
    }

    /**
     * Any existing regular file counts, even an empty one. A directory counts when its listing has
     * at least one entry, and an empty subfolder is enough. Null, missing or unlistable gives
     * false.
     */
    public static boolean hasContent(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return true;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return false;
        }
        return true;
    }

    public static void startLogcatToFile(boolean force) {
        String logName;
        final String logPath;
        WwLog.resolveProcessName();
        // Without a process name the file is wwlogcat_MMdd_kkmmss.log. With one it is
        // wwlogcat_<process>_MMdd_kkmm.log, which has only minute resolution, so two starts in the
        // same minute write to the same file.
        if (StringChecks.isEmpty(WwLog.processName)) {
            logName = "wwlogcat_" + DateFormat.format("MMdd_kkmmss.log", System.currentTimeMillis()).toString();
            logPath = FileUtil.getSubDirPath("src_log/java") + logName;
        } else {
            logName = "wwlogcat_" + WwLog.processName + DateFormat.format("_MMdd_kkmm.log", System.currentTimeMillis()).toString();
            logPath = FileUtil.getSubDirPath("src_log/java") + logName;
        }
        // Starts only when the started flag is off, unless force is set.
        if (!isLogEnabled() || force) {
            // Set before the thread starts, so a non-forced call made right after this one already
            // sees isLogEnabled true and skips.
            DebugSettings.isLogcatStarted.set(Boolean.TRUE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Process process = null;
                    try {
                        process = Runtime.getRuntime().exec("logcat -f " + logPath);
                        Process previous;
                        // The swap happens under the class lock and the old process is destroyed
                        // outside it. On a forced restart, the old thread's waitFor then returns,
                        // but its cleanup finds a different process registered and leaves the flag
                        // on.
                        synchronized (LogUploadUtil.class) {
                            previous = LogUploadUtil.getLogcatProcess();
                            LogUploadUtil.setLogcatProcess(process);
                        }
                        if (previous != null) {
                            previous.destroy();
                        }
                        ToastUtil.logWarn("logcat started:" + logPath);
                        // Blocks this thread until logcat exits. The flag and process are cleared
                        // only then, or right away if exec fails, unless a newer logcat took over.
                        process.waitFor();
                        ToastUtil.logWarn("logcat stopped:" + logPath);
                    } catch (Throwable th) {
                    }
                    synchronized (LogUploadUtil.class) {
                        if (LogUploadUtil.getLogcatProcess() == process) {
                            LogUploadUtil.setLogcatProcess(null);
                            DebugSettings.isLogcatStarted.set(Boolean.FALSE);
                        }
                    }
                }
            }, "logCatToFile").start();
        }
    }

    /**
     * Appends one line of the form "vid: V\tcorpid: C\tgid: G\tacctid: A\n". A missing brief or
     * user info prints "null" for its fields, acctid bytes are decoded with the platform default
     * charset, and a null profile appends nothing.
     */
    public static void appendProfileInfo(StringBuilder sb, Profile profile) {
        if (profile != null) {
            GrandLogin.CorpBriefInfo briefInfo = profile.GetCorpBriefInfo();
            Common.UserInfo userInfo = profile.getUserInfo();
            sb.append("vid: ");
            sb.append(profile.vid());
            sb.append("\t");
            sb.append("corpid: ");
            sb.append(briefInfo != null ? Long.valueOf(briefInfo.corpid) : null);
            sb.append("\t");
            sb.append("gid: ");
            sb.append(userInfo != null ? Long.valueOf(userInfo.gid) : null);
            sb.append("\t");
            sb.append("acctid: ");
            sb.append(userInfo != null ? new String(userInfo.acctid) : null);
            sb.append("\n");
        }
    }

    /**
     * FileWriter without the append flag truncates, so afterwards the file holds only
     * strAppendData. Empty data or a null file only logs a warning and leaves the file unchanged,
     * and write errors are logged, not thrown.
     */
    public static void writeLogFile(final File file, final String strAppendData) {
        if (TextUtils.isEmpty(strAppendData) || file == null) {
            LogHelper.warn("LogUploadUtil", "writeLogFileClear. invalid param");
            return;
        }
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file));
            out.write(strAppendData);
        } catch (Exception e) {
            LogHelper.error("LogUploadUtil", "writeLogFile failed: " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Rewrites the profile info file with a "[Current Profile]" section followed by "[All
     * Profiles]". With no current profile, the first header is followed directly by the second.
     */
    public static void writeProfileInfo() {
        File file = new File(LogPaths.getProfileInfoPath());
        StringBuilder sb = new StringBuilder();
        Profile currentProfile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        sb.append("[Current Profile]");
        sb.append("\n");
        appendProfileInfo(sb, currentProfile);
        sb.append("[All Profiles]");
        sb.append("\n");
        for (Profile profile : Application.getInstance().GetProfileManager().GetAllProfiles()) {
            appendProfileInfo(sb, profile);
        }
        writeLogFile(file, sb.toString());
    }

    /**
     * The timestamp is taken at call time, but the line is built and appended 1000 ms later.
     * Network type, foreground state, top activity and fragment stack therefore reflect the moment
     * of writing, not the moment of the call. Each call appends one tab-separated line: action,
     * time, data, network, foreground/background, top activity, fragment list, then the WwUtil
     * build and device fields.
     */
    public static void timeLineIt(final String strAction, final String strData) {
        final String strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        ThreadUtil.runDelayed(new Runnable() {

            @Override
            public void run() {
                File file = new File(LogPaths.getTimelineLogPath());
                StringBuilder sb = new StringBuilder(128);
                sb.append(strAction);
                sb.append("\t");
                sb.append(strTime);
                sb.append("\t");
                sb.append(strData);
                sb.append("\t");
                sb.append(WwNetworkUtils.getNetworkTypeString());
                sb.append("\t");
                if (ImageSendStatus.isForeground()) {
                    sb.append("foreground");
                } else {
                    sb.append("background");
                }
                Activity topAc = WwUtil.getTopActivity();
                sb.append("\t");
                sb.append(topAc != null ? topAc.getClass().getSimpleName() : "null");
                List<Fragment> stackFrags = FragmentTracker.instance.getFragmentStack();
                int size = stackFrags.size();
                sb.append("\t");
                sb.append("[");
                int i = 0;
                // Joins fragment class names with ", " inside brackets, giving for example
                // "[ListFragment, DetailFragment]"; an empty stack gives "[]".
                while (i < size) {
                    if (i != 0) {
                        sb.append(", ");
                    }
                    sb.append(stackFrags.get(i).getClass().getSimpleName());
                    i++;
                }
                sb.append("]");
                sb.append("\t");
                sb.append(WwUtil.sequenceBase);
                sb.append("\t");
                sb.append(WwUtil.uptimeMarkN);
                sb.append("\t");
                sb.append(WwUtil.getFullVersionString());
                sb.append("\t");
                sb.append(WwUtil.versionSuffix);
                sb.append("\t");
                sb.append(WwUtil.cachedSalt);
                sb.append("\t");
                sb.append(WwUtil.buildTag);
                sb.append("\t");
                sb.append(WwUtil.deviceName);
                sb.append("\t");
                sb.append(WwUtil.brandName);
                sb.append("\t");
                sb.append(WwUtil.romVersion);
                sb.append("\t");
                sb.append(WwUtil.networkType);
                sb.append("\n");
                BufferedWriter out = null;
                try {
                    // Opened in append mode, so the timeline file grows by one line per call;
                    // failures are logged together with strData.
                    out = new BufferedWriter(new FileWriter(file, true));
                    out.write(sb.toString());
                } catch (Exception e) {
                    LogHelper.error("LogUploadUtil", "timeLineIt. write log err: " + e + ". " + strData);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }, 1000L);
    }

    /**
     * Writes strLog plus a newline to the web doc log. With append false the file is truncated to
     * this single line. Errors are logged, not thrown.
     */
    public static synchronized void writeWebDocLog(String strLog, boolean append) {
        lock.lock();
        File file = new File(LogPaths.getWebDocLogPath());
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append(strLog).append("\n");
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file, append));
            out.write(stringBuffer.toString());
        } catch (Exception e) {
            LogHelper.error("LogUploadUtil", "writeWebDocLog. write log err: " + e + ". " + strLog);
        } finally {
            try {
                lock.unlock();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Null or "" returns "". Otherwise the file is zipped to "c-" + logName + ".zip" in the zip
     * output folder, the source is then deleted whether or not the archive appeared, and the zip
     * path is returned only if that file exists. If ZipUtil throws, the exception propagates
     * before the source is deleted.
     */
    public static String copyAndZipFile(final String path, final String logName) throws Exception {
        String file;
        if (path == null || path.equals("")) {
            file = "";
        } else {
            String zipPath = buildZipPath("c-" + logName);
            ZipUtil.zip(path, zipPath, false);
            LogUploadUtil.deleteFile(path);
            if (new File(zipPath).exists()) {
                file = zipPath;
            } else {
                file = "";
            }
        }
        return file;
    }

    /**
     * 259200000 ms is 72 hours and 209715200 bytes is 200 MiB for the log folders. The four
     * trimOldFiles calls each pass a limit of 10. The zip output folder is pruned last with its
     * own much tighter limits.
     */
    public static void cleanOldLogs() {
        deleteFilesByLastModifiedDate(FileUtil.getSubDirPath("src_log/java"), 259200000, 209715200);
        deleteFilesByLastModifiedDate(FileUtil.getSubDirPath("src_log/clog"), 259200000, 209715200);
        deleteFilesByLastModifiedDate(FileUtil.getSubDirPath("src_log/clog_saas"), 259200000, 209715200);
        deleteFilesByLastModifiedDate(FileUtil.getSubDirPath("perfermance_data"), 259200000, 209715200);
        deleteFilesByLastModifiedDate(ExtraLogDir.instance.getPath(), 259200000, 209715200);
        FileUtilLocal.trimOldFiles(LogPaths.getZipSourceDir(), 10);
        FileUtilLocal.trimOldFiles(LogPaths.getSecondaryLogDir(), 10);
        FileUtilLocal.trimOldFiles(LogPaths.getMonitorLogDir(), 10);
        FileUtilLocal.trimOldFiles(LogPaths.getAuxiliaryLogDir(), 10);
        // 15 * 60 * 1000 = 900000 ms, so archives older than 15 minutes go, and archives larger
        // than 1048576 bytes (1 MiB) go even when fresh.
        deleteFilesByLastModifiedDate(LogPaths.getZipOutputDir(), 15 * 60 * 1000, 1024 * 1024);
    }

    /**
     * Returns "" when src_log has nothing in it or when no archive was produced. The external logs
     * are first copied into src_log so the single zip includes them.
     */
    public static String collectLog(final String logName) throws Exception {
        final String destPath = FileUtil.getSubDirPath("src_log");
        if (hasContent(new File(destPath))) {
            List<String> otherLogPaths = collectOtherLogPaths();
            String outPath = buildZipPath(logName);
            try {
                // Flushes xlog's buffer so recent entries are on disk before zipping; a flush
                // failure is only logged.
                Log.appenderFlush(true);
            } catch (Exception e) {
                AppLogger.logInfo("LogUploadUtil", "appenderFlush error", e.toString());
            }
            AppLogger.suspendLogging();
            try {
                // Blocks up to 60000 ms (60 s) on collectTmLog's promise; a timeout or rejection
                // is only logged and zipping goes on. collectTmLog writes tmlog_all_MMdd.zip into
                // src_log/java, so it is included when ready in time. collectTmLog rejects on the
                // main thread, so this method must run on another thread to include meeting logs.
                collectTmLog().waitSafely(60000L);
            } catch (Exception e2) {
                LogHelper.info("LogUploadUtil", "collectLog by logName ，waitSafely exception:" + e2);
            }
            LogHelper.info("LogUploadUtil", "collectTmLog end");
            try {
                // Zip errors are logged. The outcome is judged only by whether outPath exists
                // afterwards.
                ZipUtil.zip(destPath, outPath, false);
            } catch (Throwable th) {
                LogHelper.warn("LogUploadUtil", "collectLog", th);
            }
            // Removes the copies made by collectOtherLogPaths; entries that are "" are skipped.
            deleteFiles(otherLogPaths);
            // The clog log.bin file is deleted after zipping whenever it exists.
            String binLog = FileUtil.getSubDirPath("src_log/clog") + "log.bin";
            if (FileUtil.fileExists(binLog)) {
                LogUploadUtil.deleteFile(binLog);
            }
            if (new File(outPath).exists()) {
                return outPath;
            }
            return "";
        }
        return "";
    }

    /**
     * Creates the clog.txt file and asks Application.CollectLogs to fill it. Returns the path only
     * when CollectLogs returns true and the file exists, otherwise "". An IOException from
     * creating the file propagates.
     */
    public static String collectSdkLogs() throws IOException {
        String sdkZip = createClogPath();
        FileUtil.createNewFileSafely(new File(sdkZip));
        if (Application.getInstance().CollectLogs(sdkZip) && FileUtil.fileExists(sdkZip)) {
            return sdkZip;
        }
        return "";
    }

    /**
     * The synchronized check-and-set means concurrent callers start only one collection.
     * collectLogFile only zips the java logs and queues the SDK part on a worker, so the finally
     * can clear uploading before the SDK archive and the callback are done.
     */
    public static synchronized void uploadLogs(final LogResultCallback callback) {
        if (!uploading) {
            uploading = true;
            ThreadUtil.runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogHelper.beginCollect();
                        LogUploadUtil.collectLogFile(callback);
                        LogHelper.endCollect();
                    } catch (Exception e) {
                    } finally {
                        LogUploadUtil.setUploading(false);
                    }
                }
            });
        }
    }

    public static synchronized void stopUpload(LogResultCallback callback) {
    }

    /**
     * The java archive is built on the calling thread, while SDK collection runs on a worker. With
     * a null callback the java logs are still zipped but no SDK work is queued. Any exception in
     * the worker deletes the SDK file or archive and skips the callback. Failures before the
     * worker is queued are logged and swallowed.
     */
    public static void collectLogFileAsync(final LogResultCallback callback) {
        try {
            final String logName = buildDeviceLogName();
            final String javaPath = collectJavaLog(logName);
            if (callback != null) {
                ThreadUtil.runInWorker(new Runnable() {
                    @Override
                    public void run() {
                        String strSdkZip = "";
                        try {
                            strSdkZip = LogUploadUtil.collectSdkLogs();
                            // An empty input stays "". Otherwise clog.txt is replaced by "c-" +
                            // logName + ".zip", and the raw file is deleted.
                            strSdkZip = LogUploadUtil.copyAndZipFileSafe(strSdkZip, logName);
                            callback.onCollected(javaPath, strSdkZip);
                        } catch (Exception e) {
                            LogUploadUtil.deleteFile(strSdkZip);
                        }
                    }
                });
            }
        } catch (Exception e2) {
            LogHelper.warn("LogUploadUtil", "collectLogFile", e2);
        }
    }

    public static String collectZipLog(String logName) throws Exception {
        return zipDirectory(logName, LogPaths.getZipSourceDir());
    }

    /**
     * Returns "" when src_log/java is empty or no archive appears. ANR traces are copied into
     * src_log/java/anr first so they land in "java-" + logName + ".zip", and that copy is removed
     * right after zipping.
     */
    public static String collectJavaLog(String logName) throws Exception {
        String javaZip;
        String javaPath = FileUtil.getSubDirPath("src_log/java");
        if (!LogUploadUtil.hasContent(new File(javaPath))) {
            javaZip = "";
        } else {
            String outPath = buildZipPath("java-" + logName);
            if (outPath == null) {
                javaZip = "";
            } else {
                String anrDir = collectAnrLog();
                ZipUtil.zip(javaPath, outPath, false);
                // collectAnrLog can return a traces file path rather than the anr folder, in which
                // case only that copied file is removed here.
                FileUtil.deleteRecursively(new File(anrDir));
                if (new File(outPath).exists()) {
                    javaZip = outPath;
                } else {
                    javaZip = "";
                }
            }
        }
        return javaZip;
    }

    /**
     * Returns "" for an empty source or when no archive exists afterwards. Exceptions from ZipUtil
     * are swallowed, so the existence check is the only success test.
     */
    public static String zipDirectory(String logName, String sourceDir) {
        if (!LogUploadUtil.hasContent(new File(sourceDir))) {
            return "";
        }
        String outPath = buildZipPath(logName);
        if (outPath == null) {
            return "";
        }
        try {
            ZipUtil.zip(sourceDir, outPath, true);
        } catch (Throwable th) {
        }
        if (new File(outPath).exists()) {
            return outPath;
        }
        return "";
    }

    public static String collectMonitorLog(String logName) throws Exception {
        String path = LogPaths.getMonitorLogDir();
        LogHelper.info("LogUploadUtil", "collectMonitorLog", logName, path);
        return zipDirectory(logName, path);
    }

    /**
     * The source is a single file path; hasContent accepts an existing file, so the archive holds
     * that one file, and a missing file gives "".
     */
    public static String collectNetworkDetectLog(String logName) {
        return zipDirectory(logName, FileUtil.getSubDirPath("src_log/clog/network_detect_network.log"));
    }

    /**
     * Returns a promise at once and does the work asynchronously. The local meeting component is
     * preferred, then the other meeting component, otherwise the promise is rejected. preloadSDK
     * is subscribed on the main thread and completion is observed on the background scheduler.
     * That completion step then requests log files from the last 259200 s (72 h) and zips them to
     * zipGoal. The promise resolves TRUE or FALSE, or rejects on a main-thread call, when neither
     * component is enabled, or when setup throws.
     */
    public static synchronized Promise<Boolean, Exception, Void> collectTmLog() {
        Deferred2<Boolean, Exception, Void> deferred = new Deferred2<>();
        // 主线程中不能调用该接口
        if (ThreadUtil.isMainThread()) {
            LogHelper.error("LogUploadUtil", "collectTmLog method can not be called in main thread");
            deferred.reject(new IllegalThreadStateException("collectTmLog method can not be called in main thread"));
            return deferred;
        }

        try {
            LogHelper.info("LogUploadUtil", "collectTmLog start");
            final ArrayList<String> tmLogFiles = new ArrayList<>();
            // Names the target src_log/java + "tmlog_all_" + MMdd + ".zip", so all runs on the
            // same day write the same file.
            final String zipGoal = String.format(Locale.US, "%stmlog_all_%s.zip", FileUtil.getSubDirPath("src_log/java"), DateFormat.format("MMdd", System.currentTimeMillis()));

            if (WeworkServiceInjectObeject.getISettingInjector().localTencentMeetingEnable()) {
                LogHelper.info("LogUploadUtil", "collectTmLog localTencentMeetingEnable");
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        if (Components.getLocal_meeting() == null) {
                            LogHelper.info("LogUploadUtil", "collectTmLog Components.getLocal_meeting() == null");
                            // Completing even without a component lets doOnCompleted resolve FALSE
                            // instead of leaving the promise pending until collectLog's 60 s wait
                            // expires.
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                            return;
                        }
                        Components.getLocal_meeting().preloadSDK()
                                .then((nothingResult) -> {
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                });
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(ThreadUtil.backgroundScheduler())
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                if (Components.getLocal_meeting() == null) {
                                    LogHelper.info("LogUploadUtil", "collectTmLog Components.getLocal_meeting() == null");
                                    deferred.resolve(Boolean.FALSE);
                                } else {
                                    ILocalTencentMeeting meeting = Components.getLocal_meeting();
                                    meeting.GetCollectLogFiles(System.currentTimeMillis() / 1000 - 259200, System.currentTimeMillis() / 1000, new CollectLogFilesCallback(tmLogFiles, zipGoal, deferred));
                                }
                            }
                        }).subscribe();
            } else if (WeworkServiceInjectObeject.getISettingInjector().tencentMeetingEnable()) {
                LogHelper.info("LogUploadUtil", "collectTmLog tencentMeetingEnable");
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        if (Components.getMeeting() == null) {
                            LogHelper.info("LogUploadUtil", "collectTmLog tencentMeetingEnable Components.getMeeting() == null");
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                            return;
                        }
                        Components.getMeeting().preloadSDK().then((nothingResult) -> {
                            // This branch also logs in after preloading. always fires on success
                            // or failure, so completion and the log request go ahead either way.
                            Components.getMeeting().Login().always((state, loginResultNothing, error) -> {
                                LogHelper.info("LogUploadUtil", "collectTmLog tencentMeetingEnable 2");
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            });
                        });
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(ThreadUtil.backgroundScheduler())
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                LogHelper.info("LogUploadUtil", "collectTmLog tencentMeetingEnable 3");
                                if (Components.getMeeting() == null) {
                                    LogHelper.info("LogUploadUtil", "collectTmLog tencentMeetingEnable 4 Components.getMeeting() == null");
                                    deferred.resolve(Boolean.FALSE);
                                } else {
                                    Components.getMeeting().GetCollectLogFilesForLocal(System.currentTimeMillis() / 1000 - 259200
                                            , System.currentTimeMillis() / 1000, list -> {
                                                LogHelper.info("LogUploadUtil", "collectTmLog tencentMeetingEnable 4");
                                                zipCollectedTmFiles(list, tmLogFiles, zipGoal, deferred);
                                            });
                                }
                            }
                        }).subscribe();
            } else {
                LogHelper.warn("LogUploadUtil", "collectTmLog no meeting impl");
                deferred.reject(new Exception("collectTmLog no meeting impl"));
            }
        } catch (Exception e2) {
            LogHelper.error("LogUploadUtil", "collectTmLog exception:" + e2);
            deferred.reject(e2);
        }

        return deferred;
    }

    /**
     * Clears src_log/java/anr and then tries to copy the whole /data/anr folder. If that fails, it
     * falls back to the app-specific traces file, then to the generic traces.txt. The path of the
     * last attempted target is returned even if that copy also failed, and any throwable gives "".
     */
    public static String collectAnrLog() {
        try {
            String anrPath = FileUtil.getSubDirPath("src_log/java") + "anr";
            FileUtil.deleteRecursively(new File(anrPath));
            if (!FileUtil.copyDir("/data/anr", anrPath)) {
                anrPath = anrPath + "/traces_com.tencent.wework.txt";
                if (!FileUtil.copyFile("/data/anr/traces_com.tencent.wework.txt", anrPath)) {
                    // getParent of ".../anr/traces_<app>.txt" is ".../anr", so this fallback copy
                    // lands at ".../anr/traces.txt".
                    anrPath = new File(anrPath).getParent() + "/traces.txt";
                    FileUtil.copyFile("/data/anr/traces.txt", anrPath);
                }
            }
            return anrPath;
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Zips perfermance_data into the zip output folder and then moves it to
     * src_log/perfermance_data.zip, replacing any previous copy, so collectLog's archive of
     * src_log includes it. A zip failure is only logged, and any throwable afterwards returns "".
     */
    public static String collectPerformanceLog() {
        String copyDest;
        try {
            String outPath;
            String copyOrigin = FileUtil.getSubDirPath("perfermance_data");

            outPath = buildZipPath("perfermance_data");
            try {
                ZipUtil.zip(copyOrigin, outPath, false);
            } catch (Throwable th) {
                LogHelper.warn("LogUploadUtil", "collectLog", th);
            }
            copyOrigin = FileUtil.getSubDirPath("src_log");

            copyDest = copyOrigin + "perfermance_data.zip";
            FileUtil.deleteRecursively(new File(copyDest));
            FileUtil.renameFile(outPath, copyDest);
            return copyDest;
        } catch (Throwable th3) {
            return "";
        }
    }

    /**
     * Each collector copies into src_log and returns its path or "". The list holds five entries,
     * or six when the PERFORMANCE_DATA switch is on, and collectLog deletes them after zipping.
     */
    public static List<String> collectOtherLogPaths() {
        List<String> ret = new ArrayList<>();
        ret.add(collectAnrLog());
        ret.add(collectSangForLog());
        ret.add(collectTbsOneLog());
        ret.add(collectTbsCommonLog());
        ret.add(collectX5Logs());
        if (FeatureSwitch2.PERFORMANCE_DATA.isEnabled().booleanValue()) {
            ret.add(collectPerformanceLog());
        }
        return ret;
    }

    /**
     * Returns "" when WwUtil.hardwareInfo is null or empty. Otherwise it replaces a fixed src_log
     * subfolder with a copy of the folder named by hardwareInfo.
     */
    public static String collectSangForLog() {
        String copyDest;
        if (StringUtil.isNullOrEmpty(WwUtil.hardwareInfo)) {
            return "";
        }
        try {
            String copyOrigin = FileUtil.getSubDirPath("src_log");
            copyDest = copyOrigin + "SangFor";
            FileUtil.deleteRecursively(new File(copyDest));
            FileUtil.copyDir(WwUtil.hardwareInfo, copyDest);
            return copyDest;
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Reads the same source folder as collectTbsOneLog but copies only files with the
     * "TbsCommonlog_" prefix, into a different subfolder.
     */
    public static String collectTbsCommonLog() {
        String copyDest;
        try {
            String copyOrigin = FileUtil.getSubDirPath("src_log");
            copyDest = copyOrigin + "tbs_commonlog";
            FileUtil.deleteRecursively(new File(copyDest));
            FileUtil.copyDirWithPrefix(FileUtilLocal.getOneLogDir(), "TbsCommonlog_", copyDest);
            return copyDest;
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Replaces src_log/tbs_onelog with the "TbsOnelog_" files from the one-log folder, or returns
     * "" on any throwable.
     */
    public static String collectTbsOneLog() {
        try {
            String copyOrigin = FileUtil.getSubDirPath("src_log");
            String copyDest = copyOrigin + "tbs_onelog";
            FileUtil.deleteRecursively(new File(copyDest));
            FileUtil.copyDirWithPrefix(FileUtilLocal.getOneLogDir(), "TbsOnelog_", copyDest);
            return copyDest;
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Copies three prefixed sources into liveLog, netLog and tbsLog under one x5_log folder. The
     * old folder is removed first so earlier copies don't carry over.
     */
    public static String collectX5Logs() {
        try {
            String copyOrigin = FileUtil.getSubDirPath("src_log");
            String x5LogPath = copyOrigin + "x5_log";
            FileUtil.deleteRecursively(new File(x5LogPath));
            String liveLogPath = x5LogPath + File.separator + "liveLog";
            FileUtil.copyDirWithPrefix(FileUtilLocal.getTbsLiveLogDir(), "X5LiveLog_", liveLogPath);
            String netLogPath = x5LogPath + File.separator + "netLog";
            FileUtil.copyDirWithPrefix(FileUtilLocal.getQQBrowserDir(), "X5NetLog_", netLogPath);
            String tbsLogPath = x5LogPath + File.separator + "tbsLog";
            FileUtil.copyDirWithPrefix(FileUtilLocal.getX5TbsLogDir(), "X5TbsLog_", tbsLogPath);
            return x5LogPath;
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Skips empty entries, so a collector's "" result never turns into a delete call.
     */
    public static void deleteFiles(List<String> files) {
        for (String file : files) {
            if (!StringUtil.isEmpty(file)) {
                FileUtil.deleteRecursively(new File(file));
            }
        }
    }

    public static String getClogFileName() {
        return "clog.txt";
    }

    /**
     * Every archive built here lands in the zip output folder, which cleanOldLogs prunes after 15
     * minutes or beyond 1 MiB.
     */
    public static String buildZipPath(String logName) {
        return LogPaths.getZipOutputDir() + logName + ".zip";
    }

    /**
     * Reports the logcat-started flag that startLogcatToFile sets and clears.
     */
    public static boolean isLogEnabled() {
        return DebugSettings.isLogcatStarted.get();
    }

    public static void setListener(LogUploadListener aListener) {
        listener = aListener;
    }

    /**
     * Runs on a background thread, adds each file's absolute path to the shared tmLogFiles list
     * and zips them all into zipGoal. Any exception resolves FALSE instead of rejecting, so a
     * waiting collectLog sees a resolved promise.
     */
    public static void zipTmFiles(final List<? extends File> list, final ArrayList<String> tmLogFiles, final String zipGoal, final Deferred2<Boolean, Exception, Void> deferred) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    LogHelper.info("LogUploadUtil", "collectTmLog，GetCollectLogFiles list.size", list.size());
                    for (File file : list) {
                        String path = file.getAbsolutePath();
                        tmLogFiles.add(path);
                        LogHelper.info("LogUploadUtil", "collectTmLog，GetCollectLogFiles file:" + path);
                    }
                    String zipFilePath = ZipUtil.zipFiles(tmLogFiles, zipGoal);
                    LogHelper.info("LogUploadUtil", "collectTmLog，GetCollectLogFiles zipFilePath:" + zipFilePath + ",zipFilePath:" + new File(zipFilePath).length());
                    deferred.resolve(Boolean.TRUE);
                } catch (Exception ie) {
                    LogHelper.error("LogUploadUtil", "collectTmLog，GetCollectLogFiles exception:" + ie);
                    deferred.resolve(Boolean.FALSE);
                }
            }
        });
    }

    public static Process getLogcatProcess() {
        return logcatProcess;
    }

    public static void setLogcatProcess(Process process) {
        logcatProcess = process;
    }

    public static void setUploading(boolean bUploading) {
        uploading = bUploading;
    }

    public static void collectLogFile(final LogResultCallback callback) {
        LogUploadUtil.collectLogFileAsync(callback);
    }

    /**
     * Passes any throwable from copyAndZipFile on unchanged through rethrowUnchecked, so callers
     * without a throws clause still see checked exceptions. The throw keyword there only marks
     * this path as ending.
     */
    public static String copyAndZipFileSafe(final String srcFilePath, final String zipMark) {
        try {
            return LogUploadUtil.copyAndZipFile(srcFilePath, zipMark);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Raw-typed pass-through to zipTmFiles, used by collectTmLog's callback for the second meeting
     * component.
     */
    public static void zipCollectedTmFiles(List list, ArrayList tmLogFiles, String zipGoal, Deferred2 deferred) {
        zipTmFiles(list, tmLogFiles, zipGoal, deferred);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface LogUploadListener {
    }

    /**
     * Either path may be "" when that part produced no archive.
     */
    public interface LogResultCallback {
        void onCollected(String javaLogPath, String sdkZipPath);
    }

    /** The app went to the desktop: old and oversized logs are removed, off the main thread. */
    public static void onBackToDesktop() {
        ThreadUtil.runInBackground(LogUploadUtil::cleanOldLogs);
    }
}
