package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwAllconfig;

import stubs.engine.EngineStore;

/**
 * New versions: the server names the newest version code in the system config ("android_latest_version"); a
 * newer one than the installed build is an update. The update marks (bit flags, "update.flags") say where the
 * "new version" badge still shows.
 */
public class VersionUpdateManager {
    private static final String KEY_FLAGS = "update.flags";

    public static WwAllconfig.systemconfig getUpdateInfo() {
        return SettingEngine.getSystemConfig();
    }

    public static boolean hasUpdate() {
        return SettingEngine.getSystemConfigInt("android_latest_version") > WwUtil.getBuildCode();
    }

    public static boolean isUpdateFlagShow(int flag) {
        return (EngineStore.get().getLong(KEY_FLAGS, 0) & flag) != 0;
    }

    public static void setUpdateFlagShow(int flag) {
        long flags = EngineStore.get().getLong(KEY_FLAGS, 0) | flag;
        EngineStore.get().putSetting(KEY_FLAGS, String.valueOf(flags));
    }

    /** Tells the listener whether an update is out; autoSkipTimely: a check made already today is not repeated. */
    public static void checkVersionUpdate(VersionUpdateListener listener, boolean autoSkipTimely) {
        long today = System.currentTimeMillis() / 86_400_000L;
        if (autoSkipTimely && EngineStore.get().getLong("update.checkDay", -1) == today) {
            return;
        }
        EngineStore.get().putSetting("update.checkDay", String.valueOf(today));
        if (listener != null) {
            listener.onResult(hasUpdate());
        }
    }

    /** Tells the user about an update; asked by the user (fromUser) with none out, says the app is up to date. */
    public static void showUpdateDialog(Context context, boolean force, boolean fromUser) {
        if (hasUpdate()) {
            DialogHelper.showAlert(context, null, WwUtil.getStringRes(com.tencent.wework.R.string.setting_update_available),
                    WwUtil.getStringRes(com.tencent.wework.R.string.setting_update_ok), force ? null : WwUtil.getStringRes(com.tencent.wework.R.string.setting_update_later), null);
        } else if (fromUser) {
            ToastUtil.showToastText(WwUtil.getStringRes(com.tencent.wework.R.string.setting_update_latest));
        }
    }
}
