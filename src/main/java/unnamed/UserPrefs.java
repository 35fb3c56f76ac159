/*
 * Reads and writes SharedPreferences through one singleton. prefs picks the shared file
 * "user_prefs", or a per-user file named after the current vid, which keeps each account's values
 * apart.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wework.common.utils.WwUtil;

/** The app's settings, in one file for the app and one for each signed-in account (the per-user ones). */
public final class UserPrefs {
    public static final UserPrefs INSTANCE = new UserPrefs();

    private UserPrefs() {
    }

    private SharedPreferences prefs(boolean perUser) {
        // Vid 1001 gives "user_prefs_1001". The name is rebuilt on every call, so the file follows
        // the current account.
        String name = perUser ? "user_prefs_" + AccountManager3.get().getCurrentVid() : "user_prefs";
        return WwUtil.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public Integer getInt(String key, int def, boolean perUser) {
        return prefs(perUser).getInt(key, def);
    }

    public Boolean getBoolean(String key, Boolean def) {
        // A null default reads as false. putBoolean likewise stores null as false, and always in
        // the shared file.
        return prefs(false).getBoolean(key, def != null && def);
    }

    public void putBoolean(String key, Boolean value) {
        prefs(false).edit().putBoolean(key, value != null && value).apply();
    }
}
