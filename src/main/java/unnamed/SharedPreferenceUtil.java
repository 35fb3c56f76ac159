package unnamed;

import android.content.SharedPreferences;

/** An editor of the app's private shared preferences of the given name. */
public final class SharedPreferenceUtil {
    private SharedPreferenceUtil() {
    }

    public static SharedPreferences.Editor edit(String name) {
        return SharedPrefsHelper.getSharedPreferences(name).edit();
    }
}
