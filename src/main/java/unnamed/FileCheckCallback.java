package unnamed;

import com.tencent.wework.foundation.model.pb.Crtxcgi;

/**
 * Hears a file check: building its request (onCheckResult(code, request): -1 with the request to send, 1 nothing to
 * check, 10/11 file problems), the verdict (onResult), a tip to show (onToast); the check it waits for is kept in
 * checkResult.
 */
public abstract class FileCheckCallback extends FileCheckRetryCallback {
    public FileCheckResult checkResult;

    public void setCheckResult(FileCheckResult checkResult) {
        this.checkResult = checkResult;
    }

    /** The verdict: the file passed (or there was nothing to check). */
    public void onResult(boolean passed) {
    }

    public void onToast(int toastId) {
    }

    @Override
    public void onCheckResult(boolean canOpen) {
        onResult(canOpen);
    }

    /** Nothing to check passes; a file problem fails; a request to send waits for its verdict. */
    public void onCheckResult(int code, Crtxcgi.FileCheckChainsReq request) {
        if (code != -1) {
            onResult(code == 1);
        }
    }
}
