package unnamed;

import java.util.List;

/** The accounts of one member as LoginManager checks them against the server's list. */
public class MailAccountList extends AccountList {

    public MailAccountList(List<? extends MailAccount> accounts) {
        super(accounts);
    }
}
