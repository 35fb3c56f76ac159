package unnamed;

import com.tencent.qqmail.protocol.DataCollector;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the mail images and files that failed to load, by kind and account, and logs each
 * failure with its running count as an event.
 */
public final class ImageStatistics {

    private static final ConcurrentHashMap<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    private ImageStatistics() {
    }

    private static void count(String kind, int accountId) {
        int n = COUNTS.computeIfAbsent(kind + ":" + accountId, k -> new AtomicInteger()).incrementAndGet();
        DataCollector.logDetailEvent("DetailEvent_Image_" + kind, accountId, n, "");
    }

    /** An image of a mail body (the viewfile CGI) failed. */
    public static void logViewFileError(int accountId) {
        count("ViewFileError", accountId);
    }

    /** An attachment's thumbnail failed. */
    public static void logThumbnailError(int accountId) {
        count("ThumbnailError", accountId);
    }

    public static void countXmailFail(int accountId) {
        count("XmailFail", accountId);
    }

    public static void countFileFail(int accountId) {
        count("FileFail", accountId);
    }

    public static void countFtnFail(int accountId) {
        count("FtnFail", accountId);
    }

    public static void countWxFail(int accountId) {
        count("WxFail", accountId);
    }

    /** A large attachment's expiry time was asked of the server (kind 0: from the reader). */
    public static void reportExpireQuery(int kind) {
        count("ExpireQuery" + kind, 0);
    }

    /** A report run counted under its screen category (10 every run, 11 to 14 by DeviceInfo). */
    public static void reportCategory10(int accountId) {
        count("Category10", accountId);
    }

    public static void reportCategory11(int accountId) {
        count("Category11", accountId);
    }

    public static void reportCategory12(int accountId) {
        count("Category12", accountId);
    }

    public static void reportCategory13(int accountId) {
        count("Category13", accountId);
    }

    public static void reportCategory14(int accountId) {
        count("Category14", accountId);
    }

    public static void reportSummary(int accountId) {
        count("Summary", accountId);
    }
}
