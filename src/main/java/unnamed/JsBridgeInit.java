package unnamed;

import android.content.pm.ApplicationInfo;
import android.webkit.WebView;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Process-wide set-up of the page web views, once: a debuggable build lets the desktop's web
 * inspector attach to the pages.
 */
public final class JsBridgeInit {
    private static boolean done;

    private JsBridgeInit() {
    }

    public static synchronized void init() {
        if (done) {
            return;
        }
        done = true;
        boolean debuggable = (WwUtil.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        WebView.setWebContentsDebuggingEnabled(debuggable);
    }
}
