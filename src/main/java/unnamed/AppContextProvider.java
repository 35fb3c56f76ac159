/*
 * One eagerly created shared instance returns WwUtil.appContext, read afresh at each call.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

/** Hands out the application context. */
public final class AppContextProvider {

    private static final AppContextProvider INSTANCE = new AppContextProvider();

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // Not cached here: the result is whatever that field holds at the moment of the call.
        return WwUtil.appContext;
    }
}
