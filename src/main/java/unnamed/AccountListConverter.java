package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Turns the stored account records into the account list's items (a copy, so the list can be changed). */
public final class AccountListConverter {
    private AccountListConverter() {
    }

    public static List<MailAccount> toAccountList(List<MailAccount> rawAccounts) {
        return new ArrayList<>(rawAccounts);
    }
}
