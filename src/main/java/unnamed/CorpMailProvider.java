package unnamed;

import com.tencent.qqmail.protocol.MailUtil;
import com.tencent.weworklocal.foundation.model.User;

/** What mail the member's corp offers: its business mail (the member's corp address), or only other mail services. */
public final class CorpMailProvider {
    private CorpMailProvider() {
    }

    /** The member's business mail address the corp gave; "" when it has none. */
    public static String getCorpDefaultMail() {
        User user = AccountManager.getInstance().getLoginUser();
        String bizMail = user != null ? user.selfShownBizMail() : null;
        return bizMail != null ? bizMail : "";
    }

    public static boolean isBizMailAvailable() {
        return !getCorpDefaultMail().isEmpty() && !MailUtil.isProbationalMail(getCorpDefaultMail());
    }

    /** With no business mail, the member can only sign in to other mail services (by protocol). */
    public static boolean isOnlyProtocalMailAvailable() {
        return !isBizMailAvailable();
    }
}
