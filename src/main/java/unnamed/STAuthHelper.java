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

    /**
     * The client session ticket of user vid: error 0 and the ticket for the signed-in user who has one,
     * error 1 and "" otherwise.
     */
    public static void requestCst(ICommonStringCallback callback, Long vid) {
        WwLoginKeys.LoginKeys keys = AccountUtil.getLoginInfo();
        if (vid == null || vid != AccountUtil.getCurrentUserId() || keys == null || keys.st == null || keys.st.length == 0) {
            callback.onResult(1, "");
            return;
        }
        callback.onResult(0, StringChecks.bytesToString(keys.st));
    }

    /** A ticket handed back for user vid: the callback gets it with the login keys when it is the signed-in user's, else without keys. */
    public static void processAuthAndVid(String cst, long vid, STAuthCallback callback) {
        WwLoginKeys.LoginKeys keys = AccountUtil.getLoginInfo();
        boolean own = vid == AccountUtil.getCurrentUserId() && keys != null && keys.st != null
                && StringChecks.bytesToString(keys.st).equals(cst);
        callback.onUrlAuthed(cst, own ? keys : null);
    }
}
