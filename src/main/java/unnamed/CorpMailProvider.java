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
        return !bizMailReset && !getCorpDefaultMail().isEmpty() && !MailUtil.isProbationalMail(getCorpDefaultMail());
    }

    /** With no business mail, the member can only sign in to other mail services (by protocol). */
    public static boolean isOnlyProtocalMailAvailable() {
        return !isBizMailAvailable();
    }

    private static volatile boolean bizMailReset;

    /** The business mail is set aside (it expired, or can't be used): it counts as unavailable until refreshState. */
    public static void resetBizMail() {
        bizMailReset = true;
    }

    /** Takes the business mail from the member's corp again. */
    public static void refreshState() {
        bizMailReset = false;
    }

    /** The member may sign in to other mail services (by protocol): while the address may be changed. */
    public static boolean isProtocolMailAvailable() {
        return MailUtil.isEmailEditable();
    }
}
