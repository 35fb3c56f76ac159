package unnamed;

import android.app.Activity;

/** Whether the member may use moments now: the trial corp's limits (kept by TrialLimitHelper). */
public class MomentsAccessHelper {
    private static final MomentsAccessHelper INSTANCE = new MomentsAccessHelper();

    public static MomentsAccessHelper getInstance() {
        return INSTANCE;
    }

    /** False (and the user is told) when the corp's trial is over. */
    public boolean checkAccess(Activity activity) {
        return TrialLimitHelper.getInstance().checkPublishPermission(activity);
    }

    public boolean isTrialVersion() {
        return TrialLimitHelper.getInstance().isTrialCorp();
    }

    public void showTrialSendLimit(Activity activity, int canSendCnt) {
        TrialLimitHelper.getInstance().showSendLimitTip(activity, canSendCnt);
    }
}
