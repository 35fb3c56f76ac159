package com.tencent.qqmail.model.mail;

import unnamed.AccountManager;
import unnamed.MailAccount;

/** Whether mails of one subject are shown together (conversation view): one choice the member makes for all accounts. */
public final class QMConversationSettingManager {
    private static final QMConversationSettingManager INSTANCE = new QMConversationSettingManager();

    private boolean conversationView = true;

    public static QMConversationSettingManager sharedInstance() {
        return INSTANCE;
    }

    public void setConversationView(boolean conversationView) {
        this.conversationView = conversationView;
        syncAllAccountConv();
    }

    /** Gives every account of the member (new ones too) the member's choice. */
    public void syncAllAccountConv() {
        for (MailAccount account : AccountManager.getInstance().getAccountList()) {
            QMSettingManager.sharedInstance().setAggregateSubject(account.getId(), conversationView);
        }
    }
}
