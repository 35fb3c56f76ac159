package unnamed;

import android.content.Context;
import android.net.Uri;

import com.tencent.wework.common.utils.WwUtil;

/**
 * The "checklogindevicesucc" link: the account confirmed a sign-in on a new device. The sign-in waiting for it
 * hears the ticket the link carries (topic {@link #TOPIC}, code {@link #CODE_CONFIRMED}).
 */
public class LoginDeviceSuccessHandler {
    public static final String TOPIC = "topic_login_device";
    public static final int CODE_CONFIRMED = 1;

    public boolean handle(Context context, Uri uri, String from, Object extra) {
        if (uri == null) {
            return false;
        }
        String ticket = uri.getQueryParameter("ticket");
        WwUtil.getSingletonHelper().postEvent(TOPIC, CODE_CONFIRMED, 0, 0, ticket == null ? "" : ticket);
        return true;
    }
}
