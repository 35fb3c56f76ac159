/*
 * Gets app-private SharedPreferences by name from WwUtil.appContext, which must be set before any
 * call. Each getEditor call makes a new editor, so changes must be applied or committed on that
 * same editor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wework.common.utils.WwUtil;

/** The app's named preference files. */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    public static SharedPreferences getPreferences(String name) {
        return WwUtil.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(String name) {
        return getPreferences(name).edit();
    }
}
