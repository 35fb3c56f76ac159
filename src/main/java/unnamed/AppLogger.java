/*
 * Static logging facade. Its level methods pass a numeric priority, a tag and varargs to the
 * account provider's log. printLog and printLogWithStack write straight to Android logcat and
 * raise any priority below `level` up to `level`. When the class loads, and either xlog or
 * provider logging is on, it installs a Logger4 print callback that sends Logger4's priorities
 * back into these level methods. Crash messages are joined with '|' and end with the tag; each one
 * is added to a per-day crash file stamped with the time and app version, and is also sent to
 * xlog. The switches in LogConfig gate these paths, and setSwitches changes four of them at once.
 */
package unnamed;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.tencent.mars.xlog.Log;
import com.tencent.wework.common.build.BuildConfig;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public final class AppLogger {
    /**
     * Lowest priority printLog and printLogWithStack will use: a lower priority is raised to this
     * value. The default of 2, Android's VERBOSE, leaves every standard priority unchanged.
     */
    public static int level = 2;
    /**
     * Read once from LogConfig.logEnabled when the class initialises; because it is final, later
     * setSwitches calls do not change it.
     */
    public static final boolean debuggable = LogConfig.logEnabled;
    /**
     * Zero means the version code has not been loaded yet; getVersionCode keeps retrying while
     * this is below 1.
     */
    public static int cachedVersionCode = 0;
    public static String cachedVersionName = null;
    public static String logPrefix = "";
    /**
     * flushDebugBuffer sends this text to xlog; reading it there does not clear it.
     */
    public static StringBuilder debugBuffer = new StringBuilder(10240);
    public static Object lock = new Object();
    public static Boolean pendingFlag = null;
    public static long lastWriteTime = 0;
    public static long lastSwitchTime = 0;
    public static long lastAccessTime = 0;
    public static boolean suspended = false;
    public static String lastMessage = null;
    public static long rotateStart = 0;
    public static long rotateEnd = 0;
    public static File crashLogFile = null;
    public static File regularLogFile = null;
    public static String logDirectory = null;

    static {
        // Checked only once, at class load: if both conditions are false here, turning either on
        // later does not install the callback.
        if (BuildConfig.isEnableXlog || WwUtil.accountProvider.isLogEnabled()) {
            Logger4.setPrintCallback(new Logger4.PrintCallback() {
                @Override
                public int println(int priority, String tag, String msg) {
                    // Any priority without its own case goes to the default branch and is logged
                    // at debug level.
                    switch (priority) {
                        case 2:
                            AppLogger.logVerbose(tag, msg);
                            break;
                        case 3:
                        default:
                            AppLogger.logDebug(tag, msg);
                            break;
                        case 4:
                            AppLogger.logWarn(tag, msg);
                            break;
                        case 5:
                            AppLogger.logInfo(tag, msg);
                            break;
                        case 6:
                            AppLogger.logError(tag, msg);
                            break;
                    }
                    // Returns 1 for every priority, whatever the level method did.
                    return 1;
                }
            });
        }
    }

    public static void logThrowable(final String tag, Throwable th) {
        if (LogConfig.logEnabled) {
            // The message is empty, so the logcat entry is a newline followed by the stack trace.
            printLogWithStack(6, tag, "", th);
        }
    }

    public static void logCrash(String tag, Object... o) {
        String strFormatMessage;
        // A null tag or a null vararg array returns at once: nothing reaches logcat, the crash
        // file or xlog.
        if (tag == null || o == null) {
            return;
        }
        if (LogConfig.logEnabled) {
            strFormatMessage = formatMessage(tag, o);
            printLog(6, tag, " " + strFormatMessage);
        } else {
            strFormatMessage = null;
        }
        // When console logging is off the message has not been built yet, so it is built here; the
        // crash file and xlog therefore always get the formatted text.
        if (strFormatMessage == null) {
            strFormatMessage = formatMessage(tag, o);
        }
        // writeCrashLog catches its own failures, so this catch only sees errors from the xlog
        // call; it then prints the message to logcat so the text is not lost.
        try {
            writeCrashLog(strFormatMessage);
            if (BuildConfig.isEnableXlog || WwUtil.accountProvider.isLogEnabled()) {
                Log.e(tag, !BuildConfig.isDisableXlogEncrypt, strFormatMessage);
            }
        } catch (Throwable th) {
            printLog(6, tag, " " + strFormatMessage);
        }
    }

    public static class LogConfig {
        /**
         * Defaults to true for debug builds and for any build that is not a publish build.
         */
        public static boolean logEnabled = BuildConfig.DEBUG || !BuildConfig.isPublish;
        public static boolean crashLogEnabled = false;
        public static boolean consoleEnabled = true;
        public static boolean fileEnabled = false;
        public static boolean debugLogEnabled = false;
    }

    public static String formatMessage(String tag, Object[] parts) {
        // A null or empty parts array returns an empty string, and the tag is not appended either.
        if (parts == null || parts.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // Each non-null part is written with a leading '|', and the tag goes last. Example: tag
        // "T" with parts {"a", null, 3} gives "|a|3|T".
        for (Object part : parts) {
            if (part != null) {
                sb.append("|");
                if (part instanceof Throwable) {
                    sb.append(getStackTraceText((Throwable) part));
                } else {
                    sb.append(part.toString());
                }
            }
        }
        try {
            sb.append("|");
            sb.append(tag);
        } catch (Exception ignored) {
        }
        return sb.toString();
    }

    public static String getStackTraceText(Throwable e) {
        try {
            // Android's own formatter is tried first; the manual fallback below runs only if that
            // call throws.
            return android.util.Log.getStackTraceString(e);
        } catch (Throwable t) {
            // fall back to printing the stack trace and its causes by hand
            String exceptionText = "";
            StringWriter sw = null;
            PrintWriter pw = null;
            try {
                sw = new StringWriter();
                pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                // The fallback writes each cause's trace after the main one, walking the getCause
                // chain until it reaches null.
                for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                    cause.printStackTrace(pw);
                }
            } catch (Throwable t2) {
                // Errors while printing the trace go through logThrowable, which prints only while
                // LogConfig.logEnabled is true.
                logThrowable("", t2);
            } finally {
                if (pw != null) {
                    pw.close();
                }
                if (sw != null) {
                    try {
                        sw.close();
                    } catch (IOException e2) {
                        logThrowable("", e2);
                    }
                }
            }
            // If the StringWriter could not be created, the result stays an empty string.
            if (sw != null) {
                exceptionText = sw.toString();
            }
            return exceptionText;
        }
    }

    public static void debugLog(String tag, Object... o) {
        if (LogConfig.debugLogEnabled) {
            // Lines logged this way carry the "__debugLog" tag suffix and appear only while
            // debugLogEnabled is set.
            logDebug(TextUtils.concat(tag, "__debugLog").toString(), o);
        }
    }

    public static void deleteRegularLog() {
        // Builds the same path that writeRegularLog appends to. A failure to delete is logged at
        // debug level with the exception message.
        StringBuffer filePathBuffer = new StringBuffer(FileUtil.getSubDirPath("src_log/java/regular")).append("wwlog_").append("regular").append(".log");
        try {
            new File(filePathBuffer.toString()).delete();
        } catch (Throwable t) {
            logDebug("log", t.getMessage());
        }
    }

    public static void devLog(String tag, Object... o) {
        if (LogConfig.logEnabled) {
            logVerbose(TextUtils.concat(tag, "__devLog").toString(), o);
        }
    }

    public static void flushDebugBuffer() {
        if (BuildConfig.isEnableXlog || WwUtil.accountProvider.isLogEnabled()) {
            // Sends the whole buffer on every call, so flushing again resends text that was
            // already sent.
            String xlogLogText = debugBuffer.toString();
            Log.d("InitLogSwitchTask", !BuildConfig.isDisableXlogEncrypt, xlogLogText);
        }
    }

    public static int printLog(int priority, String tag, String msg) {
        // Example: with level 4, a priority-3 call is printed at 4, while a priority-6 call stays
        // at 6.
        if (priority < level) {
            priority = level;
        }
        return android.util.Log.println(priority, tag, msg);
    }

    public static int printLogWithStack(int priority, String tag, String msg, Throwable tr) {
        if (priority < level) {
            priority = level;
        }
        return android.util.Log.println(priority, tag, msg + "\n" + android.util.Log.getStackTraceString(tr));
    }

    public static void writeCrashLog(String msg) {
        // Because the date stamp is MMdd, each calendar day gets its own crash file, and logPrefix
        // is part of the name.
        String timeText = formatTime(System.currentTimeMillis(), "MMdd");
        StringBuffer filePathBuffer = new StringBuffer(FileUtil.getSubDirPath("src_log/java")).append("wwlog_").append("crash_").append(logPrefix).append("_").append(timeText).append(".log");
        try {
            // Each line reads "<dd kk:mm:ss>|<versionName>.<versionCode>|<msg>" and ends with
            // CRLF. If the version name is still null, string concatenation writes "null" in its
            // place.
            String logContent = formatTime(System.currentTimeMillis(), "dd kk:mm:ss") + "|" + getVersionName() + "." + getVersionCode() + "|" + msg + "\r\n";
            FileUtil.writeSdFile(new File(filePathBuffer.toString()), logContent.toString().getBytes("UTF-8"), true);
        } catch (Throwable ignored) {
        }
    }

    public static void writeRegularLog(String msg) {
        StringBuffer filePathBuffer = new StringBuffer(FileUtil.getSubDirPath("src_log/java/regular")).append("wwlog_").append("regular").append(".log");
        try {
            // No timestamp or line ending is added, so callers must pass the complete text they
            // want in the file.
            FileUtil.writeSdFile(new File(filePathBuffer.toString()), msg.getBytes(StandardCharsets.UTF_8), true);
        } catch (Throwable t) {
            logDebug("log", t.getMessage());
        }
    }

    public static void logDebug(String tag, Object... args) {
        // Like the other level methods, this only passes a numeric priority; the account provider
        // decides where the line goes.
        WwUtil.accountProvider.log(3, tag, args);
    }

    public static String formatTime(long millis, String format) {
        try {
            return DateFormat.format(format, millis).toString();
        } catch (Exception e) {
            // A pattern or formatting error gives an empty string, so the file name or line prefix
            // built from it comes out shorter.
            return "";
        }
    }

    public static void logError(String tag, Object... args) {
        WwUtil.accountProvider.log(6, tag, args);
    }

    public static int getVersionCode() {
        // Each call retries the package lookup until it yields a value of at least 1; a failed
        // lookup leaves 0 and is not logged.
        if (cachedVersionCode < 1) {
            try {
                String packageName = WwUtil.appContext.getPackageName();
                cachedVersionCode = WwUtil.appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (Throwable ignored) {
            }
        }
        return cachedVersionCode;
    }

    public static String getVersionName() {
        // Each call retries while the name is null or empty; a failed lookup is logged at info
        // level and returns the old value.
        if (cachedVersionName == null || cachedVersionName.length() <= 0) {
            String packageName = WwUtil.appContext.getPackageName();
            try {
                cachedVersionName = WwUtil.appContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (Throwable t) {
                logInfo("log", t);
            }
        }
        return cachedVersionName;
    }

    public static void logWarn(String tag, Object... args) {
        WwUtil.accountProvider.log(4, tag, args);
    }

    public static void suspendLogging() {
        // Only writes the value 1 under the key "log_suspend" through FileUtil; it does not change
        // the in-memory `suspended` field.
        FileUtil.writeIntToPhoneFile("log_suspend", 1);
    }

    public static void logVerbose(String tag, Object... args) {
        WwUtil.accountProvider.log(2, tag, args);
    }

    public static void logInfo(String tag, Object... args) {
        WwUtil.accountProvider.log(5, tag, args);
    }

    public static void setSwitches(boolean log, boolean crash, boolean console, boolean file) {
        // debugLogEnabled is left unchanged, so debugLog output has to be switched separately.
        LogConfig.logEnabled = log;
        LogConfig.crashLogEnabled = crash;
        LogConfig.consoleEnabled = console;
        LogConfig.fileEnabled = file;
    }

    /** An error line: the same as {@link #logError}. */
    public static void e(String tag, Object... args) {
        logError(tag, args);
    }

    /** A line that must stay in the log whatever the level. */
    public static void logImportant(String tag, Object... args) {
        // Sends the same priority, 5, as logInfo, so the provider receives it exactly as it
        // receives logInfo.
        WwUtil.accountProvider.log(5, tag, args);
    }

    public static void verbose(String tag, Object... args) {
        // Sends the same priority as logVerbose, straight to the provider.
        WwUtil.accountProvider.log(2, tag, args);
    }

    public static void d(String tag, Object... args) {
        logDebug(tag, args);
    }

    public static void info(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void v(String tag, Object... args) {
        logVerbose(tag, args);
    }

    /** A step of a flow, at debug level. */
    public static void trace(String tag, Object... args) {
        logDebug(tag, args);
    }

    public static void log(int priority, String tag, String msg) {
        // Unlike the other short aliases, this goes straight to logcat through printLog, so the
        // `level` floor applies and the account provider is skipped.
        printLog(priority, tag, msg);
    }
    public static void debug(String tag, Object... args) {
        // Produces output only while LogConfig.debugLogEnabled is true.
        debugLog(tag, args);
    }

    public static void logTrace(String tag, Object... args) {
        logVerbose(tag, args);
    }
}
