/*
 * Tracks the app moving between foreground and background and fans each transition out to account,
 * config, sync, UI and reporting subsystems. onEnterForeground and onEnterBackground are each
 * debounced by a deadline timestamp, and they hand heavier work to lifecycleHandler on the main
 * looper. Going to the background cancels any pending back-to-app work and schedules desktop
 * handling 3 s later. Coming to the foreground cancels pending desktop handling and schedules
 * handleBackToApp 1 s later; that method refreshes state and fires first-or-repeat foreground
 * notifications. State shared across calls is the per-user first-enter map, the saas first-enter
 * flag and timestamps that throttle corp config and forbid URL reloads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WeworkUtil2;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.CliInfoProtocol;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.launch.ActivityType;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.launch.lifecycle.ActivityLifecycleState;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.unifiedpublish.UnifiedPublishManager;
import com.tencent.weworklocal.foundation.callback.IQueryPcStateCallback;
import com.tencent.weworklocal.foundation.logic.AppStateManager;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ForbidUrlService;
import com.tencent.weworklocal.foundation.model.DomainInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * All state lives on the single instance, and the handler reaches it through AppLifecycle.this, so
 * every transition, whichever caller triggers it, reads and writes the same fields.
 */
public final class AppLifecycle {
    private static final String TAG = "ApplicationLifecycle";

    /**
     * Message what codes for lifecycleHandler; callers remove a code before sending it, which
     * keeps at most one message of that kind pending.
     */
    private static final int MSG_HANDLE_BACK_TO_APP = 18;
    private static final int MSG_HANDLE_BACK_TO_DESKTOP = 17;
    private static final int MSG_POST_EVENT_BACK_TO_DESKTOP = 19;

    /**
     * Shared instance used by every lifecycle callback.
     */
    public static final AppLifecycle instance = new AppLifecycle();

    /**
     * Keyed by login user id; a missing key counts as a first foreground for that user, and
     * resetFirstEnter keeps only the current user's entry.
     */
    public static Map<Long, Boolean> firstEnterByUser = new HashMap<>();

    /**
     * Epoch millis of the last corp config stamp, 0 meaning never; runPostForegroundTasks lets at
     * most one refresh through per 60 s.
     */
    public long lastCorpConfigUpdate = 0L;
    /**
     * Updated only when loadForbidUrl reports errorCode 0, so a failed load is retried on the next
     * foreground instead of waiting 10 minutes.
     */
    public long lastForbidUrlLoad = 0L;

    /**
     * Bound to the main looper, so all three message handlers run on the UI thread whatever thread
     * sent them, and delayed sends can be cancelled by removeMessages.
     */
    public final Handler lifecycleHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HANDLE_BACK_TO_DESKTOP:
                    handleDesktopMessage(AppLifecycle.this);
                    break;
                case MSG_HANDLE_BACK_TO_APP:
                    handleBackToAppMessage(AppLifecycle.this);
                    // Fires only after handleBackToApp has returned.
                    BackToAppEvents.onBackToApp();
                    break;
                case MSG_POST_EVENT_BACK_TO_DESKTOP:
                    BackToAppEvents.onForegroundSettled();
                    break;
            }
        }
    };

    /**
     * Read and cleared by notifySaasEnterForeground; setSaasFirstEnter can set it again so the
     * next saas foreground counts as first.
     */
    public boolean saasFirstEnter = true;

    public boolean initialized = true;

    /**
     * Despite the names these are deadlines, not past times: calls arriving before them are
     * ignored by the debounce checks.
     */
    public long lastForegroundTime = 0;
    public long lastBackgroundTime = 0;

    /**
     * A label resource id of 0 means the label is stored as literal text in nonLocalizedLabel
     * rather than as a string resource.
     */
    public static String getAppLabel(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        int labelRes = info.labelRes;
        if (labelRes == 0) {
            return info.nonLocalizedLabel.toString();
        }
        return context.getString(labelRes);
    }

    /**
     * Runs from MSG_HANDLE_BACK_TO_APP on the main thread, 1 s after a foreground that was not
     * cancelled by another background.
     */
    public final void handleBackToApp() {
        boolean isCurrentProfileLogin = MK.service(IAccount.class).isCurrentProfileLogin();
        boolean isSaasProfileLogin = AccountManager2.hasSaasProfile() && AccountManager2.isSaasProfileLogin();
        WwLog.logDebug(TAG, "Do handleBackToAppNetTask  isCurrentProfileLogin: ", isCurrentProfileLogin, ", isSaasProfileLogin: ", isSaasProfileLogin);
        if (isCurrentProfileLogin) {
            // Any throwable stops the remaining refresh steps in this block but is only logged, so
            // the dispatch after the catch still happens.
            try {
                MK.service(IAccount.class).checkPcStatus(null);
                ForegroundMonitor.onBackToApp();
                WeworkUtil2.syncProfile();
                CalendarHelper.get().reportStatus();
                PayStatusManager.get().checkLishiBuyStatus();
                AppEventReporter.get().increaseConversationHasLoadCount();
                PayStatusManager.get().setUpdateRedRemainFlag();
                ForegroundRefresher.getInstance().refresh();
                AudioManagerHolder.get().reportVoipArchive();
                com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().RefreshCurrentProfile();
                GlobalConfig.ENABLE_XWEB_AND_XFILE = ConfigManager2.get().getConfigOptionBooleanValue("enable_xweb_and_xfile");
                GlobalConfig.DISABLE_USE_XWEB_XFILE_ANDROID15 = ConfigManager2.get().getConfigOptionBooleanValue("disable_use_xweb_xfile_android15");
                Logger3.info("WwLog", "handleBackToApp() DISABLE_USE_XWEB_XFILE_ANDROID15 : " + GlobalConfig.DISABLE_USE_XWEB_XFILE_ANDROID15);
                GlobalConfig.ENABLE_XWEB_MULTI_PROCESS = ConfigManager2.get().getConfigOptionBooleanValue("enable_xweb_multi_process");
                AttendanceHelper.get().requestFutureCheckinTimeAndSetLocalPush(true);
                // The message event and the upgrade check run 2 s and 3 s later rather than in
                // this pass.
                ThreadUtil.postDelayed(() -> {
                    postMsgEvent();
                }, 2000L);

                ThreadUtil.postDelayed(() -> {
                    checkAppUpgrade();
                }, 3000L);

                ThreadUtil.post(new Runnable() {

                    public void run() {
                        SyncTrigger.onBackToApp();
                    }
                });
            } catch (Throwable e) {
                WwLog.logWarnDev(TAG, "handleBackToApp", e.getMessage());
            }
            // Placed after the catch so foreground listeners are notified even if a refresh step
            // threw.
            dispatchEnterForeground(isCurrentProfileLogin);
        }
        if (isSaasProfileLogin) {
            notifySaasEnterForeground(isSaasProfileLogin);
        }
        // With the splash fragment on top, the settle event waits 3 s; otherwise it is sent at
        // once. Removing first prevents a second pending copy.
        if (ActivityStack.get().isLaunchSplashFragmentOnTop(ActivityLifecycleManager.getTopActivity())) {
            AppLifecycle.this.lifecycleHandler.removeMessages(MSG_POST_EVENT_BACK_TO_DESKTOP);
            AppLifecycle.this.lifecycleHandler.sendEmptyMessageDelayed(MSG_POST_EVENT_BACK_TO_DESKTOP, 3000L);
        } else {
            AppLifecycle.this.lifecycleHandler.removeMessages(MSG_POST_EVENT_BACK_TO_DESKTOP);
            AppLifecycle.this.lifecycleHandler.sendEmptyMessage(MSG_POST_EVENT_BACK_TO_DESKTOP);
        }
        WeworkUtil.reportGyossUploadTime(true);
        AppVisibilityState.INSTANCE.setBackground(false);
        // Publish resumption, version check and pending tasks are limited to the main process.
        if (WwUtil.isMainProcess()) {
            UnifiedPublishManager.resume();
            VersionChecker.check();
            PendingTaskRunner.INSTANCE.run();
        }
        afterBackToApp();
    }

    public static void handleBackToAppMessage(AppLifecycle app) {
        app.handleBackToApp();
    }

    public static void handleDesktopMessage(AppLifecycle app) {
        app.handleBackToDesktop();
    }

    /**
     * Broadcasts event code 26 on the "wework.msg.event" topic with no payload.
     */
    public static void postMsgEvent() {
        WwUtil.getSingletonHelper().notifyEvent("wework.msg.event", 26, 0, 0, null);
    }

    /**
     * WwUtil.isVerified acts as an in-progress flag: it is set before the check and cleared in the
     * callback, so overlapping calls skip the check until the first one answers.
     */
    private void checkAppUpgrade() {
        if (!WwUtil.isVerified) {
            WwUtil.isVerified = true;
            WwLog.logInfo(TAG, "handleBackToApp IS_AUTO_CHECKING_UPDATE = true");
            ActivityStack.get().checkUpgrade(false, new UpgradeCallback() {
                @Override
                public void onCheckUpgrade(boolean hasUpgrade) {
                    WwUtil.isVerified = false;
                    WwLog.logInfo(TAG, "handleBackToApp onCheckUpgrade IS_AUTO_CHECKING_UPDATE = false", hasUpgrade);
                }
            });
        }
    }

    public static void reportProfileStatus() {
        WeworkUtil.reportWakeUp(MK.service(IAccount.class).isCurrentProfileLogin(), AccountManager3.get().getGid(), AccountManager3.get().getCorpId());
    }

    /**
     * A nonzero errorCode leaves lastForbidUrlLoad unchanged, so the 10 minute throttle does not
     * start.
     */
    private void onForbidUrlLoaded(int errorCode) {
        Logger3.info(TAG, "loadForbidUrl errorCode:", errorCode);
        if (errorCode == 0) {
            lastForbidUrlLoad = System.currentTimeMillis();
        }
    }

    /**
     * The query is skipped when no profile exists, when a pad is in pad mode 2, or when the
     * login-PC screen is already on top; otherwise the PC state is queried asynchronously.
     */
    public final void checkPcLoginStatus() {
        if (AccountManager2.hasProfile()) {
            if (WwUtil.isPadDevice() && MeetingSettings.getPadMode() == 2) {
                Logger3.info(TAG, "When the pad is used as a computer, the PC status is no longer queried");
            } else if (ActivityLifecycleManager.getTopActivity() != null && ActivityLifecycleManager.getTopActivity().getClass() == AccountManager3.get().getLoginPcActivityClass()) {
                Logger3.info(TAG, "top activity is LoginPcActivity");
            } else {
                Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().QueryPCState(new IQueryPcStateCallback() {
                    @Override
                    public void onResult(int errorCode, byte[] data, byte[] qrCodeData) {
                        // On error only the payload lengths are logged; nothing is parsed.
                        if (errorCode != 0) {
                            Logger3.info(TAG, "QueryPCState error ", errorCode, WwUtil.byteArrayLength(data), WwUtil.byteArrayLength(qrCodeData));
                            return;
                        }
                        CliInfoProtocol.QrCodeInfo qrCodeInfo = null;
                        try {
                            if (qrCodeData == null) {
                                return;
                            }
                            qrCodeInfo = CliInfoProtocol.QrCodeInfo.parseFrom(qrCodeData);
                            String qrcode = StringUtil.asString(qrCodeInfo.qrcode);
                            int devType = qrCodeInfo.devType;
                            Logger3.info(TAG, "checkPcStatus qrcode", qrcode, devType);
                            // Only a non-empty qrcode opens the login-PC screen, passing the
                            // reported devType and the fixed value 2.
                            if (!StringUtil.isEmpty(qrcode)) {
                                WwUtil.startActivityDefault(AccountManager3.get().getStartIntent_LoginPcActivity(qrcode, devType, 2));
                            }
                        } catch (Exception e) {
                            Logger3.error(TAG, "QueryPCState error", e.getMessage());
                        }
                    }
                });
            }
        } else {
            Logger3.info(TAG, "profile not exist");
        }
    }

    public final void handleBackToDesktop() {
        WwLog.logDebug(TAG, "Do handleBackToDeskTop");
        LogUploadUtil.onBackToDesktop();
    }

    /**
     * Returns true for a user with no entry, so after a process start or a switch of user the next
     * foreground counts as first.
     */
    public boolean isFirstEnterForeground() {
        if (firstEnterByUser.containsKey(AccountManager3.get().getLoginUserId())) {
            return firstEnterByUser.get(AccountManager3.get().getLoginUserId()).booleanValue();
        }
        return true;
    }

    /**
     * Clearing before the put means the map only ever holds the current user, marked FALSE.
     */
    public void resetFirstEnter() {
        firstEnterByUser.clear();
        firstEnterByUser.put(AccountManager3.get().getLoginUserId(), Boolean.FALSE);
    }

    /**
     * Does nothing while the lifecycle state is suppressed. On a first entry it marks the user,
     * reports firstEnterForeground and, when logged in, runs the first-foreground tasks; otherwise
     * it reports a plain enterForeground. Both paths end by checking PC login status.
     */
    public void dispatchEnterForeground(boolean isCurrentProfileLogin) {
        if (ActivityLifecycleState.INSTANCE.isSuppressed()) {
            return;
        }
        ForegroundMonitor.onEnterForeground();
        if (isFirstEnterForeground()) {
            resetFirstEnter();
            AppStateManager.firstEnterForeground();
            if (isCurrentProfileLogin) {
                FirstForegroundTasks.run();
            }
        } else {
            AppStateManager.enterForeground();
        }
        checkPcLoginStatus();
    }

    /**
     * The argument is only logged; the first-or-repeat choice depends on saasFirstEnter alone.
     */
    public void notifySaasEnterForeground(boolean isCurrentProfileLogin) {
        Logger3.debug(TAG, "notifySaasEnterForground, isCurrentProfileLogin=" + isCurrentProfileLogin);
        if (ActivityLifecycleState.INSTANCE.isSuppressed()) {
            return;
        }
        if (saasFirstEnter) {
            saasFirstEnter = false;
            com.tencent.wework.foundation.logic.AppStateManager.firstEnterForeground();
        } else {
            com.tencent.wework.foundation.logic.AppStateManager.enterForeground();
        }
    }

    /**
     * Debounce example: now=10000 and timeTolerance=500 set the deadline to 10500, so a call at
     * 10400 returns early and one at 10500 proceeds.
     */
    public void onEnterBackground(Activity activity, String from, long timeTolerance) {
        WwLog.logWarnDev(TAG, "onEnterBackground, where, debounceTimeout=", activity, from, lastForegroundTime);
        long now = TimeFormatUtil.currentTime();
        // Ignore calls that arrive within the debounce window of the previous one
        if (now < lastBackgroundTime) {
            return;
        }
        lastBackgroundTime = timeTolerance + now;
        if (WwUtil.appService.isEnabled()) {
            DiskConfig.get().stopMonitor();
        }
        AppStateManager.enterBackground();
        com.tencent.wework.foundation.logic.AppStateManager.enterBackground();
        MessageHelper.get().cacheConversation(true);
        // Steps before this try are unprotected, so a throwable there reaches the caller; steps
        // inside are only logged.
        try {
            PerfReporter.report(1);
            ActivityLifecycleState.INSTANCE.update("onEnterBackground");
            if (activity != null) {
                WwUtil.getSingletonHelper().notifyEvent("ActivityLifeCycleKey", 1001, 0, 0, activity);
            }
            ActivityLifecycleManager.INSTANCE.handleEnterBackground(activity);
            onAppBackgrounded();
            if (ActivityType.isVisibleToUser(activity)) {
                if (GlobalConfig.WEDOC_FLOAT_VIEW_ENABLED) {
                    CollectUrlChecker.get().hideWeDocFloatViewCtrlFactory();
                }
                if (!ActivityLifecycleManager.floatingViewShown) {
                    MessageHelper.get().hideFloatingView_ToolPanelFloatingHelper(false);
                }
            }
            WecastManager.get().hideFloatingCallView(false);
            ConversationManager.get().getSyncState().foreground = Boolean.FALSE;
            // A background within 1 s of a foreground cancels the pending back-to-app work, and
            // desktop handling runs after 3 s unless a foreground cancels it first.
            lifecycleHandler.removeMessages(MSG_HANDLE_BACK_TO_APP);
            lifecycleHandler.sendEmptyMessageDelayed(MSG_HANDLE_BACK_TO_DESKTOP, 3000L);
            WwUtil.getSingletonHelper().notifyEvent("activity_event", 100, 0, 0, null);
        } catch (Throwable ex) {
            WwLog.logWarnDev(TAG, "onEnterBackground err: ", ex);
        }
    }

    /**
     * Same debounce as onEnterBackground, using its own deadline, so one transition never blocks
     * the other.
     */
    public void onEnterForeground(final Activity activity, String where, long debounceTimeout) {
        WwLog.logDebug(TAG, "onEnterForeground, where, debounceTimeout=", activity, where, lastForegroundTime);
        long now = TimeFormatUtil.currentTime();
        // Ignore calls that arrive within the debounce window of the previous one
        if (now < lastForegroundTime) {
            return;
        }
        lastForegroundTime = now + debounceTimeout;
        PerfReporter.report(2);
        ActivityLifecycleState.INSTANCE.update("onEnterForeground");
        if (GlobalConfig.CGI_MONITOR_ENABLED) {
            // Captured now because dispatchEnterForeground may reset the first-enter entry before
            // the end mark runs 6 s later; both marks must use the same label.
            final boolean firstEnter = isFirstEnterForeground();
            SS.monitor.mark(firstEnter ? "App_Start_User_Launch" : "App_ENTERFOREGROUND", true);
            WwLog.logWarnDev(TAG, firstEnter ? "[CGI_MONITOR] APP FIRSTENTERFOREGROUND BEGIN" : "[CGI_MONITOR] APP ENTERFOREGROUND BEGIN");
            ThreadUtil.postDelayed(new Runnable() {
                public void run() {
                    SS.monitor.mark(firstEnter ? "App_Start_User_Launch" : "App_ENTERFOREGROUND", false);
                    WwLog.logWarnDev(TAG, firstEnter ? "[CGI_MONITOR] APP FIRSTENTERFOREGROUND END" : "[CGI_MONITOR] APP ENTERFOREGROUND END");
                }
            }, 6000L);
        }
        if (WwUtil.appService.isEnabled()) {
            DiskConfig.get().startMonitor();
        }
        try {
            ActivityLifecycleManager.INSTANCE.handleEnterForeground(activity);
            if (WecastManager.get().isCasting() && !WecastManager.get().isTopActivityIsWecastActivity()) {
                WecastManager.get().showFloatingCallView();
            }
            Activity topActivity = ActivityLifecycleManager.getTopActivity();
            // When the top activity is not in the task list, its bound task is brought forward;
            // with the main activity alive this happens only if both share a task, without it
            // always.
            if (!(topActivity == null || MessageHelper.get().inTaskList(topActivity.getTaskId()))) {
                Activity mainActivity = ActivityLifecycleManager.getActivityByClass(WwMainActivity.class);
                if (mainActivity != null) {
                    int mainTaskId = mainActivity.getTaskId();
                    int topTaskId = topActivity.getTaskId();
                    WwLog.logWarnDev(TAG, "onEnterForeground moveBindTaskToFront_ToolPanelFloatingHelper? mainTaskId, topTaskId=", mainTaskId, topTaskId);
                    if (mainTaskId == topTaskId) {
                        MessageHelper.get().moveBindTaskToFront_ToolPanelFloatingHelper(topActivity);
                    }
                } else {
                    MessageHelper.get().moveBindTaskToFront_ToolPanelFloatingHelper(topActivity);
                }
            }
        } catch (Throwable e) {
            WwLog.logWarnDev(TAG, "onEnterForeground err: ", e);
        }
        try {
            ThreadUtil.postDelayed(() -> {
                reportProfileStatus();
            }, 8000L);
            // Both modes are reset to -1 on every foreground that passes the debounce.
            ConfigManager2.get().set_s_wxh_mode(-1);
            ConfigManager2.get().set_s_gdh_mode(-1);
            // A foreground within 3 s of a background cancels the pending desktop handling, and
            // the back-to-app work runs 1 s later on the main looper.
            lifecycleHandler.removeMessages(MSG_HANDLE_BACK_TO_DESKTOP);
            lifecycleHandler.sendEmptyMessageDelayed(MSG_HANDLE_BACK_TO_APP, 1000L);
            ConversationManager.get().getSyncState().foreground = Boolean.TRUE;
        } catch (Throwable th) {
        }
        if (ProxyChecker.isEnabled()) {
            ForegroundActivityHandler.handle(activity);
        }
        // Runs even if either try block above threw.
        runPostForegroundTasks(activity);
    }

    /**
     * Called from onEnterBackground inside its try, so a throwable here is logged there.
     */
    public final void onAppBackgrounded() {
        MessageHelper.get().handleGoBackground_ClipboardHelper(false);
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                SyncTrigger.trigger();
                if (FeatureSwitch2.syncSwitch.get().booleanValue()) {
                    SyncWorker.getInstance().start();
                }
            }
        });
        WwLog.logDebug(TAG, "isGesturePswEnabled: " + ConfigManager2.get().isGesturePswEnabled() + ", isFakeBackground: " + ImageSendStatus.isFakeBackground() + ", isAppletsOpen: " + ProxyChecker.isAppletsOpen());
        // The gesture lock is armed only when gesture password is enabled, the background is not
        // fake and no applet is open; arming clears the passed flag and records the background
        // time.
        if (!(!ConfigManager2.get().isGesturePswEnabled() || ImageSendStatus.isFakeBackground() || ProxyChecker.isAppletsOpen())) {
            ActivityStack.get().setGesturePwdPassed(false);
            ConfigManager2.get().logBackgroundTime();
        }
        WwLoginKeys.DomainsInfo info = DomainInfo.get();
        // Shows the app label followed by fixed text, only when the domain info flag is set.
        if (info != null && info.ww255AndroidEnterBackgroundTips) {
            ToastUtil.show(String.format("%s%s", getAppLabel(WwUtil.appContext), "已切换到后台运行"), 0);
        }
    }

    /**
     * Corp config example: on the first foreground lastCorpConfigUpdate is 0, so the elapsed time
     * exceeds 60000 but only the stamp is set; a foreground 30 s later does nothing, one 90 s
     * later calls UpdateCorpConfig and restamps.
     */
    public final void runPostForegroundTasks(Activity activity) {
        if (System.currentTimeMillis() - lastCorpConfigUpdate > 60000) {
            if (lastCorpConfigUpdate != 0) {
                Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().UpdateCorpConfig();
            }
            lastCorpConfigUpdate = System.currentTimeMillis();
            // Set each time the 60 s threshold passes, including the first stamping pass.
            EnterpriseInjector.needRefresh = true;
        }
        // lastForbidUrlLoad starts at 0, so the first foreground always loads; afterwards loads
        // repeat only once 600000 ms have passed since a successful one.
        if (System.currentTimeMillis() - lastForbidUrlLoad > 600000) {
            ForbidUrlService service = ForbidUrlService.getService();
            if (service != null) {
                service.loadForbidUrl(errorCode -> {
                    onForbidUrlLoaded(errorCode);
                });
            }
        }
        ForegroundChecks.run();
        ThreadUtil.post(new Runnable() {
            public void run() {
                SyncTrigger.trigger();
                if (FeatureSwitch2.syncSwitch.get().booleanValue()) {
                    SyncWorker.getInstance().start();
                }
            }
        });
        // The logout dialog check runs 500 ms after the other post-foreground work.
        ThreadUtil.postDelayed(new Runnable() {
            public void run() {
                AccountManager3.get().checkShowLogoutDialog();
            }
        }, 500L);
    }

    /**
     * Lets the caller re-arm or clear the saas first-enter state used by
     * notifySaasEnterForeground.
     */
    public void setSaasFirstEnter(boolean val) {
        Logger3.info(TAG, "setSaasFirstEnter=" + val);
        saasFirstEnter = val;
    }

    // Runs at the end of handleBackToApp; currently does nothing.
    public final void afterBackToApp() {
    }
}
