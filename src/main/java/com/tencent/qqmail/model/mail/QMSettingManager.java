package com.tencent.qqmail.model.mail;

import stubs.engine.EngineStore;

/**
 * The mail module's settings: named values kept in the settings store under "qmsetting.".
 * Values that were never set answer their defaults.
 */
public class QMSettingManager {

    private static final QMSettingManager INSTANCE = new QMSettingManager();

    private static final String PREFIX = "qmsetting.";

    public static QMSettingManager sharedInstance() {
        return INSTANCE;
    }

    private String get(String key, String def) {
        return EngineStore.get().getSetting(PREFIX + key, def);
    }

    private void set(String key, String value) {
        EngineStore.get().putSetting(PREFIX + key, value);
    }

    private int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private boolean getBool(String key, boolean def) {
        return Boolean.parseBoolean(get(key, String.valueOf(def)));
    }

    /** The docker (test environment) the exmail requests go to; empty: the live one. */
    public String getExmailFreego() {
        return get("exmail_freego", "");
    }

    public void setExmailFreego(String value) {
        set("exmail_freego", value == null ? "" : value);
    }

    /** The docker the H5 pages go to; empty: the live one. */
    public String getH5Freego() {
        return get("h5_freego", "");
    }

    public void setH5Freego(String value) {
        set("h5_freego", value == null ? "" : value);
    }

    /** The id of the default mail account; -1 when none is set. */
    public int getDefaultMailAccountID() {
        return getInt("default_mail_account_id", -1);
    }

    public void setDefaultMailAccountID(int id) {
        set("default_mail_account_id", String.valueOf(id));
    }

    public boolean isUseExmailXmtls() {
        return getBool("use_exmail_xmtls", false);
    }

    public void setUseExmailXmtls(boolean use) {
        set("use_exmail_xmtls", String.valueOf(use));
    }

    /** The sound chosen for new-mail pushes (VIP mail has its own); null: the system default. */
    public android.net.Uri getPushSoundUri(boolean vip) {
        String uri = get(vip ? "vip_push_sound" : "push_sound", "");
        return uri.isEmpty() ? null : android.net.Uri.parse(uri);
    }

    /** The corp mail admin config last fetched for an account key ("" when none). */
    public String getSuperAdminManagerConfig(long accountId) {
        return get("superadmin.config." + accountId, "");
    }

    public void setSuperAdminManageConfig(String config, long accountId) {
        set("superadmin.config." + accountId, config);
    }

    /** Whether the corp (by vid) lets a user keep more than one mail account; off until set. */
    public boolean getMultiAccountSupport(long wwVid) {
        return getBool("multiaccount." + wwVid, false);
    }

    public void setMultiAccountSupport(long wwVid, boolean support) {
        set("multiaccount." + wwVid, String.valueOf(support));
    }

    /** The account's transfer (mx to biz) state as the server last told it. */
    public void setMxBizState(int accountId, int state) {
        set("mxbiz.state." + accountId, String.valueOf(state));
    }

    public int getMxBizState(int accountId) {
        return getInt("mxbiz.state." + accountId, 0);
    }

    /** The default mail account, set for a vid (the one setting is shared by every vid). */
    public void setDefaultMailAccountID(long wwVid, int id) {
        setDefaultMailAccountID(id);
    }

    public boolean hasDefaultMailAccountID() {
        return getDefaultMailAccountID() != -1;
    }

    /** The length of the account's QQ password (shown masked). */
    public void setQQAccountPswLength(int accountId, int length) {
        set("qqpsw.length." + accountId, String.valueOf(length));
    }

    public int getQQAccountPswLength(int accountId) {
        return getInt("qqpsw.length." + accountId, 0);
    }

    /** The account's mail list groups mails of one subject together. */
    public void setAggregateSubject(int accountId, boolean aggregate) {
        set("aggregate.subject." + accountId, String.valueOf(aggregate));
    }

    public boolean getAggregateSubject(int accountId) {
        return getBool("aggregate.subject." + accountId, false);
    }

    /** The account's app bar (the banner of the mail tab) as last sent; empty: none. */
    public void setWeWorkBarData(int accountId, String data) {
        set("wework.bar." + accountId, data);
    }

    /** A test switch: sign-ins also try the Exchange (EWS) servers. */
    public boolean getOpenEWS() {
        return getBool("open.ews", false);
    }

    /** The xmail server's system config (web proxy and others) as last received. */
    public String getSysConfig() {
        return get("sys.config", "");
    }

    public void setSysConfig(String config) {
        set("sys.config", config);
    }

    /** The share of QQ sign-ins that go to xmail, as the server set it. */
    public void setQQLoginToXMailConfigRange(int range) {
        set("qq.login.xmail.range", String.valueOf(range));
    }

    /** A notice mail's (fake mail's) unread mark. */
    public void setFakeMailUnread(String remoteId, boolean unread) {
        set("fakemail.unread." + remoteId, String.valueOf(unread));
    }

    public boolean isFakeMailUnread(String remoteId) {
        return getBool("fakemail.unread." + remoteId, true);
    }

    /** The member chose to read this account's mail in the app (key: AccountManager.getAccountKey). */
    public boolean getUseWeCom(String accountKey) {
        return getBool("use.wecom." + accountKey, false);
    }

    /** The mx mailbox a developer chose to move to the corp's business mail for the member ("" for none). */
    public String getDevelopDefaultMail(long wwVid) {
        return get("develop.default.mail." + wwVid, "");
    }

    public void setDevelopDefaultMail(long wwVid, String mail) {
        set("develop.default.mail." + wwVid, mail);
    }

    /** Whether the member's mx mailbox is being moved to the business mail (a developer's switch). */
    public void setDevelopMailMxToBiz(long wwVid, boolean on) {
        set("develop.mx.to.biz." + wwVid, String.valueOf(on));
    }

    /** Whether a QQ sign-in (OAuth) is kept for the account; none for no account. */
    public boolean getTencentOAuth(unnamed.MailAccount account) {
        return account != null && getBool("tencent.oauth." + account.getId(), false);
    }

    public void setUseWeCom(String accountKey, boolean use) {
        set("use.wecom." + accountKey, String.valueOf(use));
    }

    /** Which sign-in guide the account's corp gets (0 the agent guide; 1 the plug-in; 3, 4 a new corp's). */
    public int getAgentProtocolGuideType(String accountKey) {
        return getInt("agent.guide.type." + accountKey, 0);
    }

    public void setAgentProtocolGuideType(String accountKey, int type) {
        set("agent.guide.type." + accountKey, String.valueOf(type));
    }

    /** The member's mailbox state still has to be told to the PC client (per member). */
    public boolean isNeedSyncPcStatus(long wwVid) {
        return getBool("need.sync.pc." + wwVid, true);
    }

    public void setNeedSyncPcStatus(long wwVid, boolean need) {
        set("need.sync.pc." + wwVid, String.valueOf(need));
    }

    /** The old plug-in's silent sign-in already succeeded for the user: it is not tried again. */
    public boolean isForbidSilentLoginOldPlugin(long wwVid) {
        return getBool("forbid.silent.login." + wwVid, false);
    }

    public void setForbidSilentLoginOldPugin(long wwVid, boolean forbid) {
        set("forbid.silent.login." + wwVid, String.valueOf(forbid));
    }

    /** The old plug-in's silent sign-in failed once for the user's corp: it is not tried again. */
    public boolean isSilentLoginBlackCorpFailCountV3(long wwVid) {
        return getBool("silent.login.fail." + wwVid, false);
    }

    public void setSilentLoginBlackCorpFailV3(long wwVid, boolean failed) {
        set("silent.login.fail." + wwVid, String.valueOf(failed));
    }

    /** The account's mails offer translation. */
    public void setTranslateEnabled(int accountId, boolean enabled) {
        set("translate.enabled." + accountId, String.valueOf(enabled));
    }

    public boolean isTranslateEnabled(int accountId) {
        return getBool("translate.enabled." + accountId, false);
    }

    /** The member was told that the account's mail was moved over. */
    public boolean isMigrationNotified(int accountId) {
        return getBool("migration.notified." + accountId, false);
    }

    public void setMigrationNotified(int accountId) {
        set("migration.notified." + accountId, "true");
    }

    /** When a download last failed on the certificate (ms). */
    public void setSSLErrorTime(long time) {
        set("ssl.error.time", String.valueOf(time));
    }

    /** The same, for the user's key as AccountManager.getAccountId gives it. */
    public void setUseWeCom(long accountKey, boolean use) {
        setUseWeCom(String.valueOf(accountKey), use);
    }

    /** The account whose transfer station the app opens: the one set, else the default mail account (set, or the list's first). */
    public int getDefaultFtnAccountID() {
        int id = getInt("default_ftn_account_id", getDefaultMailAccountID());
        return id != -1 ? id : unnamed.AccountManager.shared().getAccountList().getDefaultAccountId();
    }
}
