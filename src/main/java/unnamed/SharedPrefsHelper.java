/*
 * Opens a preferences file by name in private mode through the shared app context, so callers need
 * no Context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wework.common.utils.WwUtil;

/** The app's private shared preferences by name. */
public final class SharedPrefsHelper {
    private SharedPrefsHelper() {
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return WwUtil.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
