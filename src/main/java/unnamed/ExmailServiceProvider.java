package unnamed;

import com.tencent.wework.foundation.api.callback.ICommonBytesCallback;

import java.nio.charset.StandardCharsets;

/**
 * The engine's exmail service: the sign-in ticket of the signed-in member for the corp's business mail.
 * The ticket names the member and the corp ("vid:corpid"); with nobody signed in there is none (error -1).
 */
public final class ExmailServiceProvider {
    private static final ExmailServiceProvider INSTANCE = new ExmailServiceProvider();

    public static ExmailServiceProvider getService() {
        return INSTANCE;
    }

    public void GetTickets(ICommonBytesCallback callback) {
        long vid = AccountManager.getInstance().getVid();
        if (vid == 0) {
            callback.onResult(-1, null, "not signed in");
            return;
        }
        String ticket = vid + ":" + AccountManager.getInstance().getCorpId();
        callback.onResult(0, ticket.getBytes(StandardCharsets.UTF_8), "");
    }
}
