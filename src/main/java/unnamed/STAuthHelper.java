package unnamed;

import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;

/**
 * Pages of the SaaS service (hosts in setting "web.saas.hosts"): those in "web.saas.st_hosts" get
 * the user's ticket ("wwst"), the others only the user id ("vid").
 */
public final class STAuthHelper {
    private STAuthHelper() {
    }

    public static boolean isSaasUrl(String url) {
        return AuthHelper.hostIn(url, "web.saas.hosts");
    }

    public static boolean needsSt(String url) {
        return AuthHelper.hostIn(url, "web.saas.st_hosts");
    }

    public static void authNoSt(String url, long userId, ICommonStringCallback callback) {
        if (url == null || userId == 0) {
            callback.onResult(1, url);
            return;
        }
        callback.onResult(0, AuthHelper.withParam(url, "vid", String.valueOf(userId)));
    }

    public static void authWithSt(String url, WwLoginKeys.LoginKeys keys, STAuthCallback callback) {
        callback.onUrlAuthed(AuthHelper.withTicket(url, keys), keys);
    }
}
