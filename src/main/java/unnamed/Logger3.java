/*
 * Routes log calls by level to AppLogger, prints to the Android log with a minimum priority, and
 * appends formatted lines to a daily file through an in-memory buffer. File writes run either
 * right away on the caller's thread or on a background HandlerThread that is started on first use.
 * Monitor records go through a second lazily started thread into their own files. The static
 * initializer registers this class as Logger2's print callback, so Logger2 output flows through
 * the same level methods. The many alias methods at the end only forward to the level methods, and
 * static flags in LogFlags decide whether output is printed, written synchronously and encrypted.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class Logger3 {
    public static final boolean enabledAtInit = LogFlags.enabled;
    /**
     * Compared against 10 in printStackTrace; at the default of 3 that test passes, so printed
     * stack traces are also queued for the log file.
     */
    public static int fileLogLevel = 3;
    public static int versionCode;
    /**
     * Floor for printLog and printLogWithThrowable: a lower priority is raised to this value, so
     * with the default of 2 a priority of 1 is printed at 2.
     */
    public static int minLogLevel = 2;
    /**
     * Filled lazily by resolveProcessName and used in the log file name; an empty value means it
     * has not been resolved yet.
     */
    public static String processName = "";
    /**
     * Pending file lines, appended to and cleared only inside the synchronized appendToLogFile;
     * enqueueLog also uses this object as the lock for starting the writer thread.
     */
    public static StringBuilder logCache = new StringBuilder(10240);
    /**
     * Volatile so that the double-checked start in enqueueLog sees a thread published by another
     * caller.
     */
    public static volatile LogWriterThread logWriterThread;
    public static Object monitorLock = new Object();
    /**
     * Started the same way as logWriterThread, but under monitorLock instead of logCache.
     */
    public static volatile MonitorThread monitorThread;
    public static String versionName;
    public static Boolean cachedFlag = null;
    public static long savedTime = 0L;
    public static long markTime = 0L;
    public static long checkTime = 0L;
    public static boolean stateFlag = false;
    /**
     * The formatted timestamp and the time it was made; appendToLogFile reuses the string for up
     * to one second.
     */
    public static String cachedTimeString = null;
    public static long cachedTimeMillis = 0L;

    static {
        // Maps Logger2's Android-style priorities onto the level methods here; priority 6 goes to
        // logAssert, which hands it to AppLogger's error method.
        Logger2.setPrintCallback(new Logger2.PrintCallback() {
            @Override
            public int println(int priority, String tag, String message) {
                switch (priority) {
                    // The default label comes first but Java still tries every case label;
                    // priorities outside 2 to 6, such as 1 or 7, fall to debug.
                    default:
                        Logger3.logDebug(tag, new Object[]{message});
                        break;
                    case 2:
                        Logger3.logVerbose(tag, new Object[]{message});
                        break;
                    case 3:
                        Logger3.logDebug(tag, new Object[]{message});
                        break;
                    case 4:
                        Logger3.logInfo(tag, new Object[]{message});
                        break;
                    case 5:
                        Logger3.logWarnDev(tag, new Object[]{message});
                        break;
                    case 6:
                        Logger3.logAssert(tag, new Object[]{message});
                }

                // Returns 1 whatever the priority.
                return 1;
            }
        });
    }


    /**
     * Passes the tag and arguments to AppLogger unchanged; the debug aliases further down end
     * here.
     */
    public static void logDebug(String tag, Object... args) {
        AppLogger.logDebug(tag, args);
    }


    public static void logInfo(String tag, Object... args) {
        AppLogger.logInfo(tag, args);
    }


    /**
     * Has no LogFlags check of its own and forwards to AppLogger's warn method; the warn aliases
     * below end here.
     */
    public static void logWarnDev(String tag, Object... args) {
        AppLogger.logWarn(tag, args);
    }


    /**
     * Level 6 calls from the callback, println and logWithArgs arrive here and are handed to
     * AppLogger's error method.
     */
    public static void logAssert(String tag, Object... args) {
        AppLogger.logError(tag, args);
    }


    public static void logVerbose(String tag, Object... args) {
        AppLogger.logVerbose(tag, args);
    }

    /**
     * No-op.
     */
    public static void logSilent(String tag, Object... args) {
    }

    /**
     * Unlike the varargs overload, this one goes straight to the Android log at priority 5, only
     * when LogFlags.enabled is set, and writes nothing to the file.
     */
    public static void logWarn(String tag, String message) {
        if (LogFlags.enabled) {
            printLog(5, tag, message);
        }
    }


    /**
     * With syncWrite set, the line is written on the caller's thread with flush on; otherwise the
     * writer thread is started on first use and the line is queued to it.
     */
    public static void enqueueLog(String tag, Object[] args, int level, String message) {
        if (LogFlags.syncWrite) {
            writeLogNow(tag, args, level, message);
            return;
        }
        // Double-checked start: the unlocked test skips the lock once the thread exists, and the
        // second test under the lock stops two callers from each starting one.
        if (logWriterThread == null) {
            synchronized (logCache) {
                if (logWriterThread == null) {
                    logWriterThread = new LogWriterThread("log");
                    logWriterThread.start();
                }
            }
        }
        if (logWriterThread != null) {
            logWriterThread.enqueue(tag, args, level, message);
        }
    }

    /**
     * Same lazy double-checked start as enqueueLog, under monitorLock; any Throwable is swallowed,
     * so callers never see a failure from here.
     */
    public static void recordMonitor(String message, long value) {
        try {
            if (monitorThread == null) {
                synchronized (monitorLock) {
                    if (monitorThread == null) {
                        monitorThread = new MonitorThread("monitor");
                        monitorThread.start();
                    }
                }
            }
            if (monitorThread != null) {
                monitorThread.enqueueMonitor(message, value);
            }
        } catch (Throwable ignored) {
        }
    }


    /**
     * Overwrites four of the flags at once; debugLogEnabled is left as it is.
     */
    public static void setFlags(boolean enabled, boolean syncWrite, boolean encryptLog, boolean extraFlag) {
        LogFlags.enabled = enabled;
        LogFlags.syncWrite = syncWrite;
        LogFlags.encryptLog = encryptLog;
        LogFlags.extraFlag = extraFlag;
    }


    /**
     * Only when debugLogEnabled is set, logs at debug with "__debugLog" joined to the tag, so
     * "Net" becomes "Net__debugLog".
     */
    public static void debugLog(String tag, Object... args) {
        if (LogFlags.debugLogEnabled) {
            logDebug(TextUtils.concat(new CharSequence[]{tag, "__debugLog"}).toString(), args);
        }
    }


    /**
     * Builds the text from the arguments when no message is given, then appends it with flush on,
     * so each synchronous call reaches the file at once; exceptions are discarded.
     */
    public static void writeLogNow(String tag, Object[] args, int level, String message) {
        StringBuilder builder = new StringBuilder(1024);
        if (message == null) {
            message = buildLogString(tag, args, builder);
        }
        if (message == null) {
            return;
        }
        try {
            appendToLogFile(message, level, true);
            return;
        } catch (Exception ignored) {
        }
    }


    /**
     * Only when LogFlags.enabled is set, logs at verbose with "__devLog" joined to the tag.
     */
    public static void devLog(String tag, Object... args) {
        if (!LogFlags.enabled) {
            return;
        }
        logVerbose(TextUtils.concat(new CharSequence[]{tag, "__devLog"}).toString(), args);
    }


    /**
     * Returns at once if tag or message is null; when logging is enabled the message is also
     * printed at priority 6 with a leading space before it goes to the monitor thread.
     */
    public static void reportMonitor(String tag, String message, long value) {
        String loggedMessage = null;
        if ((tag == null) || (message == null)) {
            return;
        }
        if (LogFlags.enabled) {
            printLog(6, tag, " " + message);
            loggedMessage = message;
        }
        if (loggedMessage != null) {
            message = loggedMessage;
        }
        try {
            recordMonitor(message, value);
            return;
        } catch (Throwable ignored) {
            printLog(6, tag, " " + message);
        }
    }


    /**
     * Takes the current thread's frames from a snapshot of all threads, one frame per CRLF-ended
     * line between two marker lines; if the thread is missing from the map, only the markers come
     * back.
     */
    public static String currentStackTrace() {
        Map allStackTraces = Thread.getAllStackTraces();
        StringBuilder builder = new StringBuilder();
        builder.append(">>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        builder.append("\r\n");
        StackTraceElement[] elements = (StackTraceElement[]) allStackTraces.get(Thread.currentThread());
        if (elements != null) {
            int index = 0;
            int count = elements.length;
            while (index < count) {
                builder.append(elements[index].toString());
                builder.append("\r\n");
                index += 1;
            }
        }
        builder.append("<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        builder.append("\r\n");
        return builder.toString();
    }

    /**
     * Uses Android's own formatter first; only if that throws does the manual PrintWriter path
     * below run.
     */
    public static String stackTraceToString(Throwable throwable) {
        try {
            return Log.getStackTraceString(throwable);
        } catch (Throwable failure) {
            // Fall back to printing the trace and its causes by hand.
            Writer stringWriter = null;
            PrintWriter printWriter = null;
            try {
                stringWriter = new StringWriter();
                printWriter = new PrintWriter(stringWriter);
                throwable.printStackTrace(printWriter);
                for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
                    cause.printStackTrace(printWriter);
                }
            } catch (Throwable error) {
                logError("gyz", error);
            } finally {
                if (printWriter != null) {
                    printWriter.close();
                }
                if (stringWriter != null) {
                    try {
                        stringWriter.close();
                    } catch (IOException closeError) {
                        logError("gyz", closeError);
                    }
                }
            }
            // Returns whatever the writer holds, even if printing stopped part way; the empty
            // string comes back only when the StringWriter was never created.
            if (stringWriter != null) {
                return stringWriter.toString();
            }
            return "";
        }
    }


    /**
     * Only when logging is enabled; the message part is empty, so the printed text begins with a
     * newline and then the stack trace.
     */
    public static void logError(String tag, Throwable throwable) {
        if (LogFlags.enabled) {
            printLogWithThrowable(6, tag, "", throwable);
        }
    }


    /**
     * Clamps the priority up to minLogLevel and returns the count that Log.println gives back.
     */
    public static int printLog(int priority, String tag, String message) {
        int level = priority;
        if (priority < minLogLevel) {
            level = minLogLevel;
        }
        return Log.println(level, tag, message);
    }

    /**
     * Same clamping as printLog, with the throwable's stack trace added after a newline.
     */
    public static int printLogWithThrowable(int priority, String tag, String message, Throwable throwable) {
        int level = priority;
        if (priority < minLogLevel) {
            level = minLogLevel;
        }
        return Log.println(level, tag, message + "\n" + Log.getStackTraceString(throwable));
    }

    /**
     * Frame 0 is this method, so maxDepth is capped at length minus 1 and the loop appends frames
     * 1 through maxDepth; with 6 frames and Integer.MAX_VALUE, frames 1 to 5 are printed.
     */
    public static void printStackTrace(int priority, String tag, String message, int maxDepth) {
        Throwable trace = new Throwable(message);
        try {
            StackTraceElement[] elements = trace.getStackTrace();
            // A negative maxDepth, or an empty stack that makes it -1, never equals index, so the
            // loop runs past the array and the catch below prints the raw Throwable instead.
            maxDepth = Math.min(elements.length - 1, maxDepth);
            StringBuilder builder = new StringBuilder();
            builder.append(message);
            builder.append('\n');
            int index = 0;
            // Skip the frame of this method itself.
            while (index != maxDepth) {
                int next = index + 1;
                builder.append(elements[next]);
                builder.append('\n');
                index = next;
            }
            message = builder.toString();
            printLog(priority, tag, message);
            // The trace is queued to the file with a null args array, so enqueue uses the built
            // message as it is.
            if (fileLogLevel <= 10) {
                enqueueLog(tag, null, priority, message);
            }
            return;
        } catch (Exception ignored) {
            // Always prints at priority 5, whatever priority was asked for.
            printLogWithThrowable(5, tag, "printStackTrace failsafe: ", trace);
        }
    }

    /**
     * Prints the whole caller stack at warn level and, through printStackTrace, queues it to the
     * file.
     */
    public static void printWarnTrace(String tag, String message) {
        printStackTrace(5, tag, message, Integer.MAX_VALUE);
    }


    public static void printTestLog(int priority, String tag, String message, Object... args) {
        if (!LogFlags.enabled) {
            return;
        }
        // Only prints when the version code is 9999.
        if (9999 == getVersionCode()) {
            // Arguments are joined to the message with no separator; a Throwable argument adds a
            // newline and its stack trace instead of its toString.
            if ((args != null) && (args.length > 0)) {
                StringBuilder builder = new StringBuilder(message);
                for (Object arg : args) {
                    if ((arg instanceof Throwable)) {
                        Throwable throwable = (Throwable) arg;
                        builder.append('\n');
                        builder.append(Log.getStackTraceString(throwable));
                    } else {
                        builder.append(arg.toString());
                    }
                }
                message = builder.toString();
            }
            printLog(priority, tag, message);
        }
    }

    /**
     * Lets callers without a throws clause call appendToLogFile; a checked exception still reaches
     * them, where LogWriterThread counts it as a failure.
     */
    public static void writeLogFile(String message, int level, boolean flush) {
        try {
            appendToLogFile(message, level, flush);
        } catch (Throwable error) {
            throw rethrowUnchecked(error);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original exception is thrown unchanged;
        // the return type only lets callers write "throw" in front of the call.
        throw (T) thrown;
    }


    public static String formatLog(String tag, Object[] args, StringBuilder builder) {
        return buildLogString(tag, args, builder);
    }


    /**
     * Produces "|arg|arg|tag": with args {"x", null} and tag "T" the result is "|x|(null)|T". Null
     * or empty args give "" with no tag. A builder passed in is appended to, not cleared, so
     * callers reusing one must clear it first.
     */
    public static String buildLogString(String tag, Object[] args, StringBuilder builder) {
        if ((args == null) || (args.length == 0)) {
            return "";
        }
        int count = args.length;
        StringBuilder target = builder;
        if (builder == null) {
            target = new StringBuilder(250);
        }
        int index = 0;
        while (index < count) {
            Object arg = args[index];
            target.append("|");
            if (arg != null) {
                if ((arg instanceof Throwable)) {
                    target.append(stackTraceToString((Throwable) arg));
                } else {
                    target.append(arg.toString());
                }
            } else {
                target.append("(null)");
            }
            index += 1;
        }
        try {
            target.append("|");
            target.append(tag);
            return target.toString();
        } catch (Exception ignored) {
        }
        return target.toString();
    }

    /**
     * Static synchronized, so the class lock serializes every change to logCache and the file
     * writes.
     */
    public static synchronized void appendToLogFile(String message, int level, boolean flush)
            throws Exception {
        // Once the buffer holds more than 20480 characters it is replaced by a marker line and the
        // current message is dropped.
        if (logCache.length() > 20480) {
            logCache.setLength(0);
            logCache.append("Log mLogCache suspend");
            return;
        }
        // Formats the time at most once per second; calls within the same second reuse the cached
        // string.
        if ((cachedTimeString == null) || (System.currentTimeMillis() - cachedTimeMillis > 1000L)) {
            cachedTimeString = formatTime(System.currentTimeMillis(), "dd kk:mm:ss");
            cachedTimeMillis = System.currentTimeMillis();
        }
        // Each buffered line is "time|versionName.versionCode|message" followed by CRLF.
        logCache.append(cachedTimeString);
        logCache.append("|");
        logCache.append(getVersionName());
        logCache.append(".");
        logCache.append(getVersionCode());
        logCache.append("|");
        logCache.append(message);
        logCache.append("\r\n");
        // Writes when the buffer passes 10240 characters or on a flush; the file name holds the
        // encryption prefix, the process name and the month and day, so each process gets one file
        // per day.
        if ((logCache.length() > 10240) || (flush)) {
            resolveProcessName();
            String path = new StringBuffer(100).append(FileUtil.getSubDirPath("src_log/java"))
                    .append(LogFlags.encryptLog ? "encrypt_wwlog_" : "wwlog_")
                    .append(processName).append("_").append(formatTime(System.currentTimeMillis(), "MMdd")).append(".log").toString();
            File logFile = new File(path);

            boolean written = LogFlags.encryptLog
                    ? FileUtil.writeFileEncrypted(logFile, logCache.toString().getBytes(StandardCharsets.UTF_8), true)
                    : FileUtil.writeFile(logFile, logCache.toString().getBytes(StandardCharsets.UTF_8), true);
            // The buffer is cleared whether or not the write worked; after a failure the marker
            // text becomes the start of the next batch.
            logCache.setLength(0);
            if (!written) {
                logCache.append("Log writeSDFileEncrpte fail");
            }
        }
    }


    /**
     * A daily file path with the "tm_wwlog_" prefix and no process name, handed to
     * FileUtil.ensureFile before it is returned.
     */
    public static String buildTmLogPath() {
        String path = new StringBuffer().append(FileUtil.getSubDirPath("src_log/java")).append("tm_wwlog_")
                .append(formatTime(System.currentTimeMillis(), "MMdd")).append(".log").toString();
        FileUtil.ensureFile(path);
        return path;
    }


    /**
     * Values below 1 mean not yet known, so the package lookup is retried on each call until it
     * gives a positive code; a failed lookup leaves 0.
     */
    public static int getVersionCode() {
        if (versionCode < 1) {
            try {
                String packageName = WwUtil.appContext.getPackageName();
                versionCode = WwUtil.appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (Throwable ignored) {
            }
        }
        return versionCode;
    }


    /**
     * Caches only a non-empty name; on failure the warning is logged and the previous value, null
     * or empty, is returned.
     */
    public static String getVersionName() {
        if ((versionName != null) && (versionName.length() > 0)) {
            return versionName;
        }
        String packageName = WwUtil.appContext.getPackageName();
        try {
            versionName = WwUtil.appContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return versionName;
        } catch (Throwable error) {
            logWarnDev("log", error);
        }
        return versionName;
    }


    /**
     * Runs only while processName is empty. A name containing "push", "xg_service_v2" or "daemon"
     * past its first character maps to that word; otherwise the text after the last colon is used,
     * so "app:remote" gives "remote" and "app" gives "forground".
     */
    public static void resolveProcessName() {
        if ((processName == null) || (processName.length() <= 0)) {
            String name = WwUtil.getSelfProcessName();
            if ((name != null) && (name.length() > 0)) {
                if (name.indexOf("push") > 0) {
                    processName = "push";
                } else if (name.indexOf("xg_service_v2") > 0) {
                    processName = "xg_service_v2";
                } else if (name.indexOf("daemon") > 0) {
                    processName = "daemon";
                } else {
                    try {
                        int index = name.lastIndexOf(":");
                        String suffix;
                        if (index < 0) {
                            suffix = null;
                        } else {
                            suffix = name.substring(index + 1);
                        }
                        if ((suffix != null) && (suffix.length() > 0)) {
                            processName = suffix;
                        } else {
                            processName = "forground";
                        }
                    } catch (Exception ignored) {
                        processName = "forground";
                    }
                }
            }
        }
        // Also covers getSelfProcessName returning null or an empty name.
        if ((processName == null) || (processName.length() <= 0)) {
            processName = "forground";
        }
    }


    /**
     * Returns a fixed string when formatting throws.
     */
    public static String formatTime(long timeMillis, String format) {
        String formatted;
        try {
            formatted = DateFormat.format(format, timeMillis).toString();
            return formatted;
        } catch (Exception ignored) {
            formatted = "140212";
        }
        return formatted;
    }


    /**
     * Encodes as UTF-8; any failure, such as a null value, returns a fixed marker string instead.
     */
    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Throwable ignored) {
        }
        return "check-log-bad-url";
    }

    /**
     * Handles write requests one at a time on its own looper, in the order they were sent.
     * failCount is static, so it is shared by every instance.
     */
    public static class LogWriterThread extends HandlerThread implements Handler.Callback {
        public static int failCount;
        public StringBuilder logBuilder = new StringBuilder(1024);
        public Handler handler;
        public final int writeMessageWhat = 1;

        public LogWriterThread(String name) {
            super(name);
        }


        public void enqueue(String tag, Object[] args, int level, String message) {
            try {
                // After more than three failed writes, every later line is dropped here.
                if (failCount > 3) {
                    return;
                }
                if (message == null) {
                    this.logBuilder.setLength(0);
                    message = Logger3.formatLog(tag, args, this.logBuilder);
                }
                if (message == null) {
                    return;
                }
                // The handler is made on first use; getLooper waits until the started thread has
                // its looper ready.
                if (this.handler == null) {
                    this.handler = new Handler(getLooper(), this);
                }
                // what 1 marks a write request, arg1 carries the level and obj the finished text.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = message;
                msg.arg1 = level;
                this.handler.sendMessage(msg);
                return;
            } catch (Exception error) {
                Logger3.logError("gyz", error);
            }
        }


        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    // Flush is off, so lines collect in logCache until it passes 10240 characters.
                    Logger3.writeLogFile((String) msg.obj, msg.arg1, false);
                } catch (Throwable ignored) {
                    failCount += 1;
                }
            }
            return true;
        }
    }

    /**
     * Writes each monitor record on its own thread; the file name includes the time to the second,
     * so records from the same second share a file.
     */
    public static class MonitorThread extends HandlerThread implements Handler.Callback {
        public Handler handler;

        public MonitorThread(String name) {
            super(name);
        }


        public void enqueueMonitor(String message, long value) {
            try {
                if (this.handler == null) {
                    this.handler = new Handler(getLooper(), this);
                }
                // Message, then the value boxed as a Long; handleMessage reads them back in this
                // order.
                Object[] payload = new Object[2];
                payload[0] = message;
                payload[1] = Long.valueOf(value);
                Message msg = Message.obtain();
                msg.obj = payload;
                this.handler.sendMessage(msg);
                return;
            } catch (Throwable ignored) {
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                Object[] payload = (Object[]) msg.obj;
                String content = (String) payload[0];
                long value = ((Long) payload[1]).longValue();
                String path = new StringBuffer(WwUtil.dirProvider.getLogDir()).append("wwlog_").append("monitor_").append(Logger3.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss")).append(".log").toString();
                // The line layout is
                // time|manufacturer|model|SDK|versionName.versionCode|package|value|message, ended
                // by CRLF.
                String line = new StringBuffer().append(Logger3.formatTime(System.currentTimeMillis(), "yyyyMMdd kk:mm:ss")).append("|").append(WwUtil.getManufacturer()).append("|").append(WwUtil.getDeviceModel()).append("|").append(WwUtil.getSdkVersion()).append("|").append(Logger3.getVersionName()).append(".").append(Logger3.getVersionCode()).append("|").append(WwUtil.processPackageName).append("|").append(value).append("|").append(content).append("\r\n").toString();
                FileUtil.writeFile(new File(path), line.getBytes(StandardCharsets.UTF_8), true);
            } catch (Throwable ignored) {
            }
            return true;
        }
    }

    /**
     * Defaults: output off, asynchronous writes, encrypted log files.
     */
    public static class LogFlags {
        public static boolean enabled = false;
        public static boolean syncWrite = false;
        public static boolean encryptLog = true;
        public static boolean extraFlag = false;
        public static boolean debugLogEnabled = false;
    }

    // ---- the other names the callers use, each handed to the level method it tells

    public static void info(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void i(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void notice(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void event(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void logEvent(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void logWithTag(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void logArgs(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void logWithArgs(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void logObject(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void logDetail(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void logValues(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void logAll(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void logArray(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void logPayload(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void infoDev(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void print(String tag, Object... args) {
        logInfo(tag, args);
    }

    public static void debug(String tag, Object... args) {
        logDebug(tag, args);
    }

    public static void d(String tag, Object... args) {
        logDebug(tag, args);
    }

    public static void trace(String tag, Object... args) {
        logDebug(tag, args);
    }

    public static void logTrace(String tag, Object... args) {
        logDebug(tag, args);
    }

    public static void v(String tag, Object... args) {
        logVerbose(tag, args);
    }

    public static void verbose(String tag, Object... args) {
        logVerbose(tag, args);
    }

    public static void warn(String tag, Object... args) {
        logWarnDev(tag, args);
    }

    public static void logWarning(String tag, Object... args) {
        logWarnDev(tag, args);
    }

    public static void error(String tag, Object... args) {
        logAssert(tag, args);
    }

    public static void e(String tag, Object... args) {
        logAssert(tag, args);
    }

    public static void logException(String tag, Object... args) {
        logAssert(tag, args);
    }

    public static void logThrowable(String tag, Object... args) {
        logAssert(tag, args);
    }

    public static void logWithThrowable(String tag, Object... args) {
        logAssert(tag, args);
    }

    public static void log(String tag, Object... args) {
        logInfo(tag, args);
    }

    /** A line at the android.util.Log priority given. */
    public static void log(int priority, String tag, Object... args) {
        // Same mapping as println, reached through the priority overload.
        println(priority, tag, args);
    }

    /**
     * Priorities of 2 or less, 0 and negatives included, go to verbose; 6 and above, such as 7, go
     * to logAssert, unlike the Logger2 callback, which sends unknown values to debug.
     */
    public static void println(int priority, String tag, Object... args) {
        if (priority <= 2) {
            logVerbose(tag, args);
        } else if (priority == 3) {
            logDebug(tag, args);
        } else if (priority == 4) {
            logInfo(tag, args);
        } else if (priority == 5) {
            logWarnDev(tag, args);
        } else {
            logAssert(tag, args);
        }
    }

    /**
     * A call with a single Throwable after the tag picks logError(String, Throwable) instead,
     * since Java prefers the non-varargs overload.
     */
    public static void logError(String tag, Object... args) {
        logAssert(tag, args);
    }

    /**
     * A call with one String after the tag picks logWarn(String, String), which prints straight to
     * the Android log instead of going through AppLogger.
     */
    public static void logWarn(String tag, Object... args) {
        logWarnDev(tag, args);
    }

    /** "Class.method(File:line)" of the caller. */
    public static String where() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length < 2) {
            return "";
        }
        StackTraceElement caller = stack[1];
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName()
                + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
    }

    /** The caller's method name. */
    public static String currentMethod() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Index 1 is the caller's frame, as in where.
        return stack.length < 2 ? "" : stack[1].getMethodName();
    }

    /** A line at the android.util.Log priority given. */
    public static void logArgs(int priority, String tag, Object... args) {
        println(priority, tag, args);
    }

    /** A line with its throwable, at the android.util.Log priority given. */
    public static void logWithThrowable(int priority, String tag, Object... args) {
        println(priority, tag, args);
    }

    /** An error line at the android.util.Log priority given. */
    public static void error(int priority, String tag, Object... args) {
        println(priority, tag, args);
    }

    /** A detail line at the android.util.Log priority given. */
    public static void logDetail(int priority, String tag, Object... args) {
        println(priority, tag, args);
    }

    /** Logs the values at the level (android.util.Log priorities). */
    public static void logLevel(int priority, String tag, Object... args) {
        log(priority, tag, args);
    }

    public static void logAtLevel(int priority, String tag, Object... args) {
        log(priority, tag, args);
    }

    public static void DEBUG(String tag, Object... args) {
        // Log.DEBUG is 3, so this ends in logDebug.
        log(android.util.Log.DEBUG, tag, args);
    }

    /** Logs at the priority, a throwable among the args included. */
    public static void logThrowable(int priority, String tag, Object... args) {
        log(priority, tag, args);
    }

    /** A line with a throwable at the android.util.Log priority given. */
    public static void logThrowable(int priority, String tag, String msg, Throwable t) {
        // Packs the message and throwable as two separate arguments.
        println(priority, tag, new Object[]{msg, t});
    }

    /** Logs at the given level (2 verbose, 3 debug, 4 info, 5 warn, 6 and up assert). */
    public static void logWithArgs(int level, String tag, Object... args) {
        // Same mapping as println: 2 or less verbose, 3 debug, 4 info, 5 warn, anything higher
        // assert.
        if (level <= 2) {
            logVerbose(tag, args);
        } else if (level == 3) {
            logDebug(tag, args);
        } else if (level == 4) {
            logInfo(tag, args);
        } else if (level == 5) {
            logWarnDev(tag, args);
        } else {
            logAssert(tag, args);
        }
    }

    public static void logObject(int level, String tag, Object... args) {
        logWithArgs(level, tag, args);
    }

    public static void logException(int level, String tag, Object... args) {
        logWithArgs(level, tag, args);
    }

    /** An error at the priority (5 warn, 6 error) with its parts. */
    public static void logError(int priority, String tag, Object... args) {
        // Goes through logArgs(int, ...) to println, so 5 ends in warn and 6 in logAssert.
        logArgs(priority, tag, args);
    }
}
