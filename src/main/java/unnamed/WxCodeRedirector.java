package unnamed;

import android.net.Uri;

/**
 * Takes over the codes of programs that the app opens itself instead of the mini-program runtime. The app opens no
 * program of its own, so every code goes on to the runtime.
 */
public final class WxCodeRedirector {
    public static final WxCodeRedirector instance = new WxCodeRedirector();

    /** True when the code was opened here. */
    public boolean tryRedirect(String username, String appid, Uri uri) {
        return false;
    }
}
