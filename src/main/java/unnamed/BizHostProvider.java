package unnamed;

import com.tencent.qqmail.model.MailManagerDefines;

/** The mail server an account's business mail is on: the host of the mail CGI setting. */
public final class BizHostProvider {
    private BizHostProvider() {
    }

    public static String getBaseHost(int accountId) {
        String cgi = MailManagerDefines.INSTANCE.getHOST_MAIL_CGI();
        int root = cgi.indexOf("/cgi-bin/");
        return root < 0 ? cgi : cgi.substring(0, root);
    }

    /** The business mail server of the current account. */
    public static String getBizHost() {
        return getBaseHost(AccountManager.getInstance().getAccountList().getDefaultAccountId());
    }

    /** The host an account's relative addresses (thumbnails, downloads) are on. */
    public static String getHost(int accountId) {
        return getBaseHost(accountId);
    }
}
