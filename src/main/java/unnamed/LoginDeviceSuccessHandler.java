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

    /** The account and ticket of the sign-in that waits for the confirmation (set by the login module). */
    public static final LoginDeviceSuccessHandler INSTANCE = new LoginDeviceSuccessHandler();
    private volatile String account;
    private volatile byte[] ticket;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setTicket(byte[] ticket) {
        this.ticket = ticket;
    }
}
