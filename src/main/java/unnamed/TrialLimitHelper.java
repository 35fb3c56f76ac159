package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.WwUtil;

import stubs.engine.EngineStore;

/**
 * The limits a trial corp's members meet when they publish: the corp's trial state is the engine's
 * (settings "corp.trial", "corp.trialExpired"); an expired trial may not publish at all.
 */
public class TrialLimitHelper {
    private static final TrialLimitHelper INSTANCE = new TrialLimitHelper();

    public static TrialLimitHelper getInstance() {
        return INSTANCE;
    }

    public boolean isTrialCorp() {
        return EngineStore.get().getBool("corp.trial", false);
    }

    /** False (and the user is told) when the corp's trial is over. */
    public boolean checkPublishPermission(Activity activity) {
        if (isTrialCorp() && EngineStore.get().getBool("corp.trialExpired", false)) {
            DialogHelper.showConfirmDialog(activity, null, WwUtil.getStringRes(com.tencent.wework.R.string.moments_trial_expired),
                    WwUtil.getStringRes(StringIds.confirm), null, (dialog, which) -> dialog.dismiss());
            return false;
        }
        return true;
    }

    /** Tells the user the trial's send quota is used up (canSendCnt: what the quota allows). */
    public void showSendLimitTip(Activity activity, int canSendCnt) {
        DialogHelper.showConfirmDialog(activity, null, WwUtil.formatStringRes(com.tencent.wework.R.string.moments_trial_send_limit, canSendCnt),
                WwUtil.getStringRes(StringIds.confirm), null, (dialog, which) -> dialog.dismiss());
    }
}
