/*
 * Each call builds a new ComposeData. When the store holds the account's email address, that
 * address goes into the data's filter alias set.
 */
package com.tencent.qqmail.model.mail;

import com.tencent.qqmail.model.qmdomain.ComposeData;

import unnamed.AccountManager;
import unnamed.MailAccount;

/** The compose data of each account, made from the account as it is signed in. */
public final class QMComposeDataManager {

    private static final QMComposeDataManager INSTANCE = new QMComposeDataManager();

    public static QMComposeDataManager sharedInstance() {
        return INSTANCE;
    }

    public ComposeData getComposeData(int accountId) {
        ComposeData data = new ComposeData();
        MailAccount account = AccountManager.getInstance().getAccountStore().getAccount(accountId);
        // An unknown account, or one without an address, still gets the new data, with no alias
        // added.
        if (account != null && account.getEmailAddress() != null) {
            data.getFilterAliasSet().add(account.getEmailAddress());
        }
        return data;
    }
}
