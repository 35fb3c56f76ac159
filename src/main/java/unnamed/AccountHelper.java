/*
 * Static hub that carries a signed-in account through its lifecycle: it sets account-wide ids and
 * services on login, handles server notifications while signed in, and tears state down on logout.
 * notifyAccountMsg is the main entry. Message code 1 clears old data, builds and registers the
 * single notification observer, then runs initAppAccount; codes 2, 3 and 25 drive the logout side.
 * The observer from initNotificationObserver switches on the notification type and sends each one
 * to a handler here, and many handlers loop back into notifyAccountMsg. The class fields hold
 * shared mutable state (ids, accountState, isPcOnline, pendingIntent), and
 * notifyAccountStateChange pushes state changes to registered listeners. Other components are
 * reached mainly through topic events published with WwUtil.getSingletonHelper().publish.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebStorage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.mars.ilink.comm.PlatformComm;
import com.tencent.mm.sdk.platformtools.MultiProcessMMKV;
import com.tencent.moai.platform.osslog.OSSLOG_Login;
import com.tencent.rmonitor.RMonitor;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.GoogleMailHelper;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.WWProgressDialog;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.enterprisemgr.api.IGetEnterpriseListCallback;
import com.tencent.wework.foundation.api.notification.NotificationInfo;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.MailConfig;
import com.tencent.wework.foundation.model.pb.Security;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.controller.ErrorNoticeActivity;
import com.tencent.wework.login.controller.LocalNormalEnterpriseInfoActivity;
import com.tencent.wework.login.controller.LoginResetPasswordActivity;
import com.tencent.wework.login.util.LoginModeUtil;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.wework.soload.SoLoadProxy;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ILogoutCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.weworklocal.foundation.logic.LoginService;
import com.tencent.weworklocal.foundation.logic.Profile;
import com.tencent.wework.foundation.logic.WxvoipService;
import com.tencent.weworklocal.foundation.model.DomainInfo;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.GraySwtichKeys;
import com.tencent.weworklocal.foundation.notification.WeworkNotificationListener;
import com.tencent.weworklocal.foundation.utils.CloudServiceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.wwchromium.base.ThreadUtils;

/**
 * Every member is static, so the fields below act as one process-wide account state that every
 * method reads and writes directly.
 */
public class AccountHelper {

    /**
     * A non-null value means the notification observer has been built and registered;
     * initNotificationObserver uses it as its "already done" guard, and clearNotificationObserver
     * sets it back to null.
     */
    public static WeworkNotificationListener notificationListener;

    /**
     * Assigned by initNotificationObserver and never reset here, so after a clear it still points
     * at the old observer until the next init replaces it.
     */
    public static INotificationObserver notificationObserver;

    /**
     * Only ever set to null here (in clearAccountData); nothing in this class gives it a non-null
     * value.
     */
    public static WwUser.User currentUser;

    /**
     * True only after notifyPcLoginIn was called with code 5; isStopAppPush reads it.
     */
    public static boolean isPcOnline;

    /**
     * Filled by initAppAccount; clearAccountData does not reset it, so it keeps the last account's
     * user id after logout.
     */
    public static long userId;

    /**
     * Filled by initAppAccount and reset to 0 by clearAccountData.
     */
    public static long corpId;

    /**
     * Written by initAppAccount through getBbsId and also on every successful getBbsId call; reset
     * to 0 by clearAccountData.
     */
    public static long bbsId;

    /**
     * The last state passed to notifyAccountStateChange (the code uses 1, 2 and 3); 0 means no
     * state has been set yet, so addStateListener skips its immediate replay.
     */
    public static int accountState;

    /**
     * Listeners notified in list order; null entries are allowed in and are pruned lazily during
     * notifyAccountStateChange.
     */
    public static List<AccountStateListener> stateListeners = new ArrayList<>();

    /**
     * Set only after the native library loads and the network layer initializes, so a failed
     * attempt is retried on the next initIlinkVoipNetwork call.
     */
    public static boolean voipInitialized = false;

    /**
     * Domain-fetch callback that only logs the server and local result codes and the step; the
     * returned DomainsInfo is not read.
     */
    public static DomainHelper.IFetchDomainsCallback fetchDomainsCallback =
            new DomainHelper.IFetchDomainsCallback() {
                @Override
                public void onFetchDomains(
                        int serverResult,
                        int localResult,
                        int step,
                        WwLoginKeys.DomainsInfo info
                ) {
                    Logger3.log(
                            4,
                            "AccountHelp",
                            "IFetchDomainsCallback serverCode " + serverResult + " localCode " + localResult + " step " + step
                    );

                }
            };

    public static long lastNoticeTime = 0L;

    public static boolean pendingLogout = false;

    /**
     * Intent waiting to be launched once the user is logged in; schedulePendingIntent gives it a
     * five-minute lifetime and launchPendingIntent consumes it.
     */
    public static Intent pendingIntent = null;

    /**
     * Timeout task posted by schedulePendingIntent; it uses setPendingIntent rather than
     * schedulePendingIntent so that running it does not try to cancel or re-post itself.
     */
    public static Runnable pendingIntentRunnable = new Runnable() {
        @Override
        public void run() {
            AccountHelper.setPendingIntent(null);
        }
    };

    public static boolean isInitialized = false;

    /**
     * Clears per-account caches and state on login and logout; notifyAccountMsg calls it for codes
     * 1 and 2. It resets ids, releases broadcast receivers and push registration, detaches the
     * notification observer, and clears conversation, message, corp, emoji, proxy, config and
     * contact caches before the next account's data is loaded.
     */
    public static void clearAccountData() {
        currentUser = null;
        AccountManager2.clear();
        corpId = 0L;
        bbsId = 0L;
        WwUtil.sequenceBase = 0L;
        // userId is not cleared above, so uptimeMarkM keeps the previous user's id, while
        // uptimeMarkN gets 0 because corpId was reset two lines earlier.
        WwUtil.uptimeMarkM = userId;
        WwUtil.uptimeMarkN = corpId;
        WwUtil.uptimeMarkO = 0L;
        ActivityStack.get().unregister_SystemBroadcastReceiver();
        ConversationManager.get().clearCache();
        MessageHelper.get().clearCache();
        ConfigManager2.get().clearCache_AnnouncementDataManager();
        CorpManager.get().clearBriefCorpInfoCache();
        MessageHelper.get().clearCache_ExpressionManager();
        NotificationCenter.get().clearNotifications();
        // Detaches the observer from every notification type and nulls the listener, which lets
        // the next initNotificationObserver build a fresh one instead of returning early.
        clearNotificationObserver();
        UserService.get().clearWorkConditionCache();
        NotificationCenter.get().unregisterPush();
        EmojiDirUtil.clear();
        RefreshManager.get().resetLastRefreshTime();
        ContactNavigator.get().clearOutFriendIdsCache();
        ProxyManager.get().clearProxy();
        ConfigManager2.get().clearSystemConfig();
        AccountManager3.get().resetCurrentProfileCorpInfo();
        // The calendar reset and corp id change run only while the mail plugin is open; the open
        // flag is refreshed in either case.
        if (MailPluginManager2.get().isMailPluginOpen()) {
            CalendarHelper.get().bizMailReset();
            MailPluginManager2.get().changeCorpId();
        }
        MailPluginManager2.get().refreshMailPluginOpen();
        WechatContactManager.get().clear();
    }

    /**
     * Forwards a pushed new-message notification to "wework.msg.event" with code 1 and the info as
     * payload. Null info is logged and dropped, and any exception from publishing is logged rather
     * than thrown, so the observer's dispatch is not interrupted.
     */
    public static void notifyNewMessage(NotificationInfo info) {
        try {
            if (info == null) {
                Logger3.warn("AccountHelp", "PushService notifyNewMsg info is null");
                return;
            }
            Logger3.debug("AccountHelp", "PushService notifyNewMsg has info");

            WwUtil.getSingletonHelper().publish(
                    "wework.msg.event", 1, 0, 0, info
            );
        } catch (Exception ex) {
            Logger3.warn("AccountHelp", "PushService notifyNewMsg: ", ex);
        }
    }

    /**
     * Called from clearAccountData and from notifyAccountMsg code 12.
     */
    public static void clearNotificationObserver() {
        Logger3.info("AccountHelp", "clearNoficationObserver", notificationListener, notificationObserver);
        // Removal must come before the listener is nulled, because updateNotificationObserver
        // returns early when either field is null.
        updateNotificationObserver(false);
        notificationListener = null;
    }

    /**
     * Publishes code 3 on the "wework.msg.yunying" topic with a null payload; subscribers get only
     * the signal, not the parsed message.
     */
    public static void handleRedPointMessage(final WwMessage.RedPointMessage message) {
        WwUtil.getSingletonHelper().publish("wework.msg.yunying", 3, 0, 0, null);
    }

    /**
     * Launches the stored intent one second later, but only when logged in and an intent is
     * waiting.
     */
    public static void launchPendingIntent() {
        // The intent is captured before schedulePendingIntent(null) clears the field and cancels
        // the timeout; the delayed runnable needs this local copy because by then the field is
        // already null.
        final Intent pending = pendingIntent;
        if (AccountManager2.isLoggedIn() && null != pendingIntent) {
            AccountHelper.schedulePendingIntent(null);
            ThreadUtil.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            WwUtil.startActivityDefault(pending);
                        }
                    },
                    1000
            );
        }
    }

    /**
     * Parses a file-delete push from the raw protobuf bytes and, on a background post, deletes
     * matching local downloads for each entry. A null list means nothing to do. Parse errors, a
     * null info and any failure during deletion are all swallowed, so one bad entry stops the loop
     * quietly and nothing is logged.
     */
    public static void handleMissSendFileDelete(NotificationInfo info) {
        try {
            final WwMessage.MissSendFileDeleteNotify missSendFileDeleteNotify = WwMessage.MissSendFileDeleteNotify.parseFrom(info.getRawData());
            if (missSendFileDeleteNotify.fileInfos == null) {
                return;
            }
            ThreadUtil.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                for (WwMessage.DeleteFileInfo fileInfo : missSendFileDeleteNotify.fileInfos) {
                                                    if (fileInfo == null) {
                                                        continue;
                                                    }
                                                    // Each entry is deleted twice over: once from the
                                                    // transfer engine by its MD5 (bytes turned into a
                                                    // string) and once from the download manager by its
                                                    // file ids.
                                                    FileTransferEngine.getInstance().deleteDownloadFiles(StringUtil.fromBytes(fileInfo.fileMd5));
                                                    FileDownloadManager.get().deleleDownloadFileByFileIds(fileInfo.fileIds);
                                                }
                                            } catch (Throwable ex) {
                                            }
                                        }
                                    }
            );
        } catch (final Throwable ex) {

        }
    }

    /**
     * Shows a progress dialog on topActivity, then posts a LogoutDialogTask that gets the dialog,
     * the activity and the message.
     */
    public static void showLogoutDialog(final Activity topActivity, String logoutMsg) {
        final WWProgressDialog progressDialog = WWProgressDialog.create(
                topActivity,
                WwUtil.getStringRes(StringIds.logoutProgress), false, null
        );
        // A failing show() (for example on an activity whose window is already gone) is ignored,
        // so the logout task is still posted.
        try {
            progressDialog.show();
        } catch (final Throwable ex) {
        }
        ThreadUtil.post(new LogoutDialogTask(progressDialog, topActivity, logoutMsg));
    }

    /**
     * Logs out the current profile and, inside the logout callback, tears down clipboard and emoji
     * state, reports message code 2 and, when context is an Activity, clears the other activities,
     * opens the login screen and finishes context.
     */
    public static void logoutAndLaunchLogin(Context context) {
        CorpManager.get().doLogout(new ILogoutCallback() {
            @Override
            public void onLogout() {
                MessageHelper.get().handleGoBackground_ClipboardHelper(true);

                EmojiDirUtil.getInstance().release();
                // Code 2 in notifyAccountMsg clears account data and moves accountState to 3.
                AccountHelper.notifyAccountMsgCode(2, -1);
                // When context is not an Activity, no login screen is started here; only the
                // profile and CA-login cleanup below runs.
                if (context instanceof Activity) {

                    ActivityStack.get().clearOtherActivityByClass(((Activity) context).getClass());
                    ActivityStack.get().startLoginActivity_WeworkUtil(context, false, WwUtil.isPadDevice());
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }

                }
                Application.getInstance().GetProfileManager().clearTemporaryProfile();
                AccountManager3.get().markCALogined(false);
            }
        });
        // The SaaS logout is issued right after doLogout is called, not inside its callback, so it
        // does not wait for the profile logout to finish.
        if (WwUtil.appService.isSaasSupported()) {
            AccountManager3.get().doLogout_Saas(context);
        }
    }

    /**
     * Preloads every logged-in profile except the current one; the current one is skipped by
     * reference identity, not by vid.
     */
    public static void preLoadProfiles() {
        List<Profile> profiles = Application.getInstance().GetProfileManager().GetLoginProfileList();
        for (Profile profile : profiles) {
            if (profile != Application.getInstance().GetProfileManager().GetCurrentProfile())
                profile.preLoad();
        }
    }

    /**
     * Prefers the cached login user info. When there is none, it walks the current profile's
     * department service to the login user's acctid, and any exception along that chain leaves the
     * result as "".
     */
    public static String getCurrentAcctId() {
        String accId;
        if (AccountManager3.get().getLoginUserInfo() == null) {
            accId = "";
            try {
                accId = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().LoginUser().getInfo().acctid;
            } catch (Exception ex) {
                //do nothing
            }
        } else {
            accId = AccountManager3.get().getLoginUserInfo().accountId;
        }
        return accId;
    }

    /**
     * Uses the cloud-service tip path with sendNotification set to true: if the app is in the
     * background after the delay, a system notification is shown, and PcAuthorizeCallback receives
     * onOpen once the app is in the foreground. The Chinese string only labels the scene in logs.
     */
    public static void showAuthorizationNotice(final NotificationInfo info) {
        postCloudServiceOpenTips(
                true,
                WwUtil.getStringRes(StringIds.cloudAuthTitle),
                WwUtil.getStringRes(StringIds.cloudAuthContent),
                "收到云服务pc授权通知",
                new PcAuthorizeCallback(info)
        );
    }

    /**
     * Returns the current corp's bbsId and also stores it in the static field; with no corp info
     * it returns 0 and leaves the field as it was. The log records whether bbsId equals the corp
     * id.
     */
    public static long getBbsId() {
        Corpinfo.CorpConfig corpInfo = CorpManager.get().getCurrentCorpInfo();
        if (corpInfo == null) {
            Logger3.warn("AccountHelp", "getBbsId: [null]");
            return 0;
        } else {
            bbsId = corpInfo.bbsId;
            Logger3.warn(
                    "AccountHelp",
                    "getBbsId:",
                    corpInfo.bbsId,
                    " equals corpId:",
                    AccountManager2.getCorpId(),
                    corpInfo.bbsId == AccountManager2.getCorpId()
            );
            return bbsId;
        }
    }

    /**
     * Handles the login-success notification. The TYPE_WEIXIN avatar step runs first and does not
     * depend on info. After it, the notification is ignored on a pad-independent device using
     * TYPE_SCODE, or when info or its Boolean detail is missing. Otherwise a same-account login
     * resumes SaaS, and a different account ends SaaS and may start a new automatic SaaS login.
     */
    public static void onLoginSuccessNotify(final NotificationInfo info) {
        if (LoginModeUtil.getLoginType() == LoginModeUtil.LoginType.TYPE_WEIXIN.ordinal()) {
            String url = LocalNormalEnterpriseInfoActivity.getAvatarUrl();
            AccountManager3.get().downLoadAvatarUrlAndUploadAvatar(url);
        }
        if (WwUtil.isPadDevice()
                && GraySwtichKeys.isPadIndependDevice()
                && LoginModeUtil.getLoginType() == LoginModeUtil.LoginType.TYPE_SCODE.ordinal()) {
            //扫码登录成功通知再忽略，手机登陆依然可以走登录成功通知
        } else if (null == info) {
            //do nothing
        } else if (!(info.getDetail() instanceof Boolean)) {
            //do nothing
        } else {
            Boolean isSameAccount = (Boolean) info.getDetail();
            Logger3.log(4, "AccountHelp", "receiveLoginSuccNotification 收到登录成功通知 isSameAccount: " + isSameAccount);
            // An unboxed null cannot reach here, because the instanceof check above already
            // rejected it.
            if (isSameAccount) { //是同一个账号，需要恢复刷新
                SaasLoginManager.get().recoveryLoginSaas();
            } else {//防护，登出当前可能登录的saas
                if (SaasLoginManager.get().isSaasLogin()) {
                    Logger3.error("AccountHelp", "receiveLoginSuccNotification 收到登录成功通知，不同账号但却有云服务登录态");
                }
                // SaaS is logged out before the optional auto-login so the new attempt starts with
                // no session from the previous account.
                logoutSaas();
                // The auto-login result is only logged; nothing else depends on it.
                if (CloudServiceUtil.needAutoLoginSaas()) {
                    SaasLoginManager.get().autoLoginSaas(new AutoLoginSaasCallback() {
                        @Override
                        public void onResult(int errCode, int subErrCode, String msg, LoginSaasParm parm) {
                            Logger3.log(4, "AccountHelp", "autoLoginSaasWithoutPhone, code: " + errCode + ", msg: " + msg);
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns "" when there is no current corp info; otherwise the corp's bbsName bytes turned
     * into a string.
     */
    public static String getBbsName() {
        Corpinfo.CorpConfig corpInfo = CorpManager.get().getCurrentCorpInfo();
        if (corpInfo == null) {
            Logger3.warn("AccountHelp", "getBbsName: [null]");
            return "";
        } else {
            String bbsName = StringChecks.bytesToString(corpInfo.bbsName);
            Logger3.warn("AccountHelp", "getBbsName:", bbsName);
            return bbsName;
        }
    }

    /**
     * Parses an upgrade push, then waits for the app to be in the foreground before acting. It
     * acts only if the pushed android version is newer than the running one. The observer removes
     * itself after the first foreground pass, whatever the version check found, while background
     * updates leave it waiting. Parse failures are logged with their message.
     */
    public static void handleClientUpgrade(NotificationInfo info) {
        Logger3.info("AccountHelp", "收到升级客户端消息");
        try {
            final WwRichmessage.ClientUpgradeMessage upgradeMessage = WwRichmessage.ClientUpgradeMessage.parseFrom(info.getRawData());
            if (upgradeMessage != null) {
                // observeForever keeps the observer alive without a lifecycle owner, so it must be
                // removed by hand; that happens below only on a foreground pass.
                AppForegroundState.foreground().observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isForeground) {
                        if (isForeground) {
                            if (!VersionUtil.isNewerVersion(new String(upgradeMessage.androidver), WwUtil.getFullVersionString())) {
                                Logger3.warn("AccountHelp", "收到升级客户端消息，版本低于当前版本");
                            } else {
                                // The dialog is skipped only when all three hold: upgradeType is
                                // not 1, it is published, and no dialog is requested. Example:
                                // upgradeType 2, published, no dialog shows nothing, but still
                                // updates the red point below; upgradeType 1 always shows the
                                // dialog, with false as its first argument.
                                if (1 != upgradeMessage.upgradeType
                                        && upgradeMessage.isUpgradePublish
                                        && !upgradeMessage.isUpgradeDialog) {
                                    //正式版并且不显示强制升级提示，即什么都不显示
                                } else {
                                    ActivityStack.get().showUpgradeDialog_UpgradeManager(
                                            upgradeMessage.upgradeType != 1, BytesUtil.asString(upgradeMessage.title),
                                            BytesUtil.asString(upgradeMessage.tips),
                                            BytesUtil.asString(upgradeMessage.androidver),
                                            BytesUtil.asString(upgradeMessage.cloudUrl),
                                            BytesUtil.asString(upgradeMessage.localAndroidUrl),
                                            BytesUtil.asString(upgradeMessage.localAndroidFileid),
                                            0L,
                                            100
                                    );
                                }
                                // Red-point state and the server-change record are updated only
                                // for published messages with upgradeType 2, independently of
                                // whether a dialog was shown.
                                if (upgradeMessage.isUpgradePublish && upgradeMessage.upgradeType == 2) {
                                    ActivityStack.get().showOrDismissUpgradeRedPoint_UpgradeManager(upgradeMessage.isRedPoint);
                                    ActivityStack.get().recordUpgradeServerChange_UpgradeManager();
                                }
                            }
                            // Reached for both the older-version and the newer-version case, so
                            // one foreground pass ends the observation.
                            AppForegroundState.foreground().removeObserver(this);
                        } else {
                            Logger3.info("AccountHelp", "收到升级客户端消息，但是应用在后台，等进入前台再执行");
                        }
                    }
                });

            }
        } catch (Exception e) {
            Logger3.warn("AccountHelp", "收到升级客户端消息 err=" + e.getMessage());
        }
    }

    /**
     * Returns the current profile's corp id as a string from its brief info, or "" when there is
     * none; this is separate from the static long corpId.
     */
    public static String getCorpId() {
        GrandLogin.CorpBriefInfo corp = Application.getInstance().GetProfileManager().GetCurrentProfile().GetCorpBriefInfo();
        if (corp == null) {
            return "";
        }
        return StringUtil.fromBytes(corp.strCorpid);
    }

    /**
     * Unlike preLoadProfiles, this includes the current profile; each profile gets its domains
     * preloaded.
     */
    public static void preLoadProfilesWithCorp() {
        List<Profile> profiles = Application.getInstance().GetProfileManager().GetLoginProfileList();
        for (Profile profile : profiles) {
            DomainHelper.preloadDomains(profile);
        }
    }

    /**
     * The listener is appended even if it is null or already present; a duplicate is notified once
     * per copy on each change.
     */
    public static void addStateListener(AccountStateListener listener) {
        stateListeners.add(listener);
        // Replays the current state at once so a late subscriber does not miss it; with state 0
        // (never set) nothing is replayed.
        if (listener != null && accountState != 0) {
            listener.onAccountStateChanged(accountState);
        }
    }

    /**
     * If the current SaaS profile is still logged in, it is logged out through LoginService and a
     * warning is logged, since at this point it is expected to be logged out already.
     */
    public static void logoutSaas() {
        if (CloudServiceUtil.isCurrentSaasProfileLogin()) {
            LoginService.getService().LogoutSaas(
                    0,
                    false,
                    null
            );
            Logger3.warn("AccountHelp", "[loginsaas] grandProfileLogout Should already logout!");
        }
        // The grand-profile SaaS logout runs on every call, whatever the check above found.
        GrandProfileService.getService().LogoutSaas(
                null
        );
    }

    /**
     * Logs out the current profile after a server kick, clears notifications, web caches and login
     * markers, then tells the user. In the foreground with an unlocked device, the login screen
     * opens at once. In the background, the reason is saved for checkShowLogoutDialog and a system
     * notification is posted. In the foreground with a locked device, neither happens. Message
     * code 3 is always published at the end.
     */
    public static void logout(String dialogTips, String pushTips, int reason_code) {
        // The profile logout comes first so the cleanups below work on an already logged-out
        // profile.
        CorpManager.get().logoutCurrentProfile();
        OSSLOG_Login.INSTANCE.logoutEvent().report();
        NotificationCenter.get().clearAllNotification();
        clearLogoutCaches();
        LogoutCleaner.clean();
        AccountManager3.get().markCALogined(false);
        AccountManager3.get().markChangePwd();
        Logger3.log(4, "AccountHelp", "logout tips dialogTips: " + dialogTips + ", pushTips: " + pushTips + " reason_code:" + reason_code);
        if (!ActivityStack.get().isBackground()) {
            if (!WwUtil.isDeviceLocked()) {
                Intent loginIntent = ActivityStack.get().getLoginIntent(WwUtil.appContext, true, WwUtil.isPadDevice());
                // NEW_TASK is needed to start from the application context, and CLEAR_TASK leaves
                // the login screen as the only activity in the new task.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                loginIntent.putExtra("extra_kick_logout_msg", dialogTips).putExtra("extra_logout_reason_code", reason_code);
                WwUtil.appContext.startActivity(loginIntent);
            }
        } else {
            boolean atNightAndNoDisturb = ConfigManager2.get().isAtNightAndNoDisturb();

            // Quiet hours override the user's settings: when isAtNightAndNoDisturb is true, both
            // vibration and sound are false whatever the stored settings say.
            boolean flag_vibration = !atNightAndNoDisturb && ConfigManager2.get().getVibrationEnable();
            boolean flag_sound = !atNightAndNoDisturb && ConfigManager2.get().getSoundEnable();
            // Saved so the dialog can be shown later by checkShowLogoutDialog when an activity is
            // available; a null or empty dialogTips clears any earlier saved reason.
            saveLogoutReason(dialogTips, reason_code);
            // Tapping the notification opens the same login intent with the same kick message and
            // reason extras used in the foreground branch; it is shown with id 10086.
            NotificationCenter.get().createWwNotification().setWhen(System.currentTimeMillis()).setContentTitle(
                    WwUtil.getStringRes(StringIds.appName)
            ).setContentText(
                    pushTips
            ).setTicker(
                    WwUtil.getStringRes(StringIds.logoutTitle)
            ).setLargeIcon(BitmapFactory.decodeResource(
                    WwUtil.getAppResources(),
                    Drawables.appIcon
            )).setIntent(
                    ActivityStack.get().getLoginIntent(WwUtil.appContext, true, WwUtil.isPadDevice()).putExtra("extra_kick_logout_msg", dialogTips).putExtra("extra_logout_reason_code", reason_code)
            ).setVibrate(
                    flag_vibration
            ).setSoundOn(
                    flag_sound
            ).setSoundTone(
                    NotificationCenter.get().getPlaySound(false)
            ).showNotification(null, 10086);
        }
        // Message code 3 marks launch state as not ready and, when SaaS is supported, passes the
        // logout on to the SaaS side; the publish carries dialogTips.
        notifyAccountMsg(3, StringIds.logoutTips, dialogTips);
    }

    /**
     * An empty or null full name does not overwrite the stored one.
     */
    public static void syncCorpFullName() {
        String currentCorpFullName = CorpManager.get().getCurrentCorpFullName();
        if (!TextUtils.isEmpty(currentCorpFullName)) {
            CorpInfoStore.setCorpFullName(currentCorpFullName);
        }
    }

    /**
     * Expects the detail to be the URL String and detail2 an Integer timestamp; missing values are
     * logged, and other types would fail the casts.
     */
    public static void handlePcLoginRequest(NotificationInfo info) {
        if (info == null || info.getDetail() == null || info.getDetail2() == null) {
            Logger3.warn("AccountHelp", "invalid params");
        } else {
            String origUrl = (String) info.getDetail();
            int pcLoginTimestamp = (Integer) info.getDetail2();
            Logger3.debug("AccountHelp", origUrl, pcLoginTimestamp);
            // Opens the PC login confirmation screen from the account service's intent, with 2 as
            // the last argument.
            WwUtil.startActivityDefault(MK.service(IAccount.class).getStartIntent_LoginPcActivity(origUrl, pcLoginTimestamp, 2));
        }
    }

    /**
     * Logs the event and calls FeedbackService's storpAllPersistanceLbs_JsLbsPersistanceManager.
     */
    public static void setLogoutNotify() {
        Logger3.info("AccountHelp", "setLogoutNotify");
        FeedbackService.get().storpAllPersistanceLbs_JsLbsPersistanceManager();
    }

    /**
     * When isSuvice is true, posts notification 100002 that opens the main activity, with the text
     * naming the PC platform. Either way it then reports code 5 through notifyPcLoginIn, which
     * marks the PC as online.
     */
    public static void showPcOnlineNotification(
            final int deviceTypeFinal, boolean isSuvice
    ) {
        if (isSuvice) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setComponent(new ComponentName(
                    WwUtil.appContext.getPackageName(),
                    ActivityStack.get().getWwMainActivityName()
            ));

            NotificationBuilder notification = NotificationCenter.get().createWwNotification();
            notification.setIntent(intent);

            String text = WwUtil.formatStringRes(
                    StringIds.pcOnlineTips,
                    "Windows"
            );
            // The label defaults to "Windows"; only 65538 and 65540 change it. Example: any other
            // value, such as 131073, still gets "Windows".
            if (deviceTypeFinal == 65538) {
                text = WwUtil.formatStringRes(
                        StringIds.pcOnlineTips,
                        "Mac"
                );
            } else if (deviceTypeFinal == 65540) {
                text = WwUtil.formatStringRes(
                        StringIds.pcOnlineTips,
                        "Linux"
                );
            }
            notification.setContentTitle(WwUtil.getStringRes(StringIds.appName));
            notification.setContentText(text);
            notification.setVibrate(true);
            notification.setTicker(text);
            notification.setSoundOn(true);

            notification.setSoundTone(NotificationCenter.get().getPlaySound(false));
            notification.showNotification(null, 100002);
        }
        // Runs whether or not a notification was shown, so isPcOnline becomes true in both cases.
        notifyPcLoginIn(
                5, deviceTypeFinal, isSuvice
        );
    }

    /**
     * Tells every logged-in profile's login service whether it is idle: true for each profile
     * whose vid differs from the current one, false for the current profile.
     */
    public static void setCorpIdleStates() {
        List<Profile> profiles = Application.getInstance().GetProfileManager().GetLoginProfileList();
        for (Profile profile : profiles) {
            // The result callback goes to onCorpIdleStateResult.
            profile.getServiceManager().GetLoginService().SetCorpIdleState(
                    profile.vid() != Application.getInstance().GetProfileManager().GetCurrentProfile().vid(),
                    state -> onCorpIdleStateResult(state)
            );
        }
    }

    /**
     * Keeps the logout message and reason in the "accounthelper_info" prefs for
     * checkShowLogoutDialog; both keys are always written or removed together.
     */
    public static void saveLogoutReason(String dialogTips, int reason_code) {
        // Null or empty tips clear both keys, which is how checkShowLogoutDialog marks the saved
        // dialog as shown.
        if (TextUtils.isEmpty(dialogTips)) {
            Prefs.edit("accounthelper_info").remove("logout_msg").apply();
            Prefs.edit("accounthelper_info").remove("logout_reason").apply();
        } else {
            Prefs.edit("accounthelper_info").putString("logout_msg", dialogTips).apply();
            Prefs.edit("accounthelper_info").putInt("logout_reason", reason_code).apply();
        }
    }

    /**
     * True only when the current profile is logged in, its corp info id equals 3, and
     * cusservroomOpen is set; otherwise false. Corp info is read without a null check once the
     * profile is logged in.
     */
    public static boolean hasFeedbackConvEntrance() {
        boolean hasFeedbackConv = false;
        if (AccountManager2.isCurrentProfileLogin()) {
            Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
            Corpinfo.CorpConfig corpInfo = profile.getCorpInfo();
            Logger3.debug(
                    "AccountHelp",
                    "hasFeedBackConvEntrance corpInfo: ",
                    corpInfo.id,
                    corpInfo.cusservroomOpen
            );
            // The id test is an exact match on 3, and both conditions must hold.
            if (corpInfo.id == 3
                    && corpInfo.cusservroomOpen) {
                hasFeedbackConv = true;
            } else {
                hasFeedbackConv = false;
            }
        }
        Logger3.debug("AccountHelp", "hasFeedBackConvEntrance:", hasFeedbackConv);
        return hasFeedbackConv;
    }

    /**
     * Replaces the pending intent and restarts its five-minute (300000 ms) timeout. Passing null
     * clears it and cancels the timeout without re-arming. Example: scheduled at minute 0 and
     * again at minute 4, the intent expires at minute 9.
     */
    public static void schedulePendingIntent(Intent intent) {
        pendingIntent = intent;
        // Cancelling first keeps a timeout from an earlier intent from clearing this new one.
        ThreadChecker.cancel(pendingIntentRunnable);
        if (pendingIntent != null) {
            ThreadUtil.postDelayed(pendingIntentRunnable, 5 * 60 * 1000);
        }

    }

    /**
     * Maps the account service's login check onto state 2 (logged in) or 3 (logged out); repeated
     * calls with the same result cause no listener callbacks, because notifyAccountStateChange
     * ignores an unchanged state.
     */
    public static void initAccountState() {
        Logger3.warn("AccountHelp", "initAccountState()");
        if (MK.service(IAccount.class).isCurrentProfileLogin()) {
            notifyAccountStateChange(2);
        } else {
            notifyAccountStateChange(3);
        }
    }

    /**
     * Shows a calendar notification for the push; does nothing when info is null. The detail must
     * be a String sequence, or the cast fails.
     */
    public static void showCalendarNotification(NotificationInfo info, boolean triggerByHand) {

        if (info != null) {
            Logger3.info(
                    "AccountHelp",
                    "showCalendarNotificationDialog info detail " + info.getDetail()
            );
            String seq = (String) info.getDetail();
            boolean isDebug = WwUtil.isDebug;
            // Debug builds show the calendar dialog on the top activity after one second instead
            // of posting the notification and the event.
            if (isDebug) {
                ThreadUtil.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                showCalendarDialog();
                            }
                        },
                        1000
                );
            } else {
                Logger3.info("AccountHelp", "showDialog outPhonebook");
                AppointmentManager.get()
                        .CalendarNotificationManager_showNotification(seq, triggerByHand);
                WwUtil.getSingletonHelper().publish(
                        "wework.msg.event",
                        24,
                        0, 0,
                        null
                );
            }
        }
    }

    /**
     * Loads the just-logged-in account into process-wide state and starts its services. Ids are
     * copied first so the logs, statistics and crash-report user set below use the new account.
     * Everything runs inside one catch, so a throw partway through skips the rest (including
     * initAccountState), logs the error at level 5, and does not rethrow.
     */
    public static void initAppAccount(boolean keepFavoriteCache) {
        try {
            // These reads come from AccountManager2, so initAppAccount must run after it holds the
            // new login.
            userId = AccountManager2.getUserId();
            corpId = AccountManager2.getCorpId();
            bbsId = getBbsId();
            WwUtil.sequenceBase = AccountManager2.getVid();
            WwUtil.uptimeMarkM = userId;
            WwUtil.uptimeMarkN = corpId;
            WwUtil.uptimeMarkO = AccountManager2.getGid();
            // Only the exact corp option value "1" turns each flag on; any other value leaves it
            // false.
            GlobalConfig.ENABLE_XWEB_AND_XFILE = StringUtil.isEqual(
                    "1",
                    ConfigManager2.get().getCorpConfigOption("enable_xweb_and_xfile")
            );
            GlobalConfig.DISABLE_USE_XWEB_XFILE_ANDROID15 = StringUtil.isEqual(
                    "1",
                    ConfigManager2.get().getCorpConfigOption("disable_use_xweb_xfile_android15")
            );
            Logger3.info(
                    "WwLog",
                    "initAppAccount DISABLE_USE_XWEB_XFILE_ANDROID15 : " + GlobalConfig.DISABLE_USE_XWEB_XFILE_ANDROID15
            );
            // The report service's log id becomes the crash reporter's user id and monitor
            // property 102.
            final String logId = Application.getInstance()
                    .GetProfileManager()
                    .GetCurrentProfile()
                    .getServiceManager()
                    .GetAppReportService()
                    .getLogId();
            Logger3.logArgs(
                    4,
                    "AccountHelp",
                    "initAppAccount, vid: " + WwUtil.sequenceBase + ", corpId: " + corpId + ", logId: " + logId,
                    "gid",
                    WwUtil.uptimeMarkO
            );
            SS.setCommonParams(
                    GlobalConfig.statisticsProduct, Application.getAppVersion(),
                    AccountManager2.getUserId(),
                    AccountManager2.getGid(),
                    AccountManager2.getCorpId(),
                    BuildInfo.getChannel()
            );
            CrashReport.setUserId(WwUtil.appContext, logId);
            RMonitor.setProperty(102, logId);
            NotificationCenter.get().registerPush();

            AccountManager3.get().updateLoginUserInfo(null, true);
            AccountManager3.get().updateWxInfo();
            ConversationManager.get().init();
            ActivityStack.get().registerSystemBroadcastReceiver();
            ConfigManager2.get().updateEngNameMode();
            com.tencent.wework.login.api.UserInfoModel.clearCache();
            ActivityStack.get().syncProfile_WeworkUtil();
            ProxyManager.get().tryInitProxyTask();
            // Web-engine init failures are swallowed on their own so the VoIP and account-state
            // steps below still run.
            try {
                XwebInitializer.INSTANCE.init();
            } catch (final Exception ex) {
            }
            // The VoIP layer gets the current vid before its listeners and network are registered.
            VoipManager.get().setCurrentVid(String.valueOf(AccountManager2.getVid()), true);
            registerVoipListeners();
            // ActivityStack's initAppAccount runs before the state change, so listeners notified
            // with state 2 see activity-level setup already done.
            ActivityStack.get().initAppAccount();
            initAccountState();

            // Login through notifyAccountMsg code 1 passes false, which clears the favorite cache.
            if (!keepFavoriteCache) {
                ChatBriefHelper.get().clearFavoriteCache();
            }
            syncCorpFullName();
        } catch (final Throwable ex) {
            Logger3.logError(
                    5,
                    "AccountHelp",
                    "initAppAccount failed",
                    ex
            );
        }

    }

    /**
     * Posts a message notification with id 100003 that opens the main launcher activity; content
     * is passed for both the text and ticker slots, and the current time is the timestamp.
     */
    public static void showCloudServiceNotification(String title, String content) {
        Logger3.info("AccountHelp", "[CloudServiceOpenTips] showCloudServiceNotification", title, content);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(
                new ComponentName(
                        WwUtil.appContext.getPackageName(),
                        ActivityStack.get().getWwMainActivityName()
                )
        );
        MessageHelper.get()
                .showMessageNotifation(
                        intent,
                        title,
                        content,
                        content,
                        null,
                        System.currentTimeMillis(),
                        0,
                        100003L,
                        false,
                        false
                );
    }

    /**
     * Loads the native log library and initializes the network layer with a main-looper Handler,
     * at most once per successful run. A Throwable from either step is logged and leaves
     * voipInitialized false, so the next call retries.
     */
    public static void initIlinkVoipNetwork() {
        if (!voipInitialized) {
            try {
                // 加载so
                SoLoadProxy.loadLibrary("ilink_xlog");
                // 初始化网络库，传入android上下文
                PlatformComm.init(WwUtil.appContext, new Handler(Looper.getMainLooper()));
                voipInitialized = true;
                Logger3.info("AccountHelp", "initILinkVoipNetwork init success");
            } catch (Throwable t) {
                Logger3.error("AccountHelp", "initILinkVoipNetwork init failed, t=", t);
            }
        }
    }

    /**
     * Posts an app-titled notification that opens the main activity. msg_id fills both the slot
     * where showCloudServiceNotification passes a timestamp and the slot where it passes the fixed
     * 100003; the type-57 caller passes System.currentTimeMillis() as msg_id.
     */
    public static void showMessageNotification(String text, long msg_id) {
        Logger3.info(
                "AccountHelp",
                "showMessageNotification():",
                text,
                msg_id
        );
        Intent intent = ActivityStack.get().getMainActivityIntent(false, false);
        ConversationManager.get().showMessageNotifation(
                intent,
                WwUtil.getStringRes(StringIds.appName),
                text,
                text,
                null,
                msg_id,
                Drawables.appIcon,
                msg_id,
                false,
                false
        );
    }

    /**
     * Builds the single observer that handles every account notification and registers it for each
     * type listed in updateNotificationObserver. Repeated calls return early while a listener
     * exists, so only one observer is active per login.
     */
    public static void initNotificationObserver() {
        Logger3.info("AccountHelp", "initNoficationObserver", notificationListener, notificationObserver);
        if (notificationListener != null) {
            return;
        }
        notificationListener = new WeworkNotificationListener();
        // One observer serves all registered types and branches on the type code. The handlers run
        // on whatever thread the listener calls back on.
        notificationObserver = new INotificationObserver() {
            @Override
            public void onObserve(int type, NotificationInfo info) {
                Logger3.log(4, "AccountHelp", "onObserve, type: " + type);
                // Server kick-out: the server text overrides the default logout tips, and the push
                // text falls back to the dialog text. Example: detail "", detail2 null leads to
                // both being the default logoutTips string; the reason code comes from detail3.
                if (type == 16 || type == 1004) {
                    if (info == null) {
                        Logger3.log(4, "AccountHelp", "onObserve info is null type: " + type);
                        return;
                    }
                    String dialogTips = WwUtil.getStringRes(StringIds.logoutTips);
                    String serverTips = info.getDetail() instanceof String ? (String) info.getDetail() : null;
                    String pushTips = info.getDetail2() instanceof String ? (String) info.getDetail2() : null;
                    if (!TextUtils.isEmpty(serverTips)) {
                        dialogTips = serverTips;
                    }
                    if (TextUtils.isEmpty(pushTips)) {
                        pushTips = dialogTips;
                    }
                    int reasonCode = info.getDetail3();
                    Logger3.log(
                            4, "AccountHelp",
                            "logout tips, server: " + serverTips + ", dialogTips: " + dialogTips + ", pushTips: " + pushTips
                                    + " reason_code:" + reasonCode
                    );
                    onLogoutNotify(dialogTips, pushTips, reasonCode);
                } else if (type == 10014) {
                    if (info == null) {
                        Logger3.log(4, "AccountHelp", "onObserve info is null type: " + type);
                        return;
                    }
                    int deviceType = -1;
                    String deviceId = "";
                    if (info.getDetail() instanceof Integer) {
                        deviceType = (Integer) info.getDetail();
                    }
                    if (info.getDetail2() instanceof String) {
                        deviceId = (String) info.getDetail2();
                    }
                    int fromDeviceType = info.getDetail3();
                    Logger3.log(
                            4, "AccountHelp",
                            "onObserve NOTOFY_DEVICE_TO_LOGOUT deviceType: " + deviceType + ",deviceId:" + deviceId
                                    + ",fromDeviceType:" + fromDeviceType
                    );
                    String tips = WwUtil.getStringRes(StringIds.logoutTips);
                    if (deviceId.equals(WwUtil.getPlatformDeviceId())) {
                        // An unrecognized fromDeviceType keeps the generic logoutTips text; the
                        // reason code passed on is 0.
                        if (fromDeviceType == 65537) {
                            tips = WwUtil.formatStringRes(StringIds.deviceLogoutTips, "Windows");
                        } else if (fromDeviceType == 65538) {
                            tips = WwUtil.formatStringRes(StringIds.deviceLogoutTips, "Mac");
                        } else if (fromDeviceType == 65540) {
                            tips = WwUtil.formatStringRes(StringIds.deviceLogoutTips, "Linux");
                        } else if (fromDeviceType == 131073) {
                            tips = WwUtil.formatStringRes(StringIds.deviceLogoutTips, "Android");
                        } else if (fromDeviceType == 131074) {
                            tips = WwUtil.formatStringRes(StringIds.deviceLogoutTips, "iPhone");
                        } else if (fromDeviceType == 131075) {
                            tips = WwUtil.formatStringRes(StringIds.deviceLogoutTips, "Pad");
                        }
                        onLogoutNotify(tips, tips, 0);
                    } else {
                        AccountManager3.get().checkPcStatus(null);
                    }
                } else if (type == 10015) {
                    AccountManager3.get().checkPcStatus(null);
                } else if (type == 17) {
                    String reason = info != null && info.getDetail() instanceof String
                            ? (String) info.getDetail() : "";
                    notifyAccountMsg(
                            3,
                            StringIds.logoutTitle,
                            reason
                    );
                    NotificationCenter.get().clearAllNotification();
                } else if (type == 1001 || type == 1002) {
                    String reason = null;
                    if (info != null) {
                        if (info.getDetail() instanceof String) {
                            reason = (String) info.getDetail();
                        }
                    }
                    notifyAccountMsg(
                            type == 1002 ? 19 : 3,
                            StringIds.logoutTitle,
                            reason
                    );
                    NotificationCenter.get().clearAllNotification();
                } else if (type == 31) {
                    String errMsg = null;
                    if (info != null && info.getDetail() instanceof String) {
                        errMsg = (String) info.getDetail();
                    }
                    Activity activity = ActivityStack.get().getTopActivity();
                    if (activity instanceof SuperActivity
                            && ((SuperActivity) activity).isLoginActivity()) {
                        Logger3.info(
                                "AccountHelp",
                                "ACCOUNT_DISABLED but topActivity isLoginActivity errMsg " + errMsg
                        );
                        return;
                    }
                    notifyAccountMsg(
                            7,
                            StringIds.logoutTitle,
                            errMsg
                    );
                } else if (type == 2) {
                    onNewMsgNotify(info);
                } else if (type == 6) {
                    handlePcLoginNotify(info);
                } else if (type == 8 || type == 7 || type == 10013) {
                    notifyPcLoginIn(
                            4,
                            info != null && info.getDetail() instanceof Integer ? ((Integer) info.getDetail()).intValue() : -1,
                            false
                    );
                    AccountManager3.get().checkPcStatus(null);
                } else if (type == 9) {
                    int deviceType = -1;

                    boolean isSuvice = false;

                    if (info != null && info.getDetail() instanceof Integer) {

                        deviceType = (Integer) info.getDetail();

                    }

                    if (info != null && info.getDetail2() instanceof Boolean) {
                        isSuvice = (Boolean) (info.getDetail2());
                    }

                    Logger3.debug("AccountHelp", type, deviceType, isSuvice);
                    handlePcLogin(deviceType, isSuvice);
                    ThreadUtil.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    AccountManager3.get().checkPcStatus(null);
                                }
                            },
                            2000
                    );
                } else if (type == 10) {
                    notifyPcLoginIn(6, 65538, false);
                } else if (type == 24) {
                    Application.getInstance().GetProfileManager().GetCurrentProfile().refreshCorpInfo();
                    WwUtil.getSingletonHelper().publish("even_corp_info_changed", -1, -1, -1, null);
                    ConfigManager2.get().updateEngNameMode();
                    refreshSecurityConfig();
                } else if (type == 67) {
                    Application.getInstance().resetCorpId();
                    AccountManager2.clear();
                    Application.getInstance().GetProfileManager().GetCurrentProfile().refreshCorpInfo();
                    WwUtil.getSingletonHelper().publish("even_fetch_corp_info", -1, -1, -1, null);
                    ConfigManager2.get().updateEngNameMode();
                    refreshSecurityConfig();
                } else if (type == 33) { //企业已被超管解散
                    CorpManager.get().refreshMyEnterpriseList(new IGetEnterpriseListCallback() {
                                                                          @Override
                                                                          public void onResult(
                                                                                  int errCode, String errMsg,
                                                                                  ArrayList<EnterpriseItem> enterpriseArrayList
                                                                          ) {
                                                                              Logger3.debug("AccountHelp", "NOTIFICATION_DISMISS_CORP", errCode);
                                                                              CorpManager.get().logoutCurrentProfile();
                                                                              notifyAccountMsgCode(
                                                                                      8,
                                                                                      -1
                                                                              );
                                                                              NotificationCenter.get().clearAllNotification();
                                                                          }
                                                                      }
                    );
                } else if (type == 36) { //user被超管禁用
                    CorpManager.get().refreshMyEnterpriseList(new IGetEnterpriseListCallback() {
                                                                          @Override
                                                                          public void onResult(
                                                                                  int errCode, String errMsg,
                                                                                  ArrayList<EnterpriseItem> enterpriseArrayList
                                                                          ) {
                                                                              Logger3.debug("AccountHelp", "NOTIFICATION_ADMIN_FORBIDUSER", errCode);
                                                                              CorpManager.get().logoutCurrentProfile();
                                                                              notifyAccountMsgCode(
                                                                                      9,
                                                                                      -1
                                                                              );
                                                                              NotificationCenter.get().clearAllNotification();
                                                                          }
                                                                      }
                    );
                } else if (type == 37) { //user被超管del
                    CorpManager.get().refreshMyEnterpriseList(new IGetEnterpriseListCallback() {
                                                                          @Override
                                                                          public void onResult(
                                                                                  int errCode, String errMsg,
                                                                                  ArrayList<EnterpriseItem> enterpriseArrayList
                                                                          ) {
                                                                              Logger3.debug("AccountHelp", "NOTIFICATION_ADMIN_DELUSER", errCode);
                                                                              CorpManager.get().logoutCurrentProfile();
                                                                              notifyAccountMsgCode(
                                                                                      10,
                                                                                      -1
                                                                              );
                                                                              NotificationCenter.get().clearAllNotification();
                                                                          }
                                                                      }
                    );
                } else if (type == 43) {
                    Logger3.debug("AccountHelp", "NOTIFICATION_SELFHELP_CHANGED");
                    notifyAccountMsgCode(
                            11,
                            -1
                    );
                } else if (type == 44) {
                    Logger3.debug("AccountHelp", "NOTIFICATION_GMAIL_ACCESSTOKEN_EXPIRE");
                    if (info != null) {
                        GoogleMailHelper.INSTANCE.refreshToken(
                                (String) info.getDetail2(),
                                (String) info.getDetail(),
                                FeedbackService.get().getProxy(),
                                new GoogleMailHelper.RefreshTokenCallback() {


                                    @Override
                                    public void onRefreshResult(
                                            int errCode,
                                            String errMsg,
                                            String accessToken
                                    ) {

                                        if (errCode != 0) {
                                            return;
                                        }
                                        if (TextUtils.isEmpty(accessToken)) {
                                            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().ResetMailProfileUnBind();
                                        } else {

                                            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().UpdateGMailToken(
                                                    accessToken,
                                                    errMsg
                                            );

                                        }
                                    }

                                    // Handled exactly like onRefreshResult.
                                    @Override
                                    public void onTokenResult(
                                            int errCode,
                                            String errMsg,
                                            String accessToken
                                    ) {

                                        if (errCode != 0) {
                                            return;
                                        }
                                        if (TextUtils.isEmpty(accessToken)) {
                                            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().ResetMailProfileUnBind();
                                        } else {

                                            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().UpdateGMailToken(
                                                    accessToken,
                                                    errMsg
                                            );
                                        }

                                    }

                                }

                        );
                    }
                } else if (type == 35) {
                    String msgId = null;
                    if (info != null && info.getDetail() instanceof String) {
                        msgId = ((String) info.getDetail());
                    }
                    notifyAccountMsg(
                            3,
                            StringIds.accountNoticeTips,
                            msgId
                    );
                } else if (type == 52) {
                    notifyMessageEvent();
                } else if (type == 53) {
                    WwMessage.RedPointMessage message = null;
                    try {
                        message = WwMessage.RedPointMessage.parseFrom(info.getRawData());
                    } catch (InvalidProtocolBufferNanoException ex) {
                    }
                    if (message != null) {
                        onRedPointNotify(message);
                    }
                } else if (type == 55) {
                    notifyWorkbenchTab();
                } else if (type == 57) {
                    String msg_id = null;
                    if (info != null && info.getDetail() instanceof String) {
                        msg_id = ((String) info.getDetail());
                    }
                    Logger3.debug("AccountHelp", "NOTIFICATION_COMMON_NOTIFY:", msg_id);
                    if (StringUtil.isEmpty(msg_id)) {
                        //do nothing
                    } else {
                        showMessageTips(msg_id, System.currentTimeMillis());
                    }
                } else if (type == 60) {
                    Logger3.debug("AccountHelp", "NOTIFICATION_APP_TAB_CHANGE");
                    ConfigManager2.get().notifyMainTabChange();
                } else if (type == 63) {
                    Logger3.info("AccountHelp", "NOTIFICATION_INSTANT_CHECKIN received fast check in push");
                    Logger3.info(
                            "AccountHelp",
                            "push's fastCheckInKey is: ",
                            (String) info.getDetail()
                    );
                } else if (type == 64) {
                    Logger3.info("AccountHelp", "AccountHelper.onObserve NOTIFICATION_ATTENDANCE_NEED_FETCH_REMIND");
                    AttendanceHelper.get()
                            .requestFutureCheckinTimeAndSetLocalPush(false);
                } else if (type == 68) {
                    Logger3.debug("AccountHelp", "NOTIFICATION_VIRTUAL_INVITE");
                    notifyAccountMsgCode(
                            16,
                            -1
                    );
                } else if (type == 66) {
                    Logger3.debug(
                            "AccountHelp",
                            "NOTIFICATION_THIRD_ENCRYPT_SDK_VERIFY ",
                            AccountManager2.getCorpId(),
                            MessageHelper.get()
                                    .shouldShowVerifyPage(),
                            MessageHelper.get()
                                    .IsEncryptEnable()
                    );
                    try {

                        if (info != null) {
                            IdGenerator2.setVerifyInfo(Security.VerifyInfo.parseFrom(info.getRawData()));
                        }
                        notifyAccountMsgCode(
                                17,
                                -1
                        );
                    } catch (Throwable ex) {
                        Logger3.warn("AccountHelp", "NOTIFICATION_THIRD_ENCRYPT_SDK_VERIFY ", ex);
                    }
                } else if (type == 75) {
                    Logger3.debug(
                            "AccountHelp",
                            "NOTIFICATION_THIRD_ENCRYPT_OPEN ",
                            AccountManager2.getCorpId(),
                            MessageHelper.get()
                                    .shouldShowVerifyPage(),
                            MessageHelper.get()
                                    .IsEncryptEnable()
                    );
                    try {
                        notifyAccountMsgCode(
                                18,
                                -1
                        );
                    } catch (Throwable ex) {
                        Logger3.warn("AccountHelp", "NOTIFICATION_THIRD_ENCRYPT_OPEN ", ex);
                    }
                } else if (type == 77) {
                    Logger3.info("AccountHelp", "AccountHelper.onObserve NOTIFICATION_CUSTOM_HOME_URL_CHANGE");
                    Application.getInstance().GetProfileManager().GetCurrentProfile().refreshCorpInfo();
                    ActivityStack.get().checkAndGetAvailableImage();
                } else if (type == 10001) {
                    if (ActivityStack.get().isBackground()) {
                        return;
                    }
                    DialogHelper.showDialog(
                            ActivityStack.get().getTopActivity(),
                            null,
                            WwUtil.getStringRes(StringIds.serverNotice),
                            WwUtil.getStringRes(StringIds.confirm),
                            null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                    ).setCanceledOnTouchOutside(false);
                } else if (type == 90) {
                    onFileDeleteNotify(info);
                } else if (type == 101) {
                    showDisasterNotice();
                } else if (type == 10003) {
                    onClientUpgradeNotify(info);
                } else if (type == 1005) {
                    Logger3.info("AccountHelp", "AccountHelper.onObserve NOTIFICATION_NEW_CORP_INFO_UPDATE");
                    ActivityStack.get().setRdmReportEnable();
                    Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
                    profile.refreshCorpInfo();
                    MessageHelper.get().registerClipEvents_ClipboardHelper();
                    WwUtil.getSingletonHelper().publish("even_new_corp_info_update", -1, -1, -1, null);
                    ConversationService.getService().ReportLocalUserAdminType(profile.getCorpInfo().id);
                } else if (type == 10005) {
                    onAuthorizationNotify(info);
                } else if (type == 10006) {
                    handleLoginSuccNotify(info);
                    refreshSecurityConfig();
                } else if (type == 10011) {
                    if (info != null && info.getDetail() instanceof String[]) {
                        String[] details = (String[]) info.getDetail();
                        for (int index = 0; index < details.length; index++) {
                            String item = details[index];
                            if (!item.isEmpty() && item.startsWith("push_sound")) {
                                String soundName = item.substring(item.indexOf(":") + 1, item.lastIndexOf("."));
                                WwUtil.appContext.getResources().getIdentifier(soundName, "raw", WwUtil.appContext.getPackageName());
                                return;
                            }
                            Logger3.error(
                                    "AccountHelp",
                                    "info.getDetail is empty or not startsWith push_sound : ",
                                    info.getDetail()
                            );
                        }
                        // Without a match, the method returns after scanning; a detail that is not
                        // a String[] falls through without any action.
                        return;
                    }
                } else if (type == 120) {
                    showCalendarNotification(info, false);
                } else if (type == 100008) {
                    WwUtil.getSingletonHelper().publish(
                            "event_topic_mail_plugin_unread_cnt_changed", 0, 0, 0, null
                    );
                } else if (type == 100009) {
                    AppLogger.info(
                            "AccountHelp",
                            "AccountHelper NOTIFICATION_RECEIVE_UPLOAD_LOG"
                    );
                    WwUtil.getSingletonHelper().publish(
                            "event_topic_mail_plugin_unread_cnt_changed", 0, 0, 0, info.getRawData()
                    );
                } else if (type == 28) {
                    AppLogger.info(
                            "AccountHelp",
                            "AccountHelper NOTIFICATION_SESSION_LIST_LOAD_COMPLETE"
                    );
                    WwUtil.getSingletonHelper().publish(
                            "event_topic_session_list_load_complete", 0, 0, 0, null
                    );
                }

            }
        };
        // Registration happens only after both fields are set, since updateNotificationObserver
        // does nothing while either is null.
        updateNotificationObserver(true);
    }

    /**
     * Adds or removes the shared observer for the same fixed list of notification types; both
     * branches must keep the same list, so a type added to the dispatch above must be added to
     * both. It does nothing until initNotificationObserver has set both fields.
     */
    public static void updateNotificationObserver(boolean doAdd) {
        Logger3.info(
                "AccountHelp",
                "updateNotificationObserver", notificationListener, notificationObserver, doAdd
        );
        if (notificationListener == null || notificationObserver == null) {
            return;
        }
        if (doAdd) {
            notificationListener.addObserver(16, notificationObserver);
            notificationListener.addObserver(17, notificationObserver);
            notificationListener.addObserver(1001, notificationObserver);
            notificationListener.addObserver(1002, notificationObserver);
            notificationListener.addObserver(2, notificationObserver);
            notificationListener.addObserver(8, notificationObserver);
            notificationListener.addObserver(6, notificationObserver);
            notificationListener.addObserver(7, notificationObserver);
            notificationListener.addObserver(9, notificationObserver);
            notificationListener.addObserver(31, notificationObserver);
            notificationListener.addObserver(24, notificationObserver);
            notificationListener.addObserver(67, notificationObserver);
            notificationListener.addObserver(33, notificationObserver);
            notificationListener.addObserver(36, notificationObserver);
            notificationListener.addObserver(37, notificationObserver);
            notificationListener.addObserver(43, notificationObserver);
            notificationListener.addObserver(44, notificationObserver);
            notificationListener.addObserver(49, notificationObserver);
            notificationListener.addObserver(50, notificationObserver);
            notificationListener.addObserver(52, notificationObserver);
            notificationListener.addObserver(53, notificationObserver);
            notificationListener.addObserver(55, notificationObserver);
            notificationListener.addObserver(57, notificationObserver);
            notificationListener.addObserver(60, notificationObserver);
            notificationListener.addObserver(63, notificationObserver);
            notificationListener.addObserver(64, notificationObserver);
            notificationListener.addObserver(68, notificationObserver);
            notificationListener.addObserver(66, notificationObserver);
            notificationListener.addObserver(75, notificationObserver);
            notificationListener.addObserver(77, notificationObserver);
            notificationListener.addObserver(1004, notificationObserver);
            notificationListener.addObserver(10013, notificationObserver);
            notificationListener.addObserver(10014, notificationObserver);
            notificationListener.addObserver(10015, notificationObserver);
            notificationListener.addObserver(10001, notificationObserver);
            notificationListener.addObserver(90, notificationObserver);
            notificationListener.addObserver(101, notificationObserver);
            notificationListener.addObserver(10003, notificationObserver);
            notificationListener.addObserver(1005, notificationObserver);
            notificationListener.addObserver(10004, notificationObserver);
            notificationListener.addObserver(10005, notificationObserver);
            notificationListener.addObserver(10006, notificationObserver);
            notificationListener.addObserver(10011, notificationObserver);
            notificationListener.addObserver(120, notificationObserver);
            notificationListener.addObserver(100008, notificationObserver);
            notificationListener.addObserver(100009, notificationObserver);
            notificationListener.addObserver(28, notificationObserver);
        } else {
            notificationListener.removeObserver(16, notificationObserver);
            notificationListener.removeObserver(17, notificationObserver);
            notificationListener.removeObserver(1001, notificationObserver);
            notificationListener.removeObserver(1002, notificationObserver);
            notificationListener.removeObserver(2, notificationObserver);
            notificationListener.removeObserver(8, notificationObserver);
            notificationListener.removeObserver(6, notificationObserver);
            notificationListener.removeObserver(7, notificationObserver);
            notificationListener.removeObserver(9, notificationObserver);
            notificationListener.removeObserver(31, notificationObserver);
            notificationListener.removeObserver(24, notificationObserver);
            notificationListener.removeObserver(67, notificationObserver);
            notificationListener.removeObserver(33, notificationObserver);
            notificationListener.removeObserver(36, notificationObserver);
            notificationListener.removeObserver(37, notificationObserver);
            notificationListener.removeObserver(43, notificationObserver);
            notificationListener.removeObserver(44, notificationObserver);
            notificationListener.removeObserver(49, notificationObserver);
            notificationListener.removeObserver(50, notificationObserver);
            notificationListener.removeObserver(52, notificationObserver);
            notificationListener.removeObserver(53, notificationObserver);
            notificationListener.removeObserver(55, notificationObserver);
            notificationListener.removeObserver(57, notificationObserver);
            notificationListener.removeObserver(60, notificationObserver);
            notificationListener.removeObserver(63, notificationObserver);
            notificationListener.removeObserver(64, notificationObserver);
            notificationListener.removeObserver(68, notificationObserver);
            notificationListener.removeObserver(66, notificationObserver);
            notificationListener.removeObserver(75, notificationObserver);
            notificationListener.removeObserver(77, notificationObserver);
            notificationListener.removeObserver(1004, notificationObserver);
            notificationListener.removeObserver(10013, notificationObserver);
            notificationListener.removeObserver(10014, notificationObserver);
            notificationListener.removeObserver(10015, notificationObserver);
            notificationListener.removeObserver(10001, notificationObserver);
            notificationListener.removeObserver(90, notificationObserver);
            notificationListener.removeObserver(101, notificationObserver);
            notificationListener.removeObserver(10003, notificationObserver);
            notificationListener.removeObserver(1005, notificationObserver);
            notificationListener.removeObserver(10004, notificationObserver);
            notificationListener.removeObserver(10005, notificationObserver);
            notificationListener.removeObserver(10006, notificationObserver);
            notificationListener.removeObserver(10011, notificationObserver);
            notificationListener.removeObserver(120, notificationObserver);
            notificationListener.removeObserver(100008, notificationObserver);
            notificationListener.removeObserver(100009, notificationObserver);
            notificationListener.removeObserver(28, notificationObserver);
        }
    }

    /**
     * Registers the VoIP, call, meeting and phone-line listeners for the new account and ends with
     * the guarded network init, which runs at most once per successful start.
     */
    public static void registerVoipListeners() {
        VoipManager.get().registerEventListener();
        VoipManager.get().registerILinkEventListener();
        WxvoipService.getWxvoipService().initObserver();
        MeetingHomeLauncher.get().initILinkVoipObserver();
        PstnManager.get().initPstnEngine();
        VoipManager.get().registerEvents_DualSimCallReceiver();
        initIlinkVoipNetwork();
    }

    /**
     * Called only from notifyPcLoginIn, which passes whether the code was 5.
     */
    public static void setPcOnline(boolean online) {
        Logger3.debug("AccountHelp", "pconline:", online);
        AccountHelper.isPcOnline = online;
    }

    /**
     * Copies the "ww308_pad" and "ww308_mobile" settings into multi-process MMKV. For each key, a
     * non-empty global feature value wins; otherwise the corp info value, with default "", is
     * written. Both keys are always written, so a stale value is overwritten even when both
     * sources are empty.
     */
    public static void syncCorpConfigToMmkv() {
        String xml = Application.getInstance().GetLoginConfigManager().GetLocalGlobalFeaturesValueStringByKey(
                "ww308_pad"
        );
        String xmlFinal = Application.getInstance().GetProfileManager().getCorpInfoStringValueByKeyDefault(
                "ww308_pad",
                ""
        );
        MultiProcessMMKV sp = MultiProcessMMKV.getMMKV(WwUtil.padListPrefName);
        if (!StringUtil.isEmpty(xml)) {
            sp.putString(WwUtil.ww308PadKey, xml);
        } else {
            sp.putString(WwUtil.ww308PadKey, xmlFinal);
        }
        String xmlMobile = Application.getInstance().GetLoginConfigManager().GetLocalGlobalFeaturesValueStringByKey(
                "ww308_mobile"
        );
        String xmlMobileFinal = Application.getInstance().GetProfileManager().getCorpInfoStringValueByKeyDefault(
                "ww308_mobile",
                ""
        );
        if (!StringUtil.isEmpty(xmlMobile)) {
            sp.putString(WwUtil.ww308MobileKey, xmlMobile);
        } else {
            sp.putString(WwUtil.ww308MobileKey, xmlMobileFinal);
        }

    }

    /**
     * Picks the text for a login error. A fixed error code wins, then a non-empty server message,
     * then a string chosen by errorType. An unknown type becomes the network-error string when
     * offline, and otherwise the fallback; errorType 26 always ends at the fallback. Example:
     * errorType 99 online gives fallbackError, offline gives networkError; the defaultError string
     * itself is never returned.
     */
    public static String getErrorMessage(
            int errorType,
            int errorCode,
            int otherErrorCode,
            String serverMsg
    ) {
        if (errorCode == -17000006) {
            return WwUtil.getStringRes(StringIds.funcDisabledError);
        } else if (!TextUtils.isEmpty(serverMsg)) {
            return serverMsg;
        } else {
            int resTId;
            switch (errorType) {
                case 0:
                    resTId = StringIds.loginErrorType0;
                    break;
                case 1:
                    resTId = StringIds.loginErrorType1;
                    break;
                case 2:
                    resTId = StringIds.loginErrorType2;
                    break;
                case 3:
                    resTId = StringIds.networkError;
                    break;
                case 4:
                    resTId = StringIds.loginErrorType4;
                    break;
                case 16:
                    resTId = StringIds.loginErrorType16;
                    break;
                case 22:
                    resTId = StringIds.loginErrorType22;
                    break;
                case 19:
                    resTId = StringIds.loginErrorType19;
                    break;
                case 20:
                    resTId = StringIds.loginErrorType20;
                    break;
                default:
                    resTId = StringIds.defaultError; // 显示默认错误
            }


            if (resTId == StringIds.defaultError) {
                if (!NetworkUtil.isNetworkConnected()) {
                    resTId = StringIds.networkError;
                }
            }
            // Reached with resTId still defaultError only when the device is online; this and
            // errorType 26 both lead to fallbackError.
            if (errorType != 26
                    && resTId != StringIds.defaultError) {
                return WwUtil.getStringRes(resTId);
            }
            return WwUtil.getStringRes(StringIds.fallbackError);
        }
    }

    /**
     * Allows a cloud-service tip only with a login, a live top activity, and no login screen on
     * top; a top activity that is not a SuperActivity passes the last check.
     */
    public static boolean canShowCloudServiceTips(
            String scene,
            Activity top
    ) {
        // 云服务相关的需要本地有登录态
        if (!AccountManager2.isLoggedIn()) {
            Logger3.warn("AccountHelp", "[CloudServiceOpenTips] " + scene + "，进入前台，但已退出登录");
            return false;
        } else if (top == null || top.isDestroyed()) {
            Logger3.warn("AccountHelp", "[CloudServiceOpenTips] " + scene + "，进入前台，但无top activity");
            return false;
        } else if (top instanceof SuperActivity) {
            if (((SuperActivity) top).isLoginActivity()) {
                Logger3.warn("AccountHelp", "[CloudServiceOpenTips] " + scene + "，进入前台，但登录界面不展示");
                return false;
            }
        }
        return true;
    }

    /**
     * Stops app pushes only when both hold: the PC is online and the current profile's
     * KEY_STOP_APP_PUSH setting is true.
     */
    public static boolean isStopAppPush() {
        boolean isStopAppPush = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool(
                "KEY_STOP_APP_PUSH"
        );
        return isPcOnline && isStopAppPush;
    }

    /**
     * Refreshes mail auth info first, then returns the email-bound flag only when login info and a
     * mail profile both exist; otherwise false.
     */
    public static boolean isMailAccountValid() {
        CalendarHelper.get().refreshUserInfo_MailAuthHelper();

        if (AccountManager3.get().getLoginUserInfo() == null) {
            return false;
        }
        if (hasMailProfile()) {
            return AccountManager3.get().getLoginUserInfo().isEmailBound();
        } else {
            return false;
        }
    }

    /**
     * True exactly when top is a LocalNormalEnterpriseInfoActivity; a null top gives false.
     */
    public static boolean isLoginFragmentHold(Activity top) {
        Logger3.debug("AccountHelp", "isOnCloudServiceLoginHoldOnFragment", top);
        return (top instanceof LocalNormalEnterpriseInfoActivity);
    }

    /**
     * True when login info exists and the department service's cached type for the login email
     * equals 1.
     */
    @Deprecated
    public static boolean isMailLoginType() {
        if (AccountManager3.get().getLoginUserInfo() == null) {
            return false;
        }

        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().getCachedEmailType(
                AccountManager3.get().getLoginUserInfo().email
        ) == 1;
    }

    /**
     * After a refresh, the checks run in a fixed order: a special email always counts; a mail
     * login type uses the enterprise-mail flag; anything else falls back to hasDefaultMailBound.
     */
    public static boolean isEnterpriseMailMode() {
        CalendarHelper.get().refreshUserInfo_MailAuthHelper();

        if (AccountManager3.get().getLoginUserInfo() == null) {
            Logger3.log(5, "AccountHelp", "AccountHp.getLoginUserInfo() is null");
            return false;
        }
        if (isSpecialEmail()) {
            return true;
        }
        if (isMailLoginType()) {
            return AccountManager3.get().getLoginUserInfo().isEnterpriseMail();
        }
        return hasDefaultMailBound();
    }

    /**
     * Chooses the enabled flag by login type: the email-based flag for mail logins, the mail-app
     * flag otherwise; false without login info.
     */
    public static boolean isCurrentUserMailEnabled() {
        if (AccountManager3.get().getLoginUserInfo() == null) {
            return false;
        }
        if (isMailLoginType()) {
            return AccountManager3.get().getLoginUserInfo().isMailEnabledByEmail();
        } else {
            return AccountManager3.get().getLoginUserInfo().isMailAppEnabled();
        }
    }

    /**
     * False for a null user or missing info; otherwise asks CorpManager whether the user's corpid
     * is the user's own corp.
     */
    public static boolean isSelfCorpUser(User user) {
        if (user == null || user.getInfo() == null) {
            return false;
        }
        long corpId = user.getInfo().corpid;
        return CorpManager.get().isSelfCorp(corpId);
    }

    /**
     * True only for a logged-in profile whose corp is in open-API mode and does not have bit
     * 0x20000 set in status. Example: status 0x400 gives true; 0x20400 gives false.
     */
    public static boolean isEnterpriseOpenApiModeAndDisableEdit() {
        boolean result;
        if (AccountManager2.isCurrentProfileLogin()) {
            Corpinfo.CorpConfig corpInfo = Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo();
            boolean openApiMode = isOpenApiMode(corpInfo);
            boolean hasStatusFlag = (corpInfo.status & 0x20000) > 0;
            result = openApiMode && !hasStatusFlag;
            Logger3.debug("AccountHelp", "isEnterpriseOpenApiModeAndDisableEdit isProfileExist", openApiMode, hasStatusFlag);
        } else {
            result = false;
        }
        Logger3.debug("AccountHelp", "isEnterpriseOpenApiModeAndDisableEdit():", result);
        return result;
    }

    /**
     * A contact is the user only when its type is 1 and its item id equals the login user id; null
     * or any other type gives false.
     */
    public static boolean isSelfContact(IContactItem item) {
        boolean isSelf = false;
        if (item == null) {
            return isSelf;
        }
        // 其他类型，不是本人
        if (item.getType() != 1) {
            return isSelf;
        }
        if (item.getItemId() == AccountManager3.get().getLoginUserId()) {
            isSelf = true;
        }
        return isSelf;
    }

    /**
     * Mail-login users get the sync flag from login info; others fall back to hasDefaultMailBound;
     * false without login info.
     */
    public static boolean isMailSyncEnabled() {
        CalendarHelper.get().refreshUserInfo_MailAuthHelper();

        if (AccountManager3.get().getLoginUserInfo() == null) {
            return false;
        }
        if (isMailLoginType()) {
            return AccountManager3.get().getLoginUserInfo().isMailSyncOpen();
        } else {
            return hasDefaultMailBound();
        }
    }

    /**
     * Takes the protocol email address only when binding succeeded; any exception leaves the
     * initial value. The result needs the mail feature on and isDifferntEmail to report no
     * difference.
     */
    public static boolean hasDefaultMailBound() {
        String defaultEmailAddress = "";
        try {
            MailConfig.MailConfigInfo configInfo = Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .getServiceManager().GetMailService().GetProtocolInfo();
            if (configInfo.bindSuccess) {
                defaultEmailAddress = configInfo.emailAddress;
            }
        } catch (final Throwable ex) {
        }
        return MailFeature.enabled && !CalendarHelper.get().isDifferntEmail(defaultEmailAddress, null);
    }

    /**
     * Uses the getLoginUserInfo(null) overload for the email and reads specialEmail from the
     * default protocol info for it.
     */
    public static boolean isSpecialEmail() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile()
                .getServiceManager().GetMailService()
                .GetDefaultProtocolInfo(
                        AccountManager3.get().getLoginUserInfo(null).email
                ).specialEmail;
    }

    /**
     * Resets the mail profile when an enterprise-mail login no longer matches the bound mailbox,
     * and returns true when it did. A protocol type other than 5 or 0 resets at once. For types 5
     * and 0, a non-empty address that differs from the login email resets. Exceptions while
     * reading the config leave the address empty, so no reset happens.
     */
    public static boolean checkAndResetMailProfile() {
        Logger3.debug("AccountHelp", "checkAndResetMailProfile", isMailLoginType());
        if (AccountManager3.get().getLoginUserInfo() == null) {
            return false;
        }

        if (isMailLoginType() && AccountManager3.get().getLoginUserInfo().isEnterpriseMail()) {
            Logger3.debug("AccountHelp", "checkAndResetMailProfile", AccountManager3.get().getLoginUserInfo().email);
            String mailAddress = "";
            try {
                MailConfig.MailConfigInfo configInfo = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetProtocolInfo();
                Logger3.debug("AccountHelp", "checkAndResetMailProfile", configInfo.emailAddress, configInfo.type);
                if (configInfo.type == 5 || configInfo.type == 0) {
                    mailAddress = configInfo.emailAddress;
                } else {
                    Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().ResetMailProfile();
                    return true;
                }
            } catch (final Throwable ex) {
            }


            Logger3.debug("AccountHelp", "checkAndResetMailProfile2", mailAddress, AccountManager3.get().getLoginUserInfo().email);
            if (!TextUtils.isEmpty(mailAddress)) {
                if (!AccountManager3.get().getLoginUserInfo().email.equals(mailAddress)) {
                    Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().ResetMailProfile();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the calendar dialog on the current top activity, which must be non-null, since its
     * class name is logged first.
     */
    public static void showCalendarDialog() {
        Logger3.info(
                "AccountHelp",
                "showDialog inPhonebook ",
                WwUtil.getTopActivity().getLocalClassName()
        );
        AppointmentManager.get()
                .CalendarNotificationManager_showDialog(WwUtil.getTopActivity());

    }

    /**
     * Shows the disaster notice screen only while logged out and only when the notice content is
     * non-empty, using that content as the title.
     */
    public static void showDisasterNotice() {
        if (!AccountManager2.isLoggedIn()) {
            WwAllconfig.DisasterNoticeInfo info = Application.getInstance()
                    .GetSettingManager().GetDisasterNotice();
            if (info.content.length > 0) {

                ErrorNoticeActivity.Param param = new ErrorNoticeActivity.Param();
                param.title = StringUtil.fromBytes(info.content);
                ErrorNoticeActivity.start(WwUtil.appContext, param);
            }

        }
    }

    /**
     * Works out the screenshot-block value, stores it, and applies it to the main activity window.
     * With corp config, the global feature flag picks the corp switch; otherwise the domain flag
     * sets 1 or 0, and a false secure setting forces 1. Without corp config the value stays 0.
     * Example: corp switch 2 stores 2 and clears FLAG_SECURE.
     */
    public static void updateScreenShotSecurity() {
        int antiScreenShotSwitchNow = 0;
        Corpinfo.CorpConfig corpConfig = AccountManager2.getCorpConfig();
        if (corpConfig != null) {
            boolean controlFlag = Application.getInstance().GetLoginConfigManager().GetLocalGlobalFeaturesValueBoolByKey(
                    "ww305_anti_screen_shot"
            );
            if (controlFlag) {
                Logger3.debug("AccountHelp", "corpConfig.antiScreenShotSwitch=" + corpConfig.antiScreenShotSwitch);
                antiScreenShotSwitchNow = corpConfig.antiScreenShotSwitch;
            } else {
                WwLoginKeys.DomainsInfo domainInfo = DomainInfo.get();
                if (domainInfo != null && domainInfo.disableAndroidScreenShot) {
                    Logger3.debug("AccountHelp", "domainInfo.disableAndroidScreenShot=true");
                    antiScreenShotSwitchNow = 1;
                } else {
                    antiScreenShotSwitchNow = 0;
                }
            }
            // Boolean.FALSE.equals treats a null value as not false, so an unset setting does not
            // force blocking.
            if (Boolean.FALSE.equals(WwConfig.isSecuteAllowScreenshots.getValue())) {
                Logger3.debug("AccountHelp", "IS_SECURE_ALLOW_SCREENSHOTS=false");
                antiScreenShotSwitchNow = 1;
            }

            // The per-account value and the mini-program flag are stored only in the corp-config
            // branch; the global value below is written in every case.
            MmkvStore.INSTANCE.putInt(
                    "anti_screen_shot_switch",
                    antiScreenShotSwitchNow,
                    true
            );

            boolean enableWxaAntiScreenShotSwitch = ConfigManager2.get().getConfigOptionBooleanValue(
                    "wxapp_anti_shot_switch"
            );
            Logger3.debug(
                    "AccountHelp",
                    "checkAndUpdateSecurityScreenRecord antiScreenShotSwitch",
                    antiScreenShotSwitchNow,
                    AccountManager2.getVid(),
                    enableWxaAntiScreenShotSwitch
            );
            MmkvStore.INSTANCE.putGlobal(
                    "disable_wxapp_anti_shot_switch_global",
                    enableWxaAntiScreenShotSwitch,
                    true
            );

        }

        MmkvStore.INSTANCE.putGlobal(
                "anti_screen_shot_switch_global", antiScreenShotSwitchNow,
                true
        );
        MeetingHomeLauncher.get().setMeetingKV("anti_screen_shot_switch_global", antiScreenShotSwitchNow);

        // Only the main activity's window is updated here, despite the variable name, and only
        // when it exists.
        Activity topActivity = ActivityStack.get().getMainActivity();
        if (topActivity != null) {
            Logger3.debug(
                    "AccountHelp",
                    "checkAndUpdateSecurityScreenRecord antiScreenShotSwitch, set main activity flag",
                    antiScreenShotSwitchNow
            );
            // Values 1 and 3 turn on FLAG_SECURE; any other value clears it.
            if (antiScreenShotSwitchNow == 1 || antiScreenShotSwitchNow == 3) {
                topActivity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                );
            } else {
                // With FLAG_SECURE as the mask, only that bit changes and the other window flags
                // stay as they are.
                topActivity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    /**
     * Central account-event switch: applies side effects for known codes, then always calls
     * AccountNotifier.notifyChanged and publishes the code, resourceId and errmsg on
     * "weworklocal.login.event". Codes with no branch here only notify and publish.
     */
    public static void notifyAccountMsg(int messageCode, int resourceId, String errmsg) {
        Logger3.debug(
                "AccountHelp", "notifyAccountMsg msg: ", messageCode, " vid: ", AccountManager2.getVid(), " errMsg: ", errmsg
        );
        // Logout success: clear the account data, then report state 3 so listeners run after the
        // caches are empty.
        if (messageCode == 2) {
            Logger3.info("AccountHelp", "notifyAccountMsg ACCOUNT_LOGOUT_MSG_SUCCESS");
            ILaunch.launchState.ready = false;
            AttendanceHelper.get().clearCheckinLocalPush();
            clearAccountData();
            notifyAccountStateChange(3);
        } else if (messageCode == 1) {
            Logger3.info("AccountHelp", "notifyAccountMsg ACCOUNT_LOGIN_MSG_SUCCESS");
            ILaunch.launchState.ready = false;
            GlobalConfig.loginSuccessTime = System.currentTimeMillis();
            // clearAccountData nulls the notification listener, which is what lets the
            // initNotificationObserver call below build and register a fresh observer.
            clearAccountData();
            initNotificationObserver();
            initAppAccount(false);
            AttendanceHelper.get().clearCheckinLocalPush();
            AttendanceHelper.get().clearReportPeople();
            Application.getInstance().GetLoginConfigManager().clearGlobalFeaturesMap();
            // The enter-foreground notice is posted one second later on the UI thread, after this
            // synchronous setup.
            notifyEnterForegroundDelayed();
            notifyAccountStateChange(2);
            // Looks up one fixed conversation and, when it exists, lets MessageHelper show its
            // emergency prompt.
            ConversationItem2 conversationItem = ConversationManager.get().getConversationItem(
                    3, 10230L
            );
            if (conversationItem != null) {
                MessageHelper.get().handleEmergencyPrompt(conversationItem);
            }
            GlobalConfig.loginFlag = WwUtil.appService.getLoginFlag();
        } else if (messageCode == 12) {
            SS.setCommonParams(
                    GlobalConfig.statisticsProduct, Application.getAppVersion(),
                    AccountManager2.getUserId(),
                    AccountManager2.getGid(),
                    AccountManager2.getCorpId(),
                    BuildInfo.getChannel()
            );
            NotificationCenter.get().registerPush();
            clearNotificationObserver();
            notifyAccountStateChange(1);
        } else if (messageCode == 25) {
            notifyAccountStateChange(3);
        } else if (messageCode == 10023) {
            NotificationCenter.get().registerPush();
            AbilityManager.get().sync();
        } else if (messageCode == 11) {
            CorpManager.get().refreshMyEnterpriseList(null);
            MeetingSettings.setRedPoint("key_setting_tab_need_show_red", AccountManager3.get().getGid());
            MeetingSettings.setRedPoint("key_setting_my_corp_item_need_show_red", AccountManager3.get().getGid());
            MeetingSettings.setRedPoint("key_enterprise_list_footer_show_red", AccountManager3.get().getGid());
            RedPointState.settingTab.update(Boolean.TRUE);
            RedPointState.myCorpItem.update(Boolean.TRUE);
            RedPointState.enterpriseListFooter.update(Boolean.TRUE);
        } else if (messageCode == 16) {
            CorpManager.get().refreshMyEnterpriseList(null);
            MeetingSettings.setRedPoint("key_setting_tab_need_show_red", AccountManager3.get().getGid());
            MeetingSettings.setRedPoint("key_setting_my_corp_item_need_show_red", AccountManager3.get().getGid());
            RedPointState.settingTab.update(Boolean.TRUE);
        } else if (messageCode == 3) {
            ILaunch.launchState.ready = false;
            if (WwUtil.appService.isSaasSupported()) {
                AccountManager3.get().notifyAccountMsg_Saas(
                        2,
                        -1
                );
            }
        }
        AccountNotifier.notifyChanged();
        WwUtil.getSingletonHelper().publish(
                "weworklocal.login.event", messageCode, resourceId, -1, errmsg
        );
    }

    /**
     * Cancels notification 100001 first, records PC online status (true only for code 5) and
     * publishes the code with a normalized device type. Example: code 4 with deviceType 12345 sets
     * isPcOnline false and publishes type 0.
     */
    public static void notifyPcLoginIn(int pcLoginIn, int deviceType, boolean detail2) {
        cancelPcOnlineNotification();
        setPcOnline(pcLoginIn == 5);
        int convertedType = convertDeviceType(deviceType);
        Logger3.debug(
                "AccountHelp",
                "notifyAccountPcLoginIn deviceType: ",
                deviceType,
                convertedType,
                detail2
        );
        WwUtil.getSingletonHelper().publish(
                "weworklocal.login.event",
                pcLoginIn,
                convertedType,
                -1,
                null
        );
    }

    /**
     * Shows a logout reason saved by logout while the app was in the background. Nothing happens
     * without saved tips or without a top activity, and in the latter case the saved tips stay for
     * a later call.
     */
    public static void checkShowLogoutDialog() {
        String dialogTips = Prefs.get("accounthelper_info").getString("logout_msg", null);
        int reasonCode = Prefs.get("accounthelper_info").getInt("logout_reason", 0);
        if (!TextUtils.isEmpty(dialogTips)) {
            Logger3.info(
                    "AccountHelp",
                    "checkShowLogoutDialog",
                    dialogTips
            );
            Activity topActivity = ActivityStack.get().getTopActivity();
            if (topActivity != null) {
                // Clearing before showing makes the saved dialog appear at most once, even if
                // showing it fails.
                saveLogoutReason(null, 0);
                // Reason 5 offers a reset-password button, reason 8 runs the progress-dialog
                // logout task, and any other reason shows a plain confirm dialog that outside taps
                // do not close.
                switch (reasonCode) {
                    case 5:
                        DialogHelper.showDialog(topActivity, WwUtil.getStringRes(StringIds.resetPasswordTitle), dialogTips, WwUtil.getStringRes(StringIds.resetPasswordButton), WwUtil.getStringRes(StringIds.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            startResetPasswordPage();
                                        }
                                    }
                                }

                        );
                        break;
                    case 8:
                        showLogoutDialog(
                                topActivity,
                                dialogTips
                        );
                        break;
                    default:
                        DialogHelper.showDialog(
                                topActivity,
                                dialogTips,
                                null,
                                WwUtil.getStringRes(StringIds.confirm),
                                null,
                                null
                        ).setCanceledOnTouchOutside(false);
                        break;

                }
            }
        }
    }

    /**
     * Sets accountState and notifies every listener; an unchanged state is ignored, so repeated
     * calls cause no duplicate callbacks.
     */
    public static void notifyAccountStateChange(int newState) {
        Logger3.debug(
                "AccountHelp",
                "notifyAccountStateChange()",
                newState,
                accountState,
                AccountManager2.getState()
        );

        if (newState == accountState) {
            return;
        }
        // Entering state 3 also clears the zip app files before listeners run.
        if (newState == 3) {
            FeedbackService.get().clearZipAppFiles(false);
        }
        // The field is updated before notifying, so a listener that reads accountState sees the
        // new value.
        accountState = newState;

        Iterator<AccountStateListener> iterator = stateListeners.iterator();
        while (iterator.hasNext()) {
            AccountStateListener listener = iterator.next();
            // Null entries (for example added through addStateListener(null)) are removed during
            // this pass.
            if (listener == null) {
                iterator.remove();
            } else {
                listener.onAccountStateChanged(accountState);
            }
        }
    }

    /**
     * Clears file-reader records, web storage and cookies; called from logout.
     */
    public static void clearLogoutCaches() {
        // 做一些清理工作
        clearTbsFileRecords();
        clearWebStorageAndCookies();
    }

    /**
     * Publishes the captcha status as the code on its topic, with no payload.
     */
    public static void notifyCaptchaEvent(int captchaStatus) {
        WwUtil.getSingletonHelper().publish(
                "wework.msg.captcha.event",
                captchaStatus, 0,
                0, null
        );
    }

    public static void clearTbsFileRecords() {
        Logger3.info("AccountHelp", "clean tbs file reader file record");
        ActivityStack.get().cleanAllFileRecord_TbsFileInterfaceImpl(WwUtil.appContext);
    }

    /**
     * Publishes code 14 in every case; the main tab change is sent only when the workbench tab is
     * shown.
     */
    public static void notifyWorkbenchTab() {
        WwUtil.getSingletonHelper().publish(
                "weworklocal.login.event",
                14,
                0,
                0,
                null
        );
        if (ConfigManager2.get().isShowWorkbencgTab()) {
            ConfigManager2.get().notifyMainTabChange();
        }
    }

    /**
     * Each clearing step has its own try block, so cookies are still cleared when web storage
     * clearing throws; failures log only the exception message.
     */
    public static void clearWebStorageAndCookies() {
        try {
            Logger3.info("AccountHelp", "clear webstorage");
            WebStorage.getInstance().deleteAllData();
        } catch (Exception ex) {
            Logger3.error("AccountHelp", ex.getMessage());
        }
        try {
            Logger3.info("AccountHelp", "clean cookie");
            CookieManager2.INSTANCE.clearCookies();
        } catch (Exception ex) {
            Logger3.error("AccountHelp", ex.getMessage());
        }
    }

    /**
     * Publishes code 2 on "wework.msg.event" with no payload; reached from notification type 52.
     */
    public static void notifyMessageEvent() {
        WwUtil.getSingletonHelper().publish("wework.msg.event", 2, 0, 0, null);
    }

    /**
     * Cancels notification id 100001 through the system notification manager.
     */
    public static void cancelPcOnlineNotification() {
        WwUtil.getNotificationManager().cancel(100001);
    }

    /**
     * Tells ActivityStack the app entered the foreground, one second later on the UI thread.
     */
    public static void notifyEnterForegroundDelayed() {

        int delayTime = 1 * 1000;

        ThreadUtils.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityStack.get().notifyEnterForground(true);
            }
        }, delayTime);

    }

    /**
     * Delivers a cloud-service prompt through callback once the app is in the foreground and a
     * suitable activity is on top. A null callback makes the call do nothing.
     */
    public static void postCloudServiceOpenTips(
            boolean sendNotification,
            final String notifyTitle,
            final String notifyContent,
            final String scene, CloudOpenCallback callback
    ) {
        if (callback == null) {
            return;
        }
        int delayTime = 1200;
        // After a 1200 ms delay on the UI thread, a background app with sendNotification set also
        // gets a system notification.
        ThreadUtils.postOnUiThreadDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        Logger3.debug("AccountHelp", "[CloudServiceOpenTips] " + scene + " post delay 2s");
                        if (sendNotification && ActivityStack.get().isBackground()) {
                            showCloudServiceTips(
                                    notifyTitle,
                                    notifyContent
                            );
                        }
                        // This observer handles the first foreground event. A blocked screen
                        // (login card or splash) hands off to another observer, and a clear screen
                        // gets onOpen(true, top) at once.
                        AppForegroundState.foreground().observeForever(new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean isForeground) {
                                if (isForeground) {
                                    Activity top = WwUtil.getTopActivity();
                                    Logger3.info(
                                            "AccountHelp",
                                            "[CloudServiceOpenTips] " + scene + "，进入前台，开始处理",
                                            top
                                    );
                                    // When the checks fail, the callback gets false and the
                                    // current top, which may be null.
                                    if (!canShowCloudTips(scene, top)) {
                                        callback.onOpen(false, top);
                                    } else if (isLoginCardShowing(top)) {
                                        // While the login card is on top, the top-activity stream
                                        // is watched instead; the first activity that passes both
                                        // checks gets onOpen(true), and that observer then removes
                                        // itself.
                                        Logger3.warn(
                                                "AccountHelp",
                                                "[CloudServiceOpenTips] " + scene + "，在展示登录卡片，延迟授权"
                                        );
                                        AppForegroundState.topActivity().observeForever(new Observer<WeakReference<Activity>>() {
                                            @Override
                                            public void onChanged(WeakReference<Activity> activityWeakReference) {
                                                if (activityWeakReference != null && !isLoginCardShowing(activityWeakReference.get()) && canShowCloudTips(scene, activityWeakReference.get())) {
                                                    callback.onOpen(true, activityWeakReference.get());
                                                    AppForegroundState.topActivity().removeObserver(this);
                                                }
                                            }
                                        });
                                        AppForegroundState.foreground().removeObserver(this);
                                    } else if (ActivityStack.get().isLaunchSplashFragmentOnTop(top)) {
                                        Logger3.warn("AccountHelp", "[CloudServiceOpenTips] " + scene + "，在展示闪屏，延迟授权");
                                        // The cast requires top to be a SuperActivity whenever the
                                        // splash check passes.
                                        SuperActivity superActivity = (SuperActivity) top;
                                        FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
                                            @Override
                                            public void onFragmentStarted(
                                                    FragmentManager fm,
                                                    Fragment f
                                            ) {
                                                if (f != null && f.getActivity() != null) {
                                                    Logger3.info("AccountHelp", "[CloudServiceOpenTips] " + scene + "，监听onFragmentStarted：" + f);
                                                    if (!ActivityStack.get().isLaunchSplashFragmentOnTop(f.getActivity())) {
                                                        callback.onOpen(true, f.getActivity());
                                                        f.getActivity().getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
                                                    }
                                                }
                                            }
                                        };
                                        // Passing true makes the callbacks also fire for fragments
                                        // nested in child fragment managers.
                                        superActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true);
                                        AppForegroundState.foreground().removeObserver(this);
                                    } else {
                                        callback.onOpen(true, top);
                                        AppForegroundState.foreground().removeObserver(this);
                                    }
                                } else {
                                    // 不在前台等，前台重新执行
                                    Logger3.warn("AccountHelp", "[CloudServiceOpenTips] " + scene + "，但是应用在后台，等进入前台再执行");
                                }
                            }
                        });

                    }
                },
                delayTime
        );
    }

    /**
     * Starts the reset-password screen from the application context.
     */
    public static void startResetPasswordActivity() {
        LoginResetPasswordActivity.start(WwUtil.appContext);
    }

    /**
     * Open-API mode means bit 0x400 is set and bit 0x80000 is clear in status; config must be
     * non-null. Example: 0x400 gives true; 0x80400 gives false.
     */
    public static boolean isOpenApiMode(Corpinfo.CorpConfig config) {
        int status = config.status;
        return (status & 0x400) > 0 && !((status & 0x80000) > 0);
    }

    public static long getUnusedId() {
        if (!AccountManager2.isCurrentProfileLogin()) {
            return 0;
        }
        return 0;
    }

    /**
     * List.remove removes only the first equal entry, so a listener added twice is still notified
     * once afterwards.
     */
    public static void removeStateListener(AccountStateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * True when login info exists and carries a mail profile.
     */
    public static boolean hasMailProfile() {
        return AccountManager3.get().getLoginUserInfo() != null && AccountManager3.get().getLoginUserInfo().mailProfile != null;
    }

    /**
     * Delegates to CalendarHelper's active-sync check.
     */
    public static boolean isActiveSyncMail() {
        return CalendarHelper.get().isActiveSyncMail();
    }

    /**
     * Sets the intent without touching the timeout; schedulePendingIntent is the call that also
     * arms or cancels it.
     */
    public static void setPendingIntent(Intent pendingIntent) {
        AccountHelper.pendingIntent = pendingIntent;
    }

    /**
     * Currently only recomputes the screenshot policy.
     */
    public static void refreshSecurityConfig() {
        updateScreenShotSecurity();
    }

    /**
     * Type-90 notification handler; forwards to handleMissSendFileDelete.
     */
    public static void onFileDeleteNotify(NotificationInfo info) {
        handleMissSendFileDelete(info);
    }

    /**
     * Server-driven logout entry used by the observer; performs the full logout sequence.
     */
    public static void onLogoutNotify(String dialogTips, String pushTips, int reasonCode) {
        logout(dialogTips, pushTips, reasonCode);
    }

    /**
     * Type-6 notification handler; forwards to handlePcLoginRequest.
     */
    public static void handlePcLoginNotify(NotificationInfo info) {
        handlePcLoginRequest(info);
    }

    /**
     * True only for a mail login type whose login info reports mail login as open.
     */
    public static boolean isMailLoginOpen() {
        return AccountManager3.get().getLoginUserInfo() != null && isMailLoginType() && AccountManager3.get().getLoginUserInfo().isMailLoginOpen();
    }

    /**
     * Type-9 notification handler; forwards to showPcOnlineNotification.
     */
    public static void handlePcLogin(int deviceType, boolean isSupvice) {
        showPcOnlineNotification(deviceType, isSupvice);
    }

    /**
     * Same checks as canShowCloudServiceTips.
     */
    public static boolean canShowCloudTips(String scene, Activity top) {
        return canShowCloudServiceTips(scene, top);
    }

    /**
     * Same check as isLoginFragmentHold.
     */
    public static boolean isLoginCardShowing(Activity top) {
        return isLoginFragmentHold(top);
    }

    /**
     * Type-2 notification handler; forwards to notifyNewMessage.
     */
    public static void onNewMsgNotify(NotificationInfo info) {
        notifyNewMessage(info);
    }

    /**
     * Type-53 handler; called only with a successfully parsed message.
     */
    public static void onRedPointNotify(WwMessage.RedPointMessage message) {
        handleRedPointMessage(message);
    }

    /**
     * False without login info; otherwise the login info's SaaS-ready flag.
     */
    public static boolean isLoginSaasReady() {
        if (AccountManager3.get().getLoginUserInfo() == null) {
            return false;
        }

        return AccountManager3.get().getLoginUserInfo().isSaasReady();
    }

    public static void startResetPasswordPage() {
        startResetPasswordActivity();
    }

    /**
     * Type-10005 notification handler; forwards to showAuthorizationNotice.
     */
    public static void onAuthorizationNotify(NotificationInfo info) {
        showAuthorizationNotice(info);
    }

    /**
     * Type-10006 notification handler; forwards to onLoginSuccessNotify.
     */
    public static void handleLoginSuccNotify(final NotificationInfo info) {
        onLoginSuccessNotify(info);
    }

    /**
     * Reads the flag maintained by notifyPcLoginIn.
     */
    public static boolean isPcOnlineState() {
        return isPcOnline;
    }

    /**
     * Type-10003 notification handler; forwards to handleClientUpgrade.
     */
    public static void onClientUpgradeNotify(NotificationInfo info) {
        handleClientUpgrade(info);
    }

    public static boolean isQQMailPresent() {
        return MailFeature.enabled && AccountManager3.get().getLoginUserInfo() != null && CalendarHelper.get().isQQMail(AccountManager3.get().getLoginUserInfo().email);
    }

    /**
     * Used by postCloudServiceOpenTips when the app is in the background.
     */
    public static void showCloudServiceTips(String title, String content) {
        showCloudServiceNotification(title, content);
    }

    /**
     * Type-57 handler; the caller passes the current time as msg_id.
     */
    public static void showMessageTips(String text, long msg_id) {
        showMessageNotification(text, msg_id);
    }

    public static void onCorpIdleStateResult(int state) {
    }

    /**
     * Same as notifyAccountMsg with a null error message.
     */
    public static void notifyAccountMsgCode(int messageCode, int resourceId) {
        notifyAccountMsg(messageCode, resourceId, null);
    }

    /**
     * Passes through only the six device types handled elsewhere in this class; every other value,
     * including -1, becomes 0.
     */
    public static int convertDeviceType(int deviceType) {
        boolean isSupport = deviceType == 131073 || deviceType == 131074 || deviceType == 65538
                || deviceType == 65537 || deviceType == 131075 || deviceType == 65540;
        if (isSupport) {
            return deviceType;
        }
        return 0;
    }

    /**
     * canShow is false when the login, activity or login-screen checks fail at the moment the app
     * comes to the foreground, and activity is then whatever was on top, possibly null.
     */
    public interface CloudOpenCallback {
        void onOpen(boolean canShow, Activity activity);
    }
}
