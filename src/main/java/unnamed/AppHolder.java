/*
 * One eagerly created shared instance returns WwUtil.appContext, read at each call rather than
 * copied.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

/** Hands out the application context. */
public final class AppHolder {

    private static final AppHolder INSTANCE = new AppHolder();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // Yields null while that field is still unset.
        return WwUtil.appContext;
    }
}
