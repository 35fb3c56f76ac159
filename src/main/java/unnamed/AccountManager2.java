/*
 * Exposes the signed-in account's ids, keys and states as static calls. Each value is looked up on
 * every call from AccountManager3's current instance, from EngineStore settings, or from
 * CorpManager for corp details. Many of the methods are aliases that return the same vid or the
 * same login flag. When their key is missing, the store-backed readers fall back to the live vid
 * or gid, or to false.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.Corpinfo;

import stubs.engine.EngineStore;

/** Static view of the signed-in account's ids and states (see {@link AccountManager3}). */
public class AccountManager2 {
    /**
     * The only instance, handed out by get, getInstance and getService for callers that want an
     * object; most members are static and never touch it.
     */
    private static final AccountManager2 INSTANCE = new AccountManager2();

    public static AccountManager2 get() {
        return INSTANCE;
    }

    public static AccountManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Every static reader goes through this, so each call asks AccountManager3.get() afresh and no
     * vid or flag is cached here.
     */
    private static AccountManager3 account() {
        return AccountManager3.get();
    }

    public static long getVid() {
        return account().getVid();
    }

    public static long getCurrentVid() {
        return account().getVid();
    }

    public static long getLoginVid() {
        return account().getVid();
    }

    public static long getLoginUserId() {
        return account().getVid();
    }

    public static long getCurrentUserId() {
        return account().getVid();
    }

    public static long getCurrentRemoteId() {
        return account().getVid();
    }

    public static long getUserId() {
        return account().getVid();
    }

    public static long getSelfVid() {
        return account().getVid();
    }

    public static long getLocalVid() {
        return account().getVid();
    }

    public static long getAccountId() {
        return account().getVid();
    }

    public static long getSelfOwnerId() {
        return account().getVid();
    }

    /** The real vid behind a cloud (SaaS) identity: the stored setting, else the vid. */
    public static long getRealVid() {
        return EngineStore.get().getLong("account.realVid", account().getVid());
    }

    /**
     * Falls back to the live vid when "account.saasVid" is not stored, so without a cloud identity
     * this equals getVid; hasSaasProfile tells the two cases apart.
     */
    public static long getSaasVid() {
        return EngineStore.get().getLong("account.saasVid", account().getVid());
    }

    public static long getCurrentSaasVid() {
        return getSaasVid();
    }

    public static long getCloudSaasVid() {
        return getSaasVid();
    }

    public static long getGid() {
        return account().getGid();
    }

    public static long getSaasGid() {
        return EngineStore.get().getLong("account.saasGid", account().getGid());
    }

    public static long getCorpId() {
        return account().getCorpId();
    }

    public static long getSaasCorpId() {
        // Unlike the other cloud ids, the corp id comes from AccountManager3 itself, not from a
        // stored setting.
        return account().getSaasCorpId();
    }

    public static Corpinfo.CorpConfig getCorpConfig() {
        return CorpManager.get().getCurrentCorpInfo();
    }

    /** A key naming the account in local preferences. */
    public static String getAccountKey() {
        // Corp id, underscore, vid: corp 5 and vid 7 give "5_7", so one member in two corps gets
        // two keys.
        return getCorpId() + "_" + getVid();
    }

    public static String getCurrentUserKey() {
        // Hex of the vid read as unsigned: 255 gives "ff", and a negative vid gives sixteen hex
        // digits.
        return Long.toHexString(getVid());
    }

    public static String getProfileInfo() {
        return "vid=" + getVid() + " corpid=" + getCorpId() + " name=" + account().getAccountName();
    }

    /** The server's time: the local time moved by the stored offset. */
    public static long getCurrentServerTime() {
        // With no stored offset the default 0 leaves the local time; an offset of -2000 puts the
        // result two seconds behind the device clock.
        return System.currentTimeMillis() + EngineStore.get().getLong("account.serverTimeOffset", 0L);
    }

    /** The signed-in account's vid, which ServerTimeUtil caches for its callers (they compare members with it). */
    public static long getLocalTime() {
        return getSelfVid();
    }

    public static boolean isProfileExist() {
        return account().isProfileExist();
    }

    public static boolean hasProfile() {
        return account().isProfileExist();
    }

    public static boolean hasCurrentProfile() {
        return account().isProfileExist();
    }

    public static boolean isProfileReady() {
        return account().isProfileExist();
    }

    public static boolean isReady() {
        return account().isProfileExist();
    }

    public static boolean isCurrentProfileLogin() {
        return account().isCurrentProfileLogin();
    }

    public static boolean isLoggedIn() {
        return account().isCurrentProfileLogin();
    }

    public static boolean isLogined() {
        return account().isCurrentProfileLogin();
    }

    public static boolean isAuthed() {
        // Being signed in is not enough: a stored "account.needAuth" of true makes this false,
        // while a missing key counts as false and does not block.
        return account().isCurrentProfileLogin() && !EngineStore.get().getBool("account.needAuth", false);
    }

    public static boolean hasSaasProfile() {
        // Reads the raw setting with default 0, unlike getSaasVid, so a missing key means no cloud
        // profile even though getSaasVid still returns the vid.
        return EngineStore.get().getLong("account.saasVid", 0L) != 0L;
    }

    public static boolean isSaasProfileLogin() {
        return hasSaasProfile() && account().isCurrentProfileLogin();
    }

    public static boolean isSaasMode() {
        return EngineStore.get().getBool("account.saasMode", false);
    }

    public static boolean isCorpGroupEnabled() {
        return EngineStore.get().getBool("corp.corpGroupEnabled", false);
    }

    public static boolean isCorpIdCheckEnabled() {
        return EngineStore.get().getBool("corp.corpIdCheckEnabled", false);
    }

    public static boolean isExternalContactEnabled() {
        return CorpManager.get().isCorpAllowOutFriend();
    }

    public static boolean isMultiPstnActive() {
        return EngineStore.get().getBool("voip.multiPstnActive", false);
    }

    public static boolean needCheckDialog() {
        return EngineStore.get().getBool("account.needCheckDialog", false);
    }

    public static boolean isCurrentUserEnterpriseAdmin() {
        return account().isCurrentUserEnterpriseAdmin();
    }

    /** Forgets the signed-in account. */
    public static void clear() {
        account().logoutCurrentProfile();
    }

    public static AccountManager2 getService() {
        return INSTANCE;
    }

    /** The gesture page's type for verifying before an OAuth page (AccountManager3's). */
    public int get_PAGE_TYPE_VERIFY_OAUTH_GestureDefine() {
        return AccountManager3.PAGE_TYPE_VERIFY_OAUTH;
    }

    public android.content.Intent createIntent_SettingGesturePwdActivity(int pageType) {
        return AccountManager3.getInstance().createIntent_SettingGesturePwdActivity(pageType);
    }

    /** The current corp's configuration (as getCorpConfig; the defaults while none is stored). */
    public static Corpinfo.CorpConfig getCurrent() {
        Corpinfo.CorpConfig config = getCorpConfig();
        // Returns a fresh default object on each call while none is stored, so changes made to it
        // are not kept by this class.
        return config != null ? config : new Corpinfo.CorpConfig();
    }

    public static boolean hasLoginAccount() {
        // Zero is the no-sign-in vid here; any other value, even a negative one, counts as signed
        // in.
        return account().getVid() != 0;
    }

    /** The signed-in member's name. */
    public String getLoginUserName() {
        return AccountManager3.get().getLoginUserName();
    }

    public String getExternalCorpName(com.tencent.wework.login.api.UserInfoModel userInfo) {
        return account().getExternalCorpName(userInfo);
    }

    public boolean isSelf(long vid) {
        // There is no zero check here, unlike AccountManager.isSelf: with nobody signed in (vid
        // 0), isSelf(0) answers true.
        return vid == account().getVid();
    }

    /** The account's state as AccountHelper numbers it: 2 signed in, 3 signed out. */
    public static int getState() {
        // Decided by isCurrentProfileLogin alone; whether a profile exists does not matter.
        return account().isCurrentProfileLogin() ? 2 : 3;
    }
}
