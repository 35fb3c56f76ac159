package unnamed;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebLauncher;

import stubs.engine.EngineStore;

/** Pages opened from a scanned code. */
public final class QrJumpUtil {
    private QrJumpUtil() {
    }

    /** The code's host is one the app rewrites to its own (setting "web.qrjump.replace_hosts", comma separated). */
    public static boolean isNeedReplaceHost(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        for (String h : EngineStore.get().getSetting("web.qrjump.replace_hosts", "").split(",")) {
            if (h.trim().equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    /** The page needs the user's ticket (a page of the ticket hosts). */
    public static boolean isNeedSt(String url) {
        return AuthHelper.isStUrl(url);
    }

    /** Opens the code's page in the web screen (in a task of its own: it may come from the application). */
    public static void startWebActivity(String url) {
        JsWebLauncher.openUrlWithFlags(WwUtil.appContext, "", url, 0, true);
    }
}
