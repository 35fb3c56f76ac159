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
}
