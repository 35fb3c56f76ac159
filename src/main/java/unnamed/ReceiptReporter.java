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
}
