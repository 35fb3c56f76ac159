package unnamed;

import android.app.Activity;

import com.tencent.wework.common.views.dialog.WWProgressDialog;

/**
 * The sign-out behind the progress dialog (the logout reason 8 asks for it): the account signs out and the login
 * screen opens from the activity; the dialog goes once the sign-out is under way.
 */
public class LogoutDialogTask implements Runnable {
    private final WWProgressDialog progressDialog;
    private final Activity activity;
    private final String logoutMsg;

    public LogoutDialogTask(WWProgressDialog progressDialog, Activity activity, String logoutMsg) {
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.logoutMsg = logoutMsg;
    }

    @Override
    public void run() {
        Logger3.info("AccountHelp", "LogoutDialogTask", logoutMsg);
        AccountHelper.logoutAndLaunchLogin(activity);
        try {
            progressDialog.dismiss();
        } catch (Throwable ex) {
        }
    }
}
