/*
 * Keeps an in-memory count for each report name and logs every report with its running count. Each
 * public method builds a name (fixed, or made from a key, an attachment type or the caller's
 * event) and a detail text, then hands both to count. That method is the one place that touches
 * the shared map and the log. Most int and string parameters are accepted but go into neither the
 * name nor the detail. Counts live only in the process and nothing here resets them.
 */
package unnamed;

import com.tencent.qqmail.utilities.log.QMLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The mail module's download statistics: each report is counted under its name and logged. */
public final class StatReporter {
    /**
     * Map from report name to how many reports were made; merge in count keeps each increment
     * atomic across threads.
     */
    private static final Map<String, Integer> COUNTS = new ConcurrentHashMap<>();

    private StatReporter() {
    }

    private static void count(String name, String detail) {
        // merge stores 1 for a new name or adds 1 to the existing total, and returns the new
        // total.
        int n = COUNTS.merge(name, 1, Integer::sum);
        // A second file download success from source "s" with ext "pdf" logs
        // "file_download_success #2 s pdf".
        QMLog.log(4, "StatReporter", name + " #" + n + " " + detail);
    }

    /** How many reports of the name were made. */
    public static int getCount(String name) {
        // A name that was never reported reads as 0.
        return COUNTS.getOrDefault(name, 0);
    }

    public static void report(int key, int value, String a, String b, String c, String d, String e, String source, String ext, String detail) {
        // Counted under "report_" plus the key, so key 7 becomes "report_7"; value and the five
        // lettered strings are dropped.
        count("report_" + key, source + " " + ext + " " + detail);
    }

    public static void reportXmailDownloadSuccess(int key, int value, String a, String b, String c, String d, String e, String source, String ext, String detail) {
        // Success reports log only source and ext, without the detail.
        count("xmail_download_success", source + " " + ext);
    }

    public static void reportFileDownloadSuccess(int key, int value, String a, String b, String c, String d, String e, String source, String ext, String detail) {
        count("file_download_success", source + " " + ext);
    }

    public static void reportOtherDownloadSuccess(int key, int value, String a, String b, String c, String d, String e, String source, String ext, String detail) {
        count("other_download_success", source + " " + ext);
    }

    public static void reportXmailDownloadFail(int key, int value, String a, String b, String c, String d, String e, String source, String ext, String detail) {
        // Failure reports add the detail after source and ext.
        count("xmail_download_fail", source + " " + ext + " " + detail);
    }

    public static void reportFileDownloadFail(int key, int value, String a, String b, String c, String d, String e, String source, String ext, String detail) {
        count("file_download_fail", source + " " + ext + " " + detail);
    }

    public static void reportOtherDownloadFail(int key, int value, String a, String b, String c, String d, String e, String source, String ext, String detail) {
        count("other_download_fail", source + " " + ext + " " + detail);
    }

    public static void reportDownloadComplete(int attachType) {
        // Each attachment type gets its own count, e.g. type 2 counts as "download_complete_2".
        count("download_complete_" + attachType, "");
    }

    public static void reportDownloadFailDetail(int attachType, String detail) {
        count("download_fail_" + attachType, detail);
    }

    public static void reportAttachFailEvent(int a, long b, String c, int d, String event, int key, int value, String module,
            String path, int e, int code, String desc, String url) {
        // Counted under the caller's event string; the log text joins module, path, code and desc.
        count(event, module + " " + path + " " + code + " " + desc);
    }

    /** Counts an event of a mail domain. */
    public static void reportDomain(String event, String domain) {
        count(event, domain);
    }

    /** Counts an event given as its values (the first names it). */
    public static void logEvent(Object[] values) {
        // The array needs at least one element, because the first element names the count; a null
        // element prints as "null".
        StringBuilder detail = new StringBuilder();
        for (int i = 1; i < values.length; i++) {
            detail.append(values[i]).append(' ');
        }
        // For {"open", 3, "inbox"} this counts "open" with the detail "3 inbox".
        count(String.valueOf(values[0]), detail.toString().trim());
    }

    /**
     * Successes and errors both count under "report_" plus the key, so one key's successes and
     * errors share a single count.
     */
    public static void reportSuccess(int key, int value, String a, String b, String c, String d, String e, String source, String ext, String detail) {
        report(key, value, a, b, c, d, e, source, ext, detail);
    }

    public static void reportError(int key, int value, String a, String b, String c, String d, String e, String source, String ext, String detail) {
        report(key, value, a, b, c, d, e, source, ext, detail);
    }
}
