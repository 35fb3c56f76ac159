package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Files being saved into the transfer station (save type 1: a mail's attachment): how each answered, saved, failed,
 * to retry (with its fid and code), deleted or expired at the source, or refused with the station full, and the
 * server's last message. It is finished once answers came in; the counts so far stand in it.
 */
public class SaveFileContext {
    private int saveType;
    private int successCount;
    private int failCount;
    private int deletedCount;
    private int expiredCount;
    private boolean quotaFull;
    private String errorMessage = "";
    private final List<String> retryFids = new ArrayList<>();
    private final List<String> retryCodes = new ArrayList<>();

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public synchronized void onItemSuccess() {
        successCount++;
    }

    public synchronized void onItemFail() {
        failCount++;
    }

    public synchronized void onItemDeleted() {
        deletedCount++;
    }

    public synchronized void onItemExpired() {
        expiredCount++;
    }

    public synchronized void onQuotaFull() {
        quotaFull = true;
        failCount++;
    }

    public synchronized void onItemRetry(String fid, String code) {
        retryFids.add(fid);
        retryCodes.add(code);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** The server's codes for the files asked, in order: 0 saved, anything else failed. */
    public void onResult(List<String> fids, List<String> codes, SaveResult result) {
        for (int i = 0; i < fids.size(); i++) {
            if (i < result.retCodes.size() && result.retCodes.get(i) == 0) {
                onItemSuccess();
            } else {
                onItemFail();
            }
        }
    }

    public synchronized boolean isFinished() {
        return successCount + failCount + deletedCount + expiredCount + retryFids.size() > 0;
    }
}
