/*
 * Shows the privacy update dialog, with the server's message, on the page given at construction,
 * but only when the contract update check succeeds (code 0) and reports that an update is needed.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.foundation.callback.ICheckNationContractUpdateCallback;

/** An updated overseas contract is put before the user on the page that asked. */
public class NationContractCallback implements ICheckNationContractUpdateCallback {
    private final ActivityLifecycleManager manager;
    private final Activity activity;

    public NationContractCallback(ActivityLifecycleManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onResult(int errorCode, boolean needUpdate, String message) {
        Logger3.info("NationContractCallback", errorCode, needUpdate);
        // No dialog is shown on a finishing page or a null page, nor after a failed check.
        if (errorCode == 0 && needUpdate && activity != null && !activity.isFinishing()) {
            manager.showPrivacyUpdateDialog2(activity, StringRes4.privacyTitle, message);
        }
    }
}
