package unnamed;

import android.os.Build;

/** The User-Agent the mail module's requests carry: the app's mail client and the device's system and model. */
public final class UserAgentUtil {
    private UserAgentUtil() {
    }

    public static String getUserAgent() {
        return "MailClient/1.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
