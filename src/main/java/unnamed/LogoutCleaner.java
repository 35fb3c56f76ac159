package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** What a sign-out leaves behind: the account's cached login ticket and the drafts kept in the app's settings. */
public final class LogoutCleaner {
    private LogoutCleaner() {
    }

    public static void clean() {
        stubs.engine.EngineStore.get().putSetting("login.st", "");
        WwUtil.appContext.getSharedPreferences("account_cache", android.content.Context.MODE_PRIVATE).edit().clear().apply();
    }
}
