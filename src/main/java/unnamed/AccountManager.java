package unnamed;

import stubs.engine.EngineStore;

/** The account as the mail and contact screens ask for it: ids of the signed-in account and its corp's settings. */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager get() {
        return INSTANCE;
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public static AccountManager getService() {
        return INSTANCE;
    }

    public static AccountManager shared() {
        return INSTANCE;
    }

    public static AccountManager sharedInstance() {
        return INSTANCE;
    }

    public long getVid() {
        return AccountManager3.get().getVid();
    }

    /** The vid of an account slot: 0 is the signed-in account; others are stored as "account.vid.&lt;slot&gt;". */
    public long getVid(int slot) {
        return slot == 0 ? getVid() : EngineStore.get().getLong("account.vid." + slot, 0L);
    }

    public long getCurrentWwVid(int slot) {
        return getVid(slot);
    }

    public long getDefaultVid(int slot) {
        return getVid(slot);
    }

    public long getLoginUserId() {
        return getVid();
    }

    public long getCorpId() {
        return AccountManager3.get().getCorpId();
    }

    public int getSystemInfo(String key) {
        return (int) CorpManager.get().getSystemInfo(key);
    }

    public boolean isCurrentCorpEducationIndustry() {
        return CorpManager.get().isCurrentCorpEducationIndustry();
    }

    public boolean isCurrentCorpInternetIndustry() {
        return CorpManager.get().isCurrentCorpInternetIndustry();
    }

    public boolean isCurrentEnterpriseAdmin() {
        return CorpManager.get().isCurrentEnterpriseAdmin();
    }

    public boolean isCurrentPersonalModeCorp() {
        return CorpManager.get().isCurrentPersonalModeCorp();
    }

    public boolean isSecureAllowSave() {
        return CorpManager.get().isSecureAllowSave();
    }

    public boolean isSecureAllowShareToWx() {
        return CorpManager.get().isSecureAllowShareToWx();
    }

    public boolean isSupportAttachmentContinuousReceipt() {
        return CorpManager.get().isSupportAttachmentContinuousReceipt();
    }

    public boolean isSupportForceContinuousReceipt() {
        return CorpManager.get().isSupportForceContinuousReceipt();
    }

    public void startActivity_BuyLishiFailedActivity(int errcode, String msg) {
        CorpManager.get().startActivity_BuyLishiFailedActivity(errcode, msg);
    }

    /** Tells the store's observers that the account changed. */
    public void notifyAccountChanged() {
        EngineStore.get().notifyChanged("account", getVid());
    }

    public boolean isCurrentCorpTencent() {
        return CorpManager.getInstance().isCurrentCorpTencent();
    }

    public long getCurrentVid() {
        return AccountManager3.get().getCurrentVid();
    }

    public com.tencent.weworklocal.foundation.model.User getLoginUser() {
        return AccountManager3.get().getLoginUser();
    }

    public String getLoginUserName() {
        return AccountManager3.get().getLoginUserName();
    }

    public String getLoginUserHeadUrl() {
        return AccountManager3.get().getLoginUserHeadUrl();
    }

    public com.tencent.wework.login.api.UserInfoModel getLoginUserInfo() {
        return AccountManager3.get().getLoginUserInfo(null);
    }

    /** The mail module's account key of a slot: the vid of that slot (its settings are kept per vid). */
    public long getAccountId(int slot) {
        return getVid(slot);
    }

    /** The account key of the account at that place of the list: its slot's, as getAccountId. */
    public long getAccountIdByPosition(int position) {
        return getAccountId(position);
    }

    /** The name the mail code's Kotlin callers use for getInstance(). */
    public static AccountManager shareInstance() {
        return getInstance();
    }

    /** Refreshes the brief records of the corps (the store keeps them as they are); answers how many it has. */
    public void updateBriefCorpInfo(long[] corpIds, SslCallbackHolder.Callback callback) {
        int known = 0;
        for (long id : corpIds == null ? new long[0] : corpIds) {
            if (EngineStore.get().find("corp", id) != null) known++;
        }
        final int count = known;
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.commonCallback(0, 0, count, "", null));
        }
    }

    // The mail accounts: kept in AccountStore, by member.

    public AccountStore getAccountStore() {
        return AccountStore.sharedInstance();
    }

    public AccountStore getStore() {
        return AccountStore.sharedInstance();
    }

    /** The signed-in user's mail accounts. */
    public AccountList getAccountList() {
        return AccountStore.sharedInstance().accountsOf(getVid(0));
    }

    public AccountList getAccounts() {
        return getAccountList();
    }

    public MailAccountList getAccountList(long wwVid) {
        return new MailAccountList(AccountStore.sharedInstance().accountsOf(wwVid));
    }

    public java.util.List<MailAccount> getRawAccounts(long wwVid) {
        return AccountStore.sharedInstance().accountsOf(wwVid);
    }

    public MailAccount getMainAccount(long wwVid) {
        return AccountStore.sharedInstance().accountsOf(wwVid).getMainAccount();
    }

    public void saveAccount(MailAccount account) {
        AccountStore.sharedInstance().put(account);
    }

    public void saveAccount(MailAccount account, long wwVid) {
        if (wwVid != 0) {
            account.setWwVid(wwVid);
        }
        saveAccount(account);
    }

    public void updateAccount(MailAccount account) {
        saveAccount(account);
    }

    public void removeAccount(int accountId, boolean notify) {
        AccountStore.sharedInstance().remove(accountId);
        if (notify) {
            notifyAccountChanged();
        }
    }

    /** Makes a sub-account of the main account mainAid and keeps it. */
    public void attachAccount(MailAccount account, long mainAid) {
        account.setMainAid((int) mainAid);
        saveAccount(account);
    }

    public void setActiveAccount(long wwVid, int accountId) {
        AccountStore.sharedInstance().setActive(wwVid, accountId);
    }

    public void selectAccount(int accountId, boolean notify) {
        MailAccount account = AccountStore.sharedInstance().getAccount(accountId);
        if (account != null) {
            setActiveAccount(account.getWwVid() == 0 ? getVid(0) : account.getWwVid(), accountId);
        }
        if (notify) {
            notifyAccountChanged();
        }
    }

    public void refreshAccountList(long wwVid, boolean notify) {
        if (notify) {
            notifyAccountChanged();
        }
    }

    /** Signs the account in again for a fresh session on the mail server; notify tells the account listeners after. */
    public void refreshAccount(int accountId, final boolean notify) {
        MailAccount account = AccountStore.sharedInstance().getAccount(accountId);
        if (!(account instanceof ExmailProtocolAccount)) {
            return;
        }
        ((ExmailProtocolAccount) account).signIn(new LoginListener() {
            @Override
            public void onLoginCallBack(LoginResult result) {
                if (notify) {
                    notifyAccountChanged();
                }
            }
        });
    }

    public void switchVid(long wwVid, boolean notify) {
        refreshAccountList(wwVid, notify);
    }

    /** The records are the kept objects themselves: there is no row to read them back from. */
    public android.database.Cursor queryAccount(int accountId) {
        return null;
    }

    public boolean hasAttr(int accountId, int bit) {
        MailAccount account = AccountStore.sharedInstance().getAccount(accountId);
        return account != null && (account.getAttr() & bit) != 0;
    }

    public void updateAttr(int accountId, int bit, boolean on) {
        MailAccount account = AccountStore.sharedInstance().getAccount(accountId);
        if (account != null) {
            account.attr = on ? (account.attr | bit) : (account.attr & ~bit);
        }
    }

    public void updateInvalid(int accountId, int invalid) {
        MailAccount account = AccountStore.sharedInstance().getAccount(accountId);
        if (account != null) {
            account.setInvalid(invalid);
        }
    }

    /** Keeps the account's state and tells the pages that watch account states (the mail tab). */
    public void updateAccountState(int accountId, int invalid, String message) {
        updateInvalid(accountId, invalid);
        moai.core.watcher.Watchers.of(com.tencent.qqmail.model.mail.watcher.AccountStateWatcher.class).onStateChange(accountId, invalid, message);
    }

    public long getWwVid(int accountId) {
        MailAccount account = AccountStore.sharedInstance().getAccount(accountId);
        return account == null || account.getWwVid() == 0 ? getVid(0) : account.getWwVid();
    }

    /** The key a mail account's settings are kept under: its member (getAccountId gives the same key). */
    public String getAccountKey(int accountId) {
        return String.valueOf(getWwVid(accountId));
    }

    public void saveXmailUin(int accountId, long xmailUin) {
        MailAccount account = AccountStore.sharedInstance().getAccount(accountId);
        if (account != null) {
            account.setXmailUin(xmailUin);
        }
    }

    public void saveXmailPwd(int accountId, String pwd, String hash) {
        MailAccount account = AccountStore.sharedInstance().getAccount(accountId);
        if (account != null) {
            account.setXmailPwd(pwd);
        }
    }

    public void saveXmailSid(int accountId, String sid, String hash, long saveTime) {
        MailAccount account = AccountStore.sharedInstance().getAccount(accountId);
        if (account != null) {
            account.setXmailSid(sid);
        }
    }

    private final java.util.Map<Long, Boolean> loginStates = new java.util.concurrent.ConcurrentHashMap<>();

    /** Whether the user's mail plug-in is signed in. */
    public void setLoginState(long wwVid, boolean loggedIn) {
        loginStates.put(wwVid, loggedIn);
    }

    /** The login state of an account slot: its member's vid, 0 when nobody is signed in there. */
    public long getAccountState(int slot) {
        return getVid(slot);
    }

    /** The member's main mail account (of the vid) becomes the default mail account. */
    public void setDefaultVid(long wwVid) {
        MailAccount main = getMainAccount(wwVid);
        if (main != null) {
            com.tencent.qqmail.model.mail.QMSettingManager.sharedInstance().setDefaultMailAccountID(wwVid, main.getId());
        }
    }

    public void switchAccount(long wwVid, boolean notify) {
        switchVid(wwVid, notify);
    }

    public void setDefaultAccountId(int accountId) {
        com.tencent.qqmail.model.mail.QMSettingManager.sharedInstance().setDefaultMailAccountID(accountId);
    }

    /** Drops the mail accounts of the vid from the device. */
    public void removeAccount(long wwVid) {
        deleteAccountByVid(wwVid);
    }

    public void deleteAccountByVid(long wwVid) {
        for (MailAccount account : new java.util.ArrayList<>(getAccountList(wwVid))) {
            removeAccount(account.getId(), true);
        }
    }

    /** Drops the vid's business mail accounts. */
    public void deleteBizAccount(long wwVid) {
        for (MailAccount account : new java.util.ArrayList<>(getAccountList(wwVid))) {
            if (account instanceof BizMailAccount) {
                removeAccount(account.getId(), true);
            }
        }
    }

    /** Drops the vid's business mail accounts and its default mail account. */
    public void deleteBizAndDefaultAccount(long wwVid) {
        deleteBizAccount(wwVid);
        int defaultId = com.tencent.qqmail.model.mail.QMSettingManager.sharedInstance().getDefaultMailAccountID();
        if (getAccountList(wwVid).getAccountById(defaultId) != null) {
            removeAccount(defaultId, true);
        }
    }

    public int getDefaultAccountId() {
        return com.tencent.qqmail.model.mail.QMSettingManager.sharedInstance().getDefaultMailAccountID();
    }

    public boolean isCurrentUserEnterpriseAdmin() {
        return AccountManager3.get().isCurrentUserEnterpriseAdmin();
    }

    /** The corp's name as the account knows it; "" for an unknown corp. */
    public String getCorpName(long corpId) {
        return CorpManager.get().getCorpName(corpId);
    }

    /** Keeps the corp's config of the command (the engine's setting "corp.config.&lt;cmd&gt;", encoded); the callback hears 0. */
    public void modifyCorpConfig(int cmd, com.tencent.wework.foundation.model.pb.Corpinfo.CorpConfig config, ResultCallback2<Integer> callback) {
        stubs.engine.EngineStore.get().putSetting("corp.config." + cmd,
                android.util.Base64.encodeToString(com.google.protobuf.nano.MessageNano.toByteArray(config), android.util.Base64.NO_WRAP));
        if (callback != null) {
            callback.call(0);
        }
    }

    /** Whether the vid is the signed-in account's. */
    public boolean isSelf(long vid) {
        return vid != 0L && vid == getVid();
    }

    public boolean isEduTrainCorp() {
        return CorpManager.get().isCurrentCorpEduTrainIndustry();
    }

    public boolean isCorpAllowOutFriend() {
        return CorpManager.get().isCorpAllowOutFriend();
    }

    public long getCurrentCorpId() {
        return CorpManager.get().getCurrentCorpId();
    }

    public boolean checkCurrentCorpIndustryType(int type) {
        return CorpManager.get().checkCurrentCorpIndustryType(type);
    }

    /** The sync key of the account's folder list (ActiveSync accounts), kept with the account. */
    public void setFolderListSyncKey(int accountId, String syncKey) {
        MailAccount account = getAccountStore().getAccount(accountId);
        if (account != null) {
            account.setFolderListSyncKey(syncKey);
        }
    }
}
