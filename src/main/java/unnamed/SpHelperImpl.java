/*
 * Reads boolean switches from the shared preferences file "sp_helper" through one shared instance.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

/** The app's switches kept on the phone ("sp_helper"). */
public final class SpHelperImpl {
    public static final SpHelperImpl INSTANCE = new SpHelperImpl();

    private SpHelperImpl() {
    }

    public Boolean getBool(String key, Boolean def) {
        // A null default reads as false.
        return WwUtil.appContext.getSharedPreferences("sp_helper", Context.MODE_PRIVATE).getBoolean(key, def != null && def);
    }
}
