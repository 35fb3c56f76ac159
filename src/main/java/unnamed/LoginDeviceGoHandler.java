package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.wework.common.web.JsWebLauncher;

/** The "checklogindevicego" link: opens the page (its "url" parameter) where the new device's sign-in is checked. */
public class LoginDeviceGoHandler {
    public boolean handle(Context context, Uri uri, String from, Object extra) {
        String url = uri == null ? null : uri.getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        JsWebLauncher.openUrl(context, "", UrlHelper.fixUrl(url));
        return true;
    }

    /** The user whose new-device sign-in the page checks (set by the login module). */
    public static final LoginDeviceGoHandler INSTANCE = new LoginDeviceGoHandler();
    private volatile com.tencent.wework.foundation.model.pb.Common.UserInfo userInfo;

    public void setUserInfo(com.tencent.wework.foundation.model.pb.Common.UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
