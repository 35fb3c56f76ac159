package unnamed;

import android.content.Context;

/** Loads a native library by its name through the app's library loader; false when it can't be loaded. */
public final class NativeLibLoader {
    private NativeLibLoader() {
    }

    public static boolean load(String name, Context context) {
        try {
            com.tencent.wework.soload.SoLoadProxy.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            WwLog.logWarnDev("NativeLibLoader", "load ", name, t);
            return false;
        }
    }
}
