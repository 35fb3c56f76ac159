package unnamed;

import com.tencent.wework.foundation.model.pb.WwLoginKeys;

/** Doc-drive pages: the url with the user's ticket and id, and the keys it was made from. */
public final class DocAuthHelper {
    private DocAuthHelper() {
    }

    public interface AuthUrlCallback {
        void onAuthed(String callbackUrl, WwLoginKeys.LoginKeys loginKeys);
    }

    public static void requestAuthUrl(String url, long userId, AuthUrlCallback callback) {
        WwLoginKeys.LoginKeys keys = AccountUtil.getLoginInfo();
        String authed = AuthHelper.withTicket(url, keys);
        if (authed != null && userId != 0) {
            authed = AuthHelper.withParam(authed, "vid", String.valueOf(userId));
        }
        callback.onAuthed(authed, keys);
    }
}
