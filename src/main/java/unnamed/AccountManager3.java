package unnamed;

import com.tencent.wework.foundation.model.pb.CliInfoProtocol;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.login.api.IAccount;
import com.tencent.weworklocal.foundation.callback.IQueryMultiPcStateCallback;
import com.tencent.weworklocal.foundation.model.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The signed-in account: its vid, corp and profile as the engine store holds them (settings "account.*", the
 * user record of its vid), its devices online (table "online_device") and its login states.
 */
public class AccountManager3 implements IAccount {
    public static final String TABLE_ONLINE = "online_device";

    private static final AccountManager3 INSTANCE = new AccountManager3();
    public static final AccountManager3 instance = INSTANCE;

    public static AccountManager3 get() {
        return INSTANCE;
    }

    public static AccountManager3 getInstance() {
        return INSTANCE;
    }

    public static AccountManager3 service() {
        return INSTANCE;
    }

    public static AccountManager3 current() {
        return INSTANCE;
    }

    /** The signed-in member. */
    public static User currentUser() {
        return INSTANCE.getLoginUser();
    }

    public static AccountManager3 getCurrentUser() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    private static String str(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    private boolean flag(String name, boolean def) {
        return store().getBool("account." + name, def);
    }

    private void setFlag(String name, boolean value) {
        store().putSetting("account." + name, String.valueOf(value));
    }

    @Override
    public long getVid() {
        return store().accountVid();
    }

    @Override
    public long getCurrentVid() {
        return getVid();
    }

    @Override
    public long getLoginUserId() {
        return getVid();
    }

    /** The account's vid on the SaaS side (0 when not signed in there). */
    public long getSaasVid() {
        return AccountManager2.getSaasVid();
    }

    public long getGid() {
        return store().getLong("account.gid", getVid());
    }

    @Override
    public long getCorpId() {
        return store().accountCorpId();
    }

    public String getCurStrCorpId() {
        return String.valueOf(getCorpId());
    }

    @Override
    public long getSaasCorpId() {
        return store().getLong("account.saasCorpId", getCorpId());
    }

    public String getAccountName() {
        return store().accountName();
    }

    @Override
    public boolean isProfileExist() {
        return getVid() != 0;
    }

    @Override
    public boolean isCurrentProfileLogin() {
        return isProfileExist() && !flag("loggedOut", false);
    }

    public boolean IsLogining() {
        return flag("logining", false);
    }

    /** The signed-in user's record; one is made from the account settings when the store has none. */
    @Override
    public User getLoginUser() {
        long vid = getVid();
        User user = User.find(vid);
        if (user == null) {
            WwUser.User info = new WwUser.User();
            info.remoteId = vid;
            info.corpid = getCorpId();
            info.name = getAccountName().getBytes(StandardCharsets.UTF_8);
            user = new User(info);
        }
        return user;
    }

    @Override
    public String getLoginUserName() {
        String name = getLoginUser().getDisplayName();
        return name.isEmpty() ? getAccountName() : name;
    }

    public String getLoginUserMobile() {
        return getLoginUser().getMobilePhone();
    }

    @Override
    public String getLoginUserHeadUrl() {
        return getLoginUser().getHeadUrl();
    }

    @Override
    public String getWxNickName() {
        return store().getSetting("account.wxNickName", "");
    }

    public long getLoginTimeLocal() {
        return store().getLong("account.loginTime", 0L);
    }

    public boolean isCurrentEnterpriseUser(User user) {
        return user != null && user.getCorpId() == getCorpId();
    }

    @Override
    public boolean isCurrentUserEnterpriseAdmin() {
        return CorpManager.get().isCurrentEnterpriseAdmin();
    }

    public boolean isCurrentUserEnterpriseCreator() {
        return CorpManager.get().getCurrentRealCorpCreatorVid() == getVid() && getVid() != 0;
    }

    @Override
    public boolean isCurrentUserEnterpriseSubAdmin() {
        return isCurrentUserEnterpriseAdmin() && !isCurrentUserEnterpriseCreator();
    }

    @Override
    public boolean isGrandLogin() {
        return flag("grandLogin", false);
    }

    public long getBbsId() {
        Corpinfo.CorpConfig corpConfig = CorpManager.get().getCurrentCorpInfo();
        return corpConfig == null ? 0L : corpConfig.bbsId;
    }

    public String getBbsName() {
        Corpinfo.CorpConfig corpConfig = CorpManager.get().getCurrentCorpInfo();
        return corpConfig == null ? "" : str(corpConfig.bbsName);
    }

    /** The account's devices online, as stored. */
    public List<CliInfoProtocol.OnlineInfo> getOnlineInfoList() {
        return new ArrayList<>(store().<CliInfoProtocol.OnlineInfo>list(TABLE_ONLINE));
    }

    public boolean isPcOnLine() {
        return flag("pcOnline", false);
    }

    public void updatePcOnLine(boolean online) {
        setFlag("pcOnline", online);
    }

    /** Asks for the account's PCs online: answers with the stored devices' names. */
    @Override
    public void checkPcStatus(final IQueryMultiPcStateCallback callback) {
        final List<CliInfoProtocol.OnlineInfo> onlineInfos = getOnlineInfoList();
        updatePcOnLine(!onlineInfos.isEmpty());
        if (callback == null) return;
        final byte[][] names = new byte[onlineInfos.size()][];
        for (int i = 0; i < names.length; i++) names[i] = com.google.protobuf.nano.MessageNano.toByteArray(onlineInfos.get(i));
        Engine.post(() -> callback.onResult(0, names, names.length, new byte[0], onlineInfos.isEmpty() ? 0 : 1));
    }

    public void updateConnectPcBarDownloadFlag() {
        if (isPcOnLine()) {
            setFlag("pcEverOnline", true);
        }
    }

    public boolean canShowFloatWindow() {
        return isCurrentProfileLogin();
    }

    public boolean hasCALogined() {
        return flag("caLogined", false);
    }

    public void markCALogined(boolean logined) {
        setFlag("caLogined", logined);
    }

    public boolean hasVerifyGestureByAdmin() {
        return flag("gestureVerifiedByAdmin", false);
    }

    public void setGesturePwdPassed_GesturePasswordManager(boolean passed) {
        setFlag("gesturePwdPassed", passed);
    }

    public String getGesturePasswordText() {
        return store().getSetting("account.gesturePasswordText", "");
    }

    public boolean isHarewareDetected_FingerprintFactory() {
        return flag("fingerprintHardware", false);
    }

    public void markChangePwd() {
        store().putSetting("account.pwdChangedTime", String.valueOf(System.currentTimeMillis()));
    }

    public boolean isActiveSyncMail() {
        return flag("activeSyncMail", false);
    }

    public boolean isCorpMail() {
        return flag("corpMail", false);
    }

    public boolean isCorpMailAvailabel() {
        return isCorpMail() && isCurrentProfileLogin();
    }

    public boolean isGongAn() {
        return flag("gongAn", false);
    }

    public boolean isShowThirdPartAuthBanActivity() {
        return flag("thirdPartAuthBan", false);
    }

    /** The text of a login error: the stored text of the code, else the code itself. */
    public String interpretLoginErrorCode(int errno, int subCode, int type, String def) {
        String text = store().getSetting("login.error." + errno, null);
        if (text != null) return text;
        return def != null && !def.isEmpty() ? def : String.valueOf(errno);
    }

    /** Account messages (kicked out, password changed …) are kept for the screens that show them. */
    public void notifyAccountMsg(int type, int code) {
        store().putSetting("account.msg", type + ":" + code);
        store().notifyChanged("account", type);
    }

    public void notifyAccountMsg_Saas(int type, int code) {
        store().putSetting("account.saasMsg", type + ":" + code);
        store().notifyChanged("account", type);
    }

    /** Back in the app after a sign-out in the background: the kept reason is shown (AccountHelper). */
    public void checkShowLogoutDialog() {
        AccountHelper.checkShowLogoutDialog();
    }

    public void resetCurrentProfileCorpInfo() {
        store().remove(CorpManager.TABLE, getCorpId());
    }

    /** Keeps the new avatar in the signed-in user's record. */
    public void downLoadAvatarUrlAndUploadAvatar(String url) {
        User user = getLoginUser();
        user.getInfo().avatorUrl = url == null ? new byte[0] : url.getBytes(StandardCharsets.UTF_8);
        User.save(user.getInfo());
    }

    public void updateWxInfo() {
        store().putSetting("account.wxInfoTime", String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void logoutCurrentProfile() {
        CorpManager.get().logoutCurrentProfile();
    }

    @Override
    public boolean isLoginWxAuthActivity(android.app.Activity activity) {
        Class<? extends android.app.Activity> screen = loginScreens.get("wxAuth");
        return screen != null && screen.isInstance(activity);
    }

    @Override
    public boolean isLoginThirdPartAuthActivity(android.app.Activity activity) {
        return activity instanceof com.tencent.wework.login.controller.LoginThirdPartAuthActivity;
    }

    @Override
    public boolean isLoginThirdPartAuthStep2Activity(android.app.Activity activity) {
        return activity instanceof com.tencent.wework.login.controller.LoginThirdPartAuthStep2Activity;
    }

    @Override
    public Class<? extends android.app.Activity> getGesturePwdClass() {
        return com.tencent.wework.login.controller.GesturePwdActivity.class;
    }

    /** The app lock's own page. */
    public boolean isPwdActivity(android.app.Activity activity) {
        return activity != null && activity.getClass() == getGesturePwdClass();
    }

    @Override
    public android.content.Intent obtainIntent_LoginThirdPartAuthActivity(android.content.Context context, String verifyInfo, boolean showToast) {
        android.content.Intent intent = new android.content.Intent(context, com.tencent.wework.login.controller.LoginThirdPartAuthActivity.class);
        intent.putExtra(com.tencent.wework.login.controller.LoginThirdPartAuthActivity.EXTRA_VERIFY_INFO, verifyInfo);
        intent.putExtra(com.tencent.wework.login.controller.LoginThirdPartAuthActivity.EXTRA_SHOW_TOAST, showToast);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void showForceDisableDialog(android.app.Activity activity, int sequenceId, String message) {
        com.tencent.wecomponent.MK.service(com.tencent.wework.launch.api.ILaunch.class).showForceDisableDialog(activity, sequenceId, message);
    }

    /**
     * A WeChat-signed account whose authorization the server marked expired is signed out, and the
     * logout message (3) is posted for the screens.
     */
    public void checkWechatAuthorization(android.app.Activity activity, boolean fromEvent) {
        if (activity == null || !isCurrentProfileLogin() || !flag("wxAuthExpired", false)) {
            return;
        }
        logoutCurrentProfile();
        notifyAccountMsg(3, -1);
    }

    /** True while the certificate (CA) login the corp requires is still to be done. */
    public boolean checkCaLogin(android.app.Activity activity) {
        return activity != null && com.tencent.wework.common.utils.WwUtil.appService.isCaLoginEnabled() && !hasCALogined();
    }

    /** Every page that starts while the app lock is on and not yet passed opens the lock first. */
    public void onActivityStarted(android.app.Activity activity) {
        if (activity == null || isPwdActivity(activity) || !isCurrentProfileLogin()
                || !flag("gestureLockEnabled", false) || flag("gesturePwdPassed", false)) {
            return;
        }
        activity.startActivity(new android.content.Intent(activity, getGesturePwdClass()));
    }

    // ---------------------------------------------------------------- sign-in screens
    // The sign-in screens belong to the login module, which registers them here. Until it has,
    // the app's start screen stands for them: it takes the account from the settings.

    private final java.util.Map<String, Class<? extends android.app.Activity>> loginScreens =
            new java.util.concurrent.ConcurrentHashMap<>();

    public void setLoginActivityClass(String name, Class<? extends android.app.Activity> screen) {
        loginScreens.put(name, screen);
    }

    private Class<? extends android.app.Activity> loginScreen(String name) {
        Class<? extends android.app.Activity> screen = loginScreens.get(name);
        return screen != null ? screen : com.tencent.wework.launch.WwMainActivity.class;
    }

    public Class<? extends android.app.Activity> getLoginQrCodeLoginActivityClass() {
        return loginScreen("qrcode");
    }

    public Class<? extends android.app.Activity> getLoginRememberLocalAccountActivityClass() {
        return loginScreen("rememberAccount");
    }

    public Class<? extends android.app.Activity> getLocalLoginAuthActivityClass() {
        return loginScreen("localAuth");
    }

    public Class<? extends android.app.Activity> getLoginWxAuthActivityClass() {
        return loginScreen("wxAuth");
    }

    public android.content.Intent createIntent_LoginBeginningActivity(android.content.Context context) {
        return new android.content.Intent(context, loginScreen("beginning"));
    }

    public android.content.Intent createIntent_LoginBeginningForPadActivity(android.content.Context context) {
        return new android.content.Intent(context, loginScreen("beginningPad"));
    }

    public android.content.Intent createIntent_LoginWxAuthActivity(android.content.Context context, boolean showLogo) {
        return new android.content.Intent(context, getLoginWxAuthActivityClass()).putExtra("extra_show_logo_animation", showLogo);
    }

    /** The context is the screen for signing in to several accounts (only once the login module gave it). */
    public boolean isInstanceofMutipleLoginActivity(android.content.Context context) {
        Class<? extends android.app.Activity> screen = loginScreens.get("multiple");
        return screen != null && screen.isInstance(context);
    }

    /** The page confirming a sign-in on a computer (from its QR code). */
    public Class<? extends android.app.Activity> getLoginPcActivityClass() {
        return com.tencent.wework.login.controller.LoginPcActivity.class;
    }

    public android.content.Intent getStartIntent_LoginPcActivity(String qrCode, int devType, int from) {
        android.content.Intent intent = new android.content.Intent(com.tencent.wework.common.utils.WwUtil.appContext, getLoginPcActivityClass());
        intent.putExtra(com.tencent.wework.login.controller.LoginPcActivity.EXTRA_QRCODE, qrCode);
        intent.putExtra(com.tencent.wework.login.controller.LoginPcActivity.EXTRA_DEV_TYPE, devType);
        intent.putExtra(com.tencent.wework.login.controller.LoginPcActivity.EXTRA_FROM, from);
        return intent;
    }

    /** The signed-in user's model; listener hears the completed one (null listener: none). */
    public com.tencent.wework.login.api.UserInfoModel getLoginUserInfo(com.tencent.wework.login.api.UserInfoModel.UserInfoUpdateListener listener) {
        com.tencent.wework.login.api.UserInfoModel info = com.tencent.wework.login.api.UserInfoModel.createUserInfo(getLoginUser(), listener);
        // the mail account bound to the user, as the mail service keeps it
        com.tencent.wework.foundation.model.pb.MailConfig.MailConfigInfo mail = com.tencent.weworklocal.foundation.logic.MailService.getService().GetProtocolInfo();
        if (info != null) info.mailProfile = mail != null && mail.bindSuccess ? mail : null;
        return info;
    }

    /** As getLoginUserInfo; with refresh the engine is asked again for the user. */
    public com.tencent.wework.login.api.UserInfoModel getLoginUserInfo(com.tencent.wework.login.api.UserInfoModel.UserInfoUpdateListener listener, boolean refresh) {
        if (!refresh) {
            return getLoginUserInfo(listener);
        }
        return com.tencent.wework.login.api.UserInfoModel.createUserInfoWithScene(getLoginUser(), listener,
                new com.tencent.wework.common.model.UserSceneType(7, 0L));
    }

    /** The corp name an external contact's profile shows (its corp's short name, masked when the corp hides it). */
    public String getExternalCorpName(com.tencent.wework.login.api.UserInfoModel userInfo) {
        return userInfo == null || userInfo.user == null ? "" : CorpManager.get().getMaskedCorpShortName(userInfo.user);
    }

    /** The account must verify itself again (its token expired): a dialog says so. */
    public void showTokenVerifyDialog_TokenVerifyJumper(android.app.Activity activity) {
        DialogHelper.showAlert(activity, null, com.tencent.wework.common.utils.WwUtil.getString(StringIds2.permissionDenied),
                com.tencent.wework.common.utils.WwUtil.getString(StringIds2.confirm), null);
    }

    /** Opens the url in the app's web screen with the title. */
    public void startWebActivityForCommon(android.content.Context context, String title, String url) {
        android.content.Intent intent = new android.content.Intent().setClassName(context, com.tencent.wework.common.web.JsWebLauncher.WEB_ACTIVITY);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", url);
        com.tencent.wework.common.utils.WwUtil.startActivity(context, intent);
    }

    private final java.util.Map<AccountStateListener, stubs.engine.EngineStore.Listener> accountStateObservers =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** The observer hears the account's state messages (notifyAccountMsg's type: 3 signed out). */
    public void registerWeworkAccountStateObserver(final AccountStateListener observer) {
        if (observer == null || accountStateObservers.containsKey(observer)) {
            return;
        }
        stubs.engine.EngineStore.Listener listener = (table, id) -> {
            if ("account".equals(table)) {
                observer.onAccountStateChanged((int) id);
            }
        };
        accountStateObservers.put(observer, listener);
        store().addListener(listener);
    }

    public void removeWeworkAccountStateObserver(AccountStateListener observer) {
        if (observer == null) {
            return;
        }
        stubs.engine.EngineStore.Listener listener = accountStateObservers.remove(observer);
        if (listener != null) {
            store().removeListener(listener);
        }
    }

    /** Past the gesture password: no gesture lock, or it was passed. */
    public boolean isGesturePwdPassed_GesturePasswordManager() {
        return !flag("gestureLockEnabled", false) || flag("gesturePwdPassed", false);
    }

    /** A stored user as the caches keep it, or null. */
    public UserAbstract getUser(long vid) {
        return ConversationManager.getInstance().getUser(vid);
    }

    /** The signed-in user's model (no listener). */
    public com.tencent.wework.login.api.UserInfoModel getLoginUserInfo() {
        return getLoginUserInfo(null);
    }

    public static AccountManager3 getService() {
        return getInstance();
    }

    // ---- the conversation list's calls -----------------------------------------------------------

    /** The key (in the app-upgrade preferences) of whether to show the cloud-service upgrade bar to this account. */
    public String getIsShowCloudServiceUpgradeTipsPrefix() {
        return "show_cloud_service_upgrade_tips_" + getVid();
    }

    public static final String LOGIN_MULTI_TERMINAL_ACTIVITY = "com.tencent.wework.login.controller.LoginMultiTerminalActivity";

    /** The page of the devices the account is signed in on; it answers the device count it ends with. */
    public android.content.Intent obtainIntent_LoginMultiTerminalActivity(android.app.Activity activity, Object extra,
            int deviceCount, int from, int devType, Object extra2) {
        return new android.content.Intent().setClassName(activity, LOGIN_MULTI_TERMINAL_ACTIVITY)
                .putExtra("login_back_device_count", deviceCount).putExtra("extra_from", from)
                .putExtra("extra_dev_type", devType);
    }

    /** Opens the code scanner. */
    public void startScanner(android.app.Activity activity) {
        com.tencent.wework.common.utils.WwUtil.startActivitySimple(activity,
                new android.content.Intent().setClassName(activity, "com.tencent.wework.common.controller.ScanActivity"));
    }

    /** The scan type of a scanned code's resource type ("url" 1, "qrcode" 2, "barcode" 3; 0 other). */
    public int convertScanType_ScanHelper(String actionType) {
        if ("url".equals(actionType)) {
            return 1;
        }
        if ("qrcode".equals(actionType)) {
            return 2;
        }
        if ("barcode".equals(actionType)) {
            return 3;
        }
        return 0;
    }

    /** The row is the signed-in account itself. */
    public boolean isLoginContact(com.tencent.wework.contact.model.ContactItem item) {
        return item != null && item.getUser() != null && ConversationManager.get().isSelf(item.getUser());
    }

    public void showTokenVerifyDialog_TokenVerifyJumper(android.content.Context context) {
        showTokenVerifyDialog_TokenVerifyJumper(com.tencent.wework.common.utils.WwUtil.unwrapActivity(context));
    }

    /**
     * Hands a decoded code to the scan module (ScanHelper.checkSaasScanLogin), which may take it
     * over; the callback hears the code it leaves to the caller's handling.
     */
    public void needGetUrlActionCodeWithCheck_ScanHelper(android.content.Context context, String code, String source,
            final com.tencent.wework.login.api.ScanHelperApi.UrlActionCallback callback) {
        ScanHelper.checkSaasScanLogin(context, code, source, new com.tencent.wework.login.api.ScanApi.ScanResultCallback() {
            @Override
            public boolean onResult(String content, String contentType, boolean handled, int errType) {
                return callback == null || callback.onUrlAction(content, contentType, handled, errType);
            }
        });
    }

    /** A colleague's card code: its page in the web screen. */
    public void handleFriendQrCodeWithSaasCheck_ScanHelper(Object from, String url) {
        FeedbackService.getInstance().startWebActivity(null, url);
    }

    /** A code of an offline web app: its page in the web screen. */
    public void openQrcodeZipapp_ScanHelper(String url, androidx.fragment.app.FragmentActivity activity) {
        FeedbackService.getInstance().startWebActivity(null, url);
    }

    // ---------------------------------------------------------------- gesture password pages (GesturePwdActivity)
    /** What the gesture page is opened for: verify before an OAuth page, verify for a page's JS API, set the password. */
    public static final int PAGE_TYPE_VERIFY_OAUTH = 5;
    public static final int PAGE_TYPE_VERIFY_GESTURE_BY_JSAPI = 6;
    public static final int PAGE_TYPE_SETTING_PWD = 1;
    public static final String EXTRA_GESTURE_PAGE_TYPE = "extra_gesture_page_type";

    public int get_PAGE_TYPE_VERIFY_OAUTH_GestureDefine() {
        return PAGE_TYPE_VERIFY_OAUTH;
    }

    public int get_PAGE_TYPE_VERIFY_GESTURE_BY_JSAPI_GestureDefine() {
        return PAGE_TYPE_VERIFY_GESTURE_BY_JSAPI;
    }

    public int get_PAGE_TYPE_SETTING_PWD_GestureDefine() {
        return PAGE_TYPE_SETTING_PWD;
    }

    /** The gesture page opened for pageType (its answer comes back as the page's result). */
    public android.content.Intent createIntent_SettingGesturePwdActivity(int pageType) {
        return new android.content.Intent(com.tencent.wework.common.utils.WwUtil.appContext, getGesturePwdClass())
                .putExtra(EXTRA_GESTURE_PAGE_TYPE, pageType);
    }

    /** As createIntent_SettingGesturePwdActivity; multiFactor: the gesture is one factor of several the page asks for. */
    public android.content.Intent createIntent_SettingGesturePwdActivity(int pageType, boolean multiFactor) {
        return createIntent_SettingGesturePwdActivity(pageType).putExtra("extra_gesture_multi_factor", multiFactor);
    }

    public android.content.Intent createIntent_SettingGestureActivity(int pageType) {
        return createIntent_SettingGesturePwdActivity(pageType);
    }

    /** The gesture page that sets the password. */
    public android.content.Intent createIntentForSetPsw() {
        return createIntent_SettingGesturePwdActivity(PAGE_TYPE_SETTING_PWD);
    }

    /** The code of the "wework.verify.event" a verify page posts when the third-party check passed (AppInteractHelper). */
    public int get_ACCOUNT_THIRD_VERIFY_SUCCESS_AccountHelper() {
        return 24;
    }

    public void handleVerifySuccess(android.app.Activity activity) {
        ConfigManager2.getInstance().handleVerifySuccess(activity);
    }

    // ---------------------------------------------------------------- server address (domain) setting
    public static final String LOGIN_CONFIG_ACTIVITY = "com.tencent.wework.login.controller.LoginConfigActivity";

    /** The login module's page that sets the server address (the org domain). */
    public android.content.Intent createIntent_LoginConfigActivity(com.tencent.wework.common.controller.SuperActivity activity) {
        return new android.content.Intent().setClassName(activity, LOGIN_CONFIG_ACTIVITY);
    }

    public String get_EXTRA_KEY_IS_CONFIG_BY_ORGDOAMIN() {
        return "extra_key_is_config_by_orgdomain";
    }

    // ---------------------------------------------------------------- scan (ScanHelper)
    /** The scan handling for codes scanned or recognised on the screen. */
    public ScanHelper initScanHelper(android.app.Activity activity) {
        return new ScanHelper(activity);
    }

    /** A code first checked for the SaaS sign-in it needs and its url action; the callback hears what is left to the caller. */
    public void needGetUrlActionCodeWithCheck_ScanHelper(android.content.Context context, String code, String source,
            com.tencent.wework.login.api.ScanApi.ScanResultCallback callback) {
        ScanHelper.checkSaasScanLogin(context, code, source, callback);
    }

    /** Confirms a computer's sign-in by its scanned code (device type, the account's vid, the SaaS key if any). */
    public void startLoginPcActivity(android.app.Activity activity, String qrCode, int devType, int vid, String saasCode) {
        android.content.Context context = activity != null ? activity : com.tencent.wework.common.utils.WwUtil.appContext;
        android.content.Intent intent = new android.content.Intent(context, com.tencent.wework.login.controller.LoginPcActivity.class)
                .putExtra(com.tencent.wework.login.controller.LoginPcActivity.EXTRA_QRCODE, qrCode)
                .putExtra(com.tencent.wework.login.controller.LoginPcActivity.EXTRA_DEV_TYPE, devType)
                .putExtra("extra_vid", vid).putExtra("extra_saas_code", saasCode);
        if (activity == null) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The corp server's address inside the corp's network ("wework.server.host"/"wework.server.port"). */
    public String getIntranetHost() {
        return store().getSetting("wework.server.host", "127.0.0.1");
    }

    public int getIntranetPort() {
        return (int) store().getLong("wework.server.port", 80L);
    }

    /** Its address from outside ("wework.server.extranetHost"; empty when it has none). */
    public String getExtranetHost() {
        return store().getSetting("wework.server.extranetHost", "");
    }

    public int getExtranetPort() {
        return (int) store().getLong("wework.server.extranetPort", 80L);
    }

    /** The signed-in member's name. */
    public String getLoginName() {
        return getAccountName();
    }

    /** The signed-in user and its model, told to callback on the main thread (refresh: asked of the engine again). */
    public void getLoginUserInfoV2(final com.tencent.wework.login.api.UserInfoModel.UserInfoCallback callback, boolean refresh) {
        BackgroundExecutor.runOnMainThread(() -> {
            com.tencent.wework.login.api.UserInfoModel model = getLoginUserInfo(null, refresh);
            if (callback != null) {
                callback.onUserInfoLoaded(getLoginUser(), model);
            }
        });
    }

    /** As getLoginUserInfoV2, from what is kept. */
    public void getLoginUserInfoNoforceRefreshV2(com.tencent.wework.login.api.UserInfoModel.UserInfoCallback callback, boolean refresh) {
        getLoginUserInfoV2(callback, false);
    }

    /** As getLoginUserInfoV2, asked of the engine again. */
    public void updateLoginUserInfoV2(com.tencent.wework.login.api.UserInfoModel.UserInfoCallback callback, boolean refresh) {
        getLoginUserInfoV2(callback, true);
    }

    /** Handles a QR code read from an image (its text and the kind of code) as a scan would. */
    public void handleQrRecognized(String qrCode, String scanType, android.app.Activity activity, Object from, Object extra) {
        initScanHelper(activity).handleQrRecognized(activity, scanType, qrCode, true);
    }

    /** As handleQrRecognized, once the server told what the code is; startActivity as the scan's own flag. */
    public void handleQrRecognized2(String qrCode, String scanType, android.app.Activity activity, Object from, Object extra, boolean startActivity) {
        initScanHelper(activity).handleQrRecognized(activity, scanType, qrCode, startActivity);
    }

    /** The current corp as the invite and code screens show it; null when there is none. */
    public EnterpriseEntity getCurrentEnterpriseEntity() {
        return CorpManager.get().getCurrentEnterpriseEntity();
    }

    /** Signs the cloud-service (SaaS) side out as well. */
    public void doLogout_Saas(android.content.Context context) {
        AccountHelper.logoutSaas();
        setFlag("saasSignedIn", false);
    }

    /** Builds the signed-in user's model again (refresh: the engine is asked again for the user). */
    public com.tencent.wework.login.api.UserInfoModel updateLoginUserInfo(com.tencent.wework.login.api.UserInfoModel.UserInfoUpdateListener listener, boolean refresh) {
        return getLoginUserInfo(listener, refresh);
    }
}
