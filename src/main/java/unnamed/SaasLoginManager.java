package unnamed;

import android.content.Context;

import stubs.engine.EngineStore;

/**
 * Checks the SaaS sign-in an action (scene) needs: an account signed in to its SaaS corp passes
 * (code 0); otherwise the callback hears 1.
 */
public class SaasLoginManager {
    private static final SaasLoginManager INSTANCE = new SaasLoginManager();

    public static SaasLoginManager get() {
        return INSTANCE;
    }

    public static SaasLoginManager getInstance() {
        return INSTANCE;
    }

    public void checkSaasLoginWithSence(Context context, int scene, SaasLoginCallback callback) {
        boolean signedIn = AccountManager2.getSaasVid() != 0 || EngineStore.get().getBool("account.saasSignedIn", false);
        if (callback != null) {
            callback.onResult(signedIn ? 0 : 1, scene, "", null);
        }
    }

    public boolean isSaasLogin() {
        return AccountManager2.getSaasVid() != 0;
    }

    public boolean isSaasHalfLogin() {
        return !isSaasLogin() && EngineStore.get().getLong("saas.bind_vid", 0) != 0;
    }

    /** Signed in to the SaaS side with its own account (not just bound to it). */
    public boolean isSaasRealLogin() {
        return isSaasLogin();
    }

    /** Asks which sign-in to use: the SaaS upgrade (0) or none (1); the callback hears the choice. */
    public void showSaasLoginChooseDialog(android.app.Activity activity, final ShowLoginChooseCallback callback) {
        CharSequence[] items = {com.tencent.wework.common.utils.WwUtil.getString(StringRes10.saas_login_upgrade),
                com.tencent.wework.common.utils.WwUtil.getString(StringRes10.saas_login_later)};
        new android.app.AlertDialog.Builder(activity).setItems(items, (dialog, which) -> callback.onResult(which)).show();
    }

    /** The scenes a call's SaaS sign-in is asked for: accepting, adding members, and inside a meeting (+10 inside the local corp). */
    public static final int SCENE_ACCEPT_VOIP = 1;
    public static final int SCENE_ACCEPT_MEETING = 2;
    public static final int SCENE_ADD_VOIP = 3;
    public static final int SCENE_ADD_MEETING = 4;
    public static final int SCENE_IN_MEETING = 5;
    public static final int SCENE_LOCAL_INTERIOR = 10;

    public int getSenceForAcceptVoipOrMeeting(boolean isMeetingType, boolean isLocalInterior) {
        return (isMeetingType ? SCENE_ACCEPT_MEETING : SCENE_ACCEPT_VOIP) + (isLocalInterior ? SCENE_LOCAL_INTERIOR : 0);
    }

    public int getSenceForClickAddVoipOrMeeting(boolean isMeetingType, boolean isLocalInterior) {
        return (isMeetingType ? SCENE_ADD_MEETING : SCENE_ADD_VOIP) + (isLocalInterior ? SCENE_LOCAL_INTERIOR : 0);
    }

    public int getSenceForSaasLoginInMeeting(boolean isLocalInterior) {
        return SCENE_IN_MEETING + (isLocalInterior ? SCENE_LOCAL_INTERIOR : 0);
    }

    /**
     * Signs the cloud-service side in with the local account by itself: with the cloud service on and an account
     * signed in, the SaaS vid is the account's (code 0); otherwise code 1.
     */
    public void autoLoginSaas(final AutoLoginSaasCallback callback) {
        long vid = EngineStore.get().accountVid();
        final boolean ok = vid != 0 && com.tencent.weworklocal.foundation.utils.CloudServiceUtil.isCouldServiceOpen();
        if (ok) {
            EngineStore.get().putSetting("account.saasVid", String.valueOf(vid));
            EngineStore.get().putSetting("account.saasSignedIn", "true");
        }
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.onResult(ok ? 0 : 1, 0, ok ? "" : "cloud service not open", null));
        }
    }

    /** The same account signed in again: its cloud-service sign-in (when it had one) is marked live again. */
    public void recoveryLoginSaas() {
        if (EngineStore.get().getLong("account.saasVid", 0L) != 0L) {
            EngineStore.get().putSetting("account.saasSignedIn", "true");
        }
    }
}
