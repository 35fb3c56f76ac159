package unnamed;

import com.tencent.qqmail.utilities.log.QMLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which account tasks (by account, vid and task name) are under way, so a task is not started twice; a task
 * that ends is reported done and may run again.
 */
public final class ReceiptReporter {
    private static final Set<String> RUNNING = new HashSet<>();

    private ReceiptReporter() {
    }

    private static String key(int accountId, long wwVid, String task) {
        return accountId + "_" + wwVid + "_" + task;
    }

    public static synchronized boolean isReporting(int accountId, long wwVid, String task) {
        return RUNNING.contains(key(accountId, wwVid, task));
    }

    public static synchronized void markReporting(int accountId, long wwVid, String task) {
        RUNNING.add(key(accountId, wwVid, task));
    }

    public static synchronized void reportSyncDone(int accountId, long wwVid, String task) {
        boolean was = RUNNING.remove(key(accountId, wwVid, task));
        QMLog.log(4, "ReceiptReporter", task + " done " + accountId + " " + wwVid + (was ? "" : " (not running)"));
    }

    /** Forgets every task of the account (it was removed). */
    public static synchronized void clearReceipt(int accountId) {
        RUNNING.removeIf(k -> k.startsWith(accountId + "_"));
    }

    /** A task of the whole account (as loading its calendar list) is under way. */
    public static boolean isTaskRunning(int accountId, String task) {
        return isReporting(accountId, 0, task);
    }

    /** A task of one of the account's folders (as loading a calendar's events) is under way. */
    public static boolean isTaskRunning(int accountId, int folderId, String task) {
        return isReporting(accountId, folderId, task);
    }

    public static void startTask(int accountId, String task) {
        markReporting(accountId, 0, task);
    }

    public static void startTask(int accountId, int folderId, String task) {
        markReporting(accountId, folderId, task);
    }

    public static void finishTask(int accountId, String task) {
        reportSyncDone(accountId, 0, task);
    }

    public static void finishTask(int accountId, int folderId, String task) {
        reportSyncDone(accountId, folderId, task);
    }
}
