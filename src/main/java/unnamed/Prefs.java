/*
 * Gets app-private SharedPreferences by name from WwUtil.appContext, which must be set first.
 * edit(name) makes a new editor whose changes stay unsaved until committed or applied.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wework.common.utils.WwUtil;

/** The app's settings files by name. */
public final class Prefs {
    private Prefs() {
    }

    public static SharedPreferences get(String name) {
        return WwUtil.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit(String name) {
        return get(name).edit();
    }
}
