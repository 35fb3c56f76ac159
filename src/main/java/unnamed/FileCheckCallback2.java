package unnamed;

import android.content.Context;

/**
 * Hears the file check of one file as a view shows it. States: 0 checking, 1 passed, 3 failed, 9 the file's
 * information (nothing checked yet); any other state shows nothing of the check.
 */
public abstract class FileCheckCallback2 extends FileCheckRetryCallback {
    public final Context context;
    public FileCheckResult checkResult;

    public FileCheckCallback2(Context context) {
        this.context = context;
    }

    public void bindResult(FileCheckResult result) {
        checkResult = result;
    }

    public void onPass() {
    }

    public void onCheckError(String reason) {
    }

    public void onCheckDoing(String tip) {
    }

    public void onNone() {
    }

    /** Shows the check's dialog (go on, or check again). */
    public void showDialog() {
    }

    public void onStateChange(int state) {
        switch (state) {
            case 0:
                onCheckDoing(null);
                break;
            case 1:
                onPass();
                break;
            case 3:
                onCheckError(context.getString(com.tencent.wework.R.string.file_check_other_error_title));
                break;
            default:
                onNone();
                break;
        }
    }

    /** A verdict heard from the registry: a failed file shows its error; a row hears it as passed or warned. */
    @Override
    public void onCheckResult(boolean passed) {
        if (!passed) {
            onStateChange(3);
            onCheckWarning(context.getString(com.tencent.wework.R.string.file_check_other_error_title));
        } else {
            onCheckPassed(context.getString(com.tencent.wework.R.string.file_check_passed));
        }
    }

    /** The check could not be made: a row hears the error code. */
    @Override
    public void onError(int errorCode) {
        onCheckError(errorCode);
    }

    /** The task whose verdict this callback shows; null hears no more verdicts. */
    public void setTaskKey(FileCheckResult key) {
        bindResult(key);
    }

    public FileCheckResult getTaskKey() {
        return checkResult;
    }

    /** A row's file passed: text tells so. */
    public void onCheckPassed(String text) {
    }

    /** A row's file did not pass: text tells so. */
    public void onCheckWarning(String text) {
    }

    /** A row shows its file again without a verdict. */
    public void onCheckReset() {
    }

    /** The check could not be made, so the row shows no verdict. */
    public void onCheckError(int errorCode) {
        onCheckReset();
    }
}
