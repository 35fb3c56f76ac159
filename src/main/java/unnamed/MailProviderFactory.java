package unnamed;

import com.tencent.qqmail.account.model.HostInfo;
import com.tencent.qqmail.provider.MailServiceProvider;

/**
 * Picks the servers of a mail domain: the hosts the sign-in names, else the usual ones of the domain
 * (imap.&lt;domain&gt;:993 and smtp.&lt;domain&gt;:465, both over SSL).
 */
public final class MailProviderFactory {
    private static final MailProviderFactory INSTANCE = new MailProviderFactory();

    public static MailProviderFactory getInstance() {
        return INSTANCE;
    }

    public MailServiceProvider getProvider(String domain, HostInfo recvInfo, HostInfo sendInfo) {
        return new MailServiceProvider(domain, recvInfo != null ? recvInfo : defaultReceiveHost(domain),
                sendInfo != null ? sendInfo : defaultSendHost(domain));
    }

    public MailServiceProvider getSendProvider(String domain, HostInfo sendInfo) {
        return new MailServiceProvider(domain, null, sendInfo != null ? sendInfo : defaultSendHost(domain));
    }

    private static HostInfo defaultReceiveHost(String domain) {
        return new HostInfo("imap." + domain, 1, 993, 1, domain);
    }

    private static HostInfo defaultSendHost(String domain) {
        return new HostInfo("smtp." + domain, 2, 465, 1, domain);
    }
}
