/*
 * Handles app-wide events and login checks from one place. A static GlobalEventListener is
 * registered on the singleton helper for a fixed list of topics. Its onTPFEvent moves each event
 * to the main thread, then routes login events by type number, and other topics, to toasts,
 * dialogs, logout or red-point refresh on the current top activity. Static helpers decide whether
 * an activity must give way to login and keep the stored time zone current. They also drive one
 * shared OverlapChecker, which warns when the app went to the background for no known reason.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrezo.ydpt.wxapi.WXEntryActivity;
import com.tencent.wework.common.build.BuildConfig;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.launch.WwApplicationLike;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.launch.WwSafeTipsActivity;
import com.tencent.wework.login.util.LoginModeUtil;
import com.tencent.wework.permissionutil.IPermission;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.DomainInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TimeZone;

public class GlobalEventHelper {

    /**
     * Static initializers run in source order, so this is set before the static block below
     * registers it.
     */
    public static GlobalEventListener eventListener = new GlobalEventListener();
    public static Runnable wechatAuthRunnable;
    public static OverlapChecker overlapChecker;

    static {
        // Runs once, when the class is first loaded; two of the topic names are read from
        // ConfigManager2 at that moment.
        WwUtil.getSingletonHelper().addObserver(eventListener,
                new String[]{
                        "weworklocal.login.event",
                        "topic_system_key_event",
                        ConfigManager2.get().get_TAB_CONFIG_CHANGE_EVENT(),
                        ConfigManager2.get().get_LEFT_AVAILABLE_STORE_EVENT(),
                        "topic_message_list_message_revoke",
                        "wework.msg.yunying",
                        "topic_refresh_red_point"
                });
    }

    static {
        // One shared instance, so the type 1021 handler can remove a pending post of it before
        // posting again.
        wechatAuthRunnable = new Runnable() {
            @Override
            public void run() {
                AccountManager3.get().checkWechatAuthorization(WwUtil.getCurrentActivity(), true);
            }
        };

        overlapChecker = new OverlapChecker();
    }

    /**
     * Duration 1 is Toast.LENGTH_LONG.
     */
    public static void showErrorToast() {
        Toast
                .makeText(
                        WwUtil.appContext,
                        StringRes4.errorTip,
                        1)
                .show();
    }

    /**
     * Posted with a delay after an activity is scheduled. When it runs, it opens the safe-tips
     * page only if the app left the foreground with none of the known causes, at most once every
     * two seconds.
     */
    public static class OverlapChecker implements Runnable {

        /**
         * Clears disabled when its delay ends. If another post of this same task is still waiting,
         * a later disableFor extended the window, so this earlier run leaves the flag set and the
         * last post clears it.
         */
        public Runnable delayedEnableTask = new Runnable() {
            @Override
            public void run() {
                if (ThreadUtil2.hasCallbacks(this)) {
                    return;
                }
                Logger3.log(4, "WwGlobalEvent", "enable checkOverlap after delay");
                disabled = false;
            }
        };
        public WeakReference<Activity> activityRef;
        public long lastWarnTime;
        /**
         * Volatile, so a write from any thread is seen by run.
         */
        public volatile boolean disabled;

        /**
         * A positive delay disables until that many milliseconds pass; zero or less disables with
         * no end and withdraws any pending re-enable, until enable is called. Example:
         * disableFor(3000) and then disableFor(5000) one second later re-enable at 6000 ms after
         * the first call.
         */
        public void disableFor(long delay) {
            Logger3.log(4, "WwGlobalEvent", "disable checkOverlap for: " + delay + "ms");
            disabled = true;
            if (delay > 0) {
                ThreadUtil2.postDelayed(delayedEnableTask, delay);
            } else {
                ThreadUtil2.removeCallbacks(delayedEnableTask);
            }
        }

        public void enable() {

            Logger3.log(4, "WwGlobalEvent", "enable checkOverlap");
            disabled = false;
            ThreadUtil2.removeCallbacks(delayedEnableTask);
        }

        @Override
        public void run() {
            if (disabled) {
                Logger3.log(Log.WARN, "WwGlobalEvent", "check overlap disabled!");
                return;
            }
            // A resumed SuperActivity on top ends the check with no warning.
            Activity topActivity = ActivityLifecycleManager.getTopActivity();
            if (topActivity instanceof SuperActivity && ((SuperActivity) topActivity)
                    .isActivityResumed()) {
                Logger3.log(Log.INFO, "WwGlobalEvent", "top acitivity resumed, no need to check overlap!");
                return;
            }
            // Only a SuperActivity still held by the weak reference is checked; a collected or
            // other activity ends the check.
            Activity top = activityRef.get();
            if (!(top instanceof SuperActivity)) {
                return;
            }

            final boolean shouldBackFinish = ((SuperActivity) top).isBackToFinish();
            final boolean isSelfFinish = ((SuperActivity) top).isSelfFinish();

            final boolean isBackGo = ImageSendStatus.isHomePressed();
            final boolean isRecGo = ImageSendStatus.isRecentAppsPressed();
            final boolean isGoToLock = ImageSendStatus.isScreenLocked();
            final boolean isScreenOn = ImageSendStatus.isScreenOn();
            final boolean isOtherGo = ImageSendStatus.isUnknownBackground();
            // Milliseconds since the last warning. lastWarnTime starts at 0, so before any warning
            // this is the whole elapsedRealtime.
            long warnTimeBefore = SystemClock.elapsedRealtime() - lastWarnTime;
            boolean wxp = ImageSendStatus.isWxAppOpened();
            Logger3.log(Log.INFO, "WwGlobalEvent", "check go background, back: " + shouldBackFinish + ", finish: " + isSelfFinish
                    + ", home: " + isBackGo + ", recentApps: " + isRecGo + ", screenLock: "
                    + isGoToLock + ", screenOn: " + isScreenOn + ", unknown: " + isOtherGo + ", wxapp:" + wxp);
            // No warning when any known cause holds (wxp, home, recent apps, back-to-finish, self
            // finish, screen lock, screen off) and the unknown flag is clear, or when the last
            // warning was at most 2000 ms ago. Example: home pressed with unknown false returns
            // here; unknown true with the last warning 5000 ms ago warns.
            if (((wxp || isBackGo || isRecGo || shouldBackFinish || isSelfFinish || isGoToLock || !isScreenOn) && !isOtherGo)
                    || warnTimeBefore <= 2 * 1000L) {
                return;
            }
            Logger3.log(Log.WARN, "WwGlobalEvent", "warning unsafely go background");
            // Stamped before the page starts, so checks in the next two seconds return early.
            lastWarnTime = SystemClock.elapsedRealtime();
            WwUtil.startActivityDefault(WwSafeTipsActivity.createIntent());
        }

        /**
         * Returns this so the call can go straight into postDelayed. Because the instance is
         * shared, this also changes the activity that an already-posted run will read.
         */
        public OverlapChecker setActivity(Activity activity) {
            activityRef = new WeakReference<>(activity);
            return this;
        }
    }

    /**
     * The five-argument onTPFEvent routes each event by topic and type; the other two overrides
     * delegate to TpfEventDispatcherHolderDefaults.
     */
    public static class GlobalEventListener implements TpfEventDispatcherHolder {

        /**
         * Reached for login event types 8, 9 and 10. Closes any progress dialog and sends the top
         * activity to the enterprise view. Corp id 3 uses the short overload; otherwise an empty
         * string and the event type are passed. Without a top activity nothing opens.
         */
        public final void doWhenCurrentCorpDismissed(int type) {
            boolean corpIdThree = GlobalEventHelper.checkCorpIdThree();
            Logger3.debug("WwGlobalEvent", "doWhenCurrentCorpDismissed()...", corpIdThree, getClass().getName());
            DialogHelper.dismissProgress();
            Activity topActivity = ActivityLifecycleManager.getTopActivity();
            if (corpIdThree) {
                if (topActivity != null) {
                    CorpManager.get().jumpToEnterpriseView(topActivity, false);
                }
            } else if (topActivity != null) {
                CorpManager.get().jumpToEnterpriseView(topActivity, false, "", type);
            }
        }

        /**
         * Login event type 19, where arg1 is a string resource used when message is empty. Domain
         * info carrying minPermitVerCheck hands over to ActivityStack's version-low flow;
         * otherwise a relogin dialog shows.
         */
        public final void handleClientTooLow(int messageRes, String message) {
            Logger3.debug("WwGlobalEvent", "receive client too low notification");
            Activity topActivity = ActivityLifecycleManager.getTopActivity();
            if (topActivity == null) {
                return;
            }
            WwLoginKeys.DomainsInfo domainsInfo = DomainInfo.get();
            if (domainsInfo != null && domainsInfo.minPermitVerCheck != null) {
                ActivityStack.get().handleClientVerLow(topActivity);
                return;
            }
            showReloginDialog(messageRes, message);
        }

        /**
         * Shown only when there is a top activity that is not the login auth activity. The dialog
         * has one confirm button and cannot be closed by back or an outside touch.
         */
        public final void showReloginDialog(int messageRes, String message) {
            final Activity topActivity = ActivityLifecycleManager.getTopActivity();
            if (topActivity != null && !AccountManager3.get().isLoginWxAuthActivity(topActivity)) {
                Dialog dialog = DialogHelper.showDialog(topActivity,
                        StringUtil.isEmpty(message) ? WwUtil.getStringRes(messageRes) : message, null,
                        WwUtil.getStringRes(StringRes4.confirm), null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    CorpManager.get().logoutCurrentProfile();
                                    Logger3.debug("WwGlobalEvent", "showReloginDialog()->onclick()", AccountManager2.isLoggedIn());
                                    // logoutCurrentProfile has already run, so this reads the
                                    // logged-in state after that profile is gone: still logged in
                                    // leads to the enterprise view, otherwise to the login page.
                                    if (AccountManager2.isLoggedIn()) {
                                        CorpManager.get().jumpToEnterpriseView(topActivity, false);
                                    } else {
                                        ActivityStack.get().startLoginActivity_WeworkUtil(topActivity, true);
                                    }
                                }
                            }
                        });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Login events are chosen by type, the yunying topic by type 3, and the store and
         * red-point topics by topic alone; the tab-config topic and any other topic take no
         * action.
         */
        @Override
        public void onTPFEvent(String topic, int type, int arg1, int arg2, Object data) {
            Logger3.log(Log.DEBUG, "WwGlobalEvent", "onTPFEvent, " + topic + ", " + type + ", " + arg1 + ", " + arg2 + ", " + data);
            // events are handled on the main thread only
            if (Looper.getMainLooper() != Looper.myLooper()) {
                // The same five values are handed to the singleton helper's dispatchEvent inside a
                // main-thread post, and this call returns without handling them.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        WwUtil.getSingletonHelper().dispatchEvent(topic, type, arg1, arg2, data);
                    }
                });
                return;
            }
            if ("weworklocal.login.event".equals(topic)) {
                // Type 7: arg1 is a fallback string resource and data is the server message, both
                // passed to handleLoginError.
                if (type == 7) {
                    Activity topActivity = ActivityLifecycleManager.getTopActivity();
                    if (topActivity != null) {
                        GlobalEventHelper.handleLoginError(topActivity, arg1, (String) data);
                    }
                } else if (type == 8 || type == 10 || type == 9) {
                    doWhenCurrentCorpDismissed(type);
                } else if (type == 17) {
                    // Type 17 opens the auth page with verify true; type 18 below uses verify
                    // false, and only when shouldShowVerifyPage allows it.
                    Activity topActivity = ActivityLifecycleManager.getTopActivity();
                    if (topActivity != null) {
                        GlobalEventHelper.showThirdPartAuthActivity(topActivity, true);
                    }
                } else if (type == 18) {
                    Activity topActivity = ActivityLifecycleManager.getTopActivity();
                    if (topActivity != null && MessageHelper.get().shouldShowVerifyPage()) {
                        GlobalEventHelper.showThirdPartAuthActivity(topActivity, false);
                    }
                } else if (type == 19) {
                    handleClientTooLow(arg1, (String) data);
                } else if (type == 1021) {
                    // Removing before posting debounces type 1021, so a burst runs the
                    // authorization check once, 600 ms after the last event. Example: events at 0
                    // and 400 ms give one run at 1000 ms.
                    ThreadUtil.removeCallbacks(GlobalEventHelper.getWechatAuthRunnable());
                    ThreadUtil.postDelayed(GlobalEventHelper.getWechatAuthRunnable(), 600L);
                }
            } else if (topic.equals("wework.msg.yunying")) {
                if (type == 3) {
                    Activity topActivity = ActivityLifecycleManager.getTopActivity();
                    if (topActivity != null && topActivity instanceof SuperActivity) {
                        ((SuperActivity) topActivity).refreshRedPoint();
                    }
                }
            } else if (!ConfigManager2.get().get_TAB_CONFIG_CHANGE_EVENT().equals(topic)) {
                // Low-storage warning, shown as a one-button message dialog on the top activity.
                if (ConfigManager2.get().get_LEFT_AVAILABLE_STORE_EVENT().equals(topic)) {
                    Activity topActivity = ActivityLifecycleManager.getTopActivity();
                    if (topActivity != null) {
                        DialogHelper.showMessageDialog(topActivity, null, WwUtil.getStringRes(StringRes4.lowStorageTip),
                                WwUtil.getStringRes(StringRes4.lowStorageConfirm), null);
                    }
                } else if ("topic_refresh_red_point".equals(topic)) {
                    // Refreshes each tracked SuperFragment, then the top activity if it is a
                    // SuperActivity.
                    List<Fragment> fragments = FragmentTracker.instance.getFragments();
                    if (fragments.size() > 0) {
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof SuperFragment) {
                                ((SuperFragment) fragment).refreshRedPoint();
                            }
                        }
                    }
                    Activity topActivity = ActivityLifecycleManager.getTopActivity();
                    if (topActivity instanceof SuperActivity) {
                        ((SuperActivity) topActivity).refreshRedPoint();
                    }
                }
            }
        }

        @Override
        public void onTPFEvent(TpfEvent event) {
            TpfEventDispatcherHolderDefaults.onTPFEvent(this, event);
        }

        @Override
        public boolean useNewMode() {
            return TpfEventDispatcherHolderDefaults.useNewMode(this);
        }
    }

    /**
     * Clears the bypass flag only when checkCaLogin returns true, so needCaLogin can report true
     * again.
     */
    public static void checkCaLoginState(Activity aty) {
        if (AccountManager3.get().checkCaLogin(aty)) {
            CaLoginState.bypassed = false;
        }
    }

    /**
     * Reads Notify_Type from the intent. An absent type (-1) or any type other than 8, 9 or 10
     * returns false. Those three return true, and show the matching tip formatted with the corp
     * short name only if a current profile exists. Example: type 9 with no profile returns true
     * and shows nothing.
     */
    public static boolean checkNeedShowDialog2(Activity activity) {

        int notifyType = activity.getIntent().getIntExtra("Notify_Type", -1);

        if (notifyType == -1) {
            return false;
        }
        Logger3.debug("WwGlobalEvent", "checkNeedShowDialog()", Integer.valueOf(notifyType));
        int messageRes = 0;
        if (notifyType == 8) {
            messageRes = StringRes4.notifyType8Tip;
        } else if (notifyType == 9) {
            messageRes = StringRes4.notifyType9Tip;
        } else if (notifyType == 10) {
            messageRes = StringRes4.notifyType10Tip;
        }
        if (messageRes <= 0) {
            return false;
        }
        if (AccountManager2.hasCurrentProfile()) {
            final String formatStringRes = WwUtil.formatStringRes(messageRes, CorpManager.get().getCurrentCorpShortName());
            final String stringRes = WwUtil.getStringRes(StringRes4.confirm);
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
            DialogHelper.showDialog(activity, null, formatStringRes, stringRes, null, onClickListener);
        }
        return true;
    }

    /**
     * Logged in: only a pending CA login or device-lock check leads to logout and a true result,
     * unless a pad is in meeting mode 2. Not logged in: an activity whose class is registered to
     * run before login returns true untouched. Any other activity starts the login page, marks the
     * splash as shown and finishes itself.
     */
    public static boolean checkAndShowLogin2(Activity activity) {
        // Permission activities and WXEntryActivity are never redirected.
        if (isExcludedActivity(activity)) {
            return false;
        }
        if (AccountManager2.isLoggedIn()) {
            if (!needCaLogin(activity) && !needThirdDeviceLock(activity)) {
                return false;
            }
            if (WwUtil.isPadDevice() && (MeetingSettings.getMode() == 2)) {
                return false;
            }
            Logger3.info("WwGlobalEvent", "checkAndShowLogin():", "cert logout");
            // The CA-logged-in mark is cleared only in the device-lock case, before logout.
            if (needThirdDeviceLock(activity)) {
                AccountManager3.get().markCALogined(false);
            }
            // notifyAccountLogout is passed to doLogout as its callback rather than called here.
            CorpManager.get().doLogout(() -> GlobalEventHelper.notifyAccountLogout());
            return true;
        }
        List<Activity> activityBeforeLogin = FeedbackService.get().getRegisterActivityBeforeLogin();
        if (activityBeforeLogin.size() > 0) {
            Logger3.info("WwGlobalEvent", "ext register activity before login, size : ", activityBeforeLogin.size());
            for (Activity registered : activityBeforeLogin) {
                // Matching is by exact class, so a subclass of a registered activity is not
                // skipped.
                if (registered.getClass().equals(activity.getClass())) {
                    Logger3.info("WwGlobalEvent", "activity has been registered, skip");
                    return true;
                }
            }
        }

        ActivityStack.get().startLoginActivity_WeworkUtil(activity, true, WwUtil.isPadDevice());
        WwApplicationLike.setAppSplashShowed();
        if (activity != null) {
            activity.finish();
        }
        return true;
    }

    /**
     * True only when CA login is enabled, the activity is WwMainActivity, CA login has not
     * completed and the bypass flag is off.
     */
    public static boolean needCaLogin(Activity activity) {
        return WwUtil.appService.isCaLoginEnabled()
                && ((activity instanceof WwMainActivity) && !AccountManager3.get().hasCALogined())
                && !CaLoginState.bypassed;
    }

    /**
     * True only when the config's third-device-lock flag is off, admin gesture is enabled, the
     * activity is WwMainActivity and the admin gesture is not yet verified.
     */
    public static boolean needThirdDeviceLock(Activity activity) {
        return !ConfigManager2.get().getThirdDeviceLockEnable()
                && WwUtil.appService.isAdminGestureEnabled()
                && ((activity instanceof WwMainActivity) && !AccountManager3.get().hasVerifyGestureByAdmin());
    }

    /**
     * Checks for a current profile before reading the profile's corp info; corp id 3 gives true.
     */
    public static boolean isCorpIdThree() {
        if (AccountManager2.hasCurrentProfile() && (Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo().id == 3)) {
            return true;
        }
        return false;
    }

    public static boolean isExcludedActivity(Activity activity) {
        return IPermission.get().isPermissionActivity(activity) || (activity instanceof WXEntryActivity);
    }

    public static void checkVerifyPage() {
        if (MessageHelper.get().shouldShowVerifyPage()) {
            Activity topActivity = ActivityLifecycleManager.getTopActivity();
            if (topActivity != null) {
                showThirdPartAuthActivity(topActivity, true);
            }
        }
    }

    /**
     * Does nothing unless BuildConfig.OPEN_SAFE_TIPS is set. Otherwise the shared checker runs for
     * this activity 500 ms later, unless cancelOverlapCheck removes it first.
     */
    public static void scheduleOverlapCheck(Activity activity) {
        if (BuildConfig.OPEN_SAFE_TIPS) {
            ThreadUtil2.postDelayed(overlapChecker.setActivity(activity),
                    500);
        }
    }

    public static void checkTimeZone2() {

        TimeZone timeZone = TimeZone.getDefault();
        int settingTimeZone = ConfigManager2.get().getSettingTimeZone();
        // Compared in seconds. getRawOffset gives milliseconds without daylight saving, so UTC+8
        // gives 28800000 / 1000 = 28800; the setting is written only when it differs.
        if (settingTimeZone == (timeZone.getRawOffset() / 1000)) {
            return;
        }
        Logger3.debug("WwGlobalEvent", "checkTimeZone():", settingTimeZone, timeZone.getRawOffset() / 1000);
        ConfigManager2.get().setSettingTimeZone(timeZone.getRawOffset() / 1000);
    }

    /**
     * Skipped while the login auth activity is current; otherwise logs out the current profile,
     * opens login and shows the expiry toast.
     */
    public static void handleWxExpire(Activity activity) {
        if (AccountManager3.get().isLoginWxAuthActivity(activity))
            return;
        Logger3.debug("WwGlobalEvent", "handleWxExprire():", AccountManager2.isLoggedIn());
        CorpManager.get().logoutCurrentProfile();
        ActivityStack.get().startLoginActivity_WeworkUtil(activity, true);
        ToastUtil.showToastText(WwUtil.getStringRes(StringRes4.wxAuthExpiredTip));
    }

    /**
     * The toast shows result, or string resource rdef when result is empty. The profile is logged
     * out whatever top is, but the login-type reset and the login page need a non-null top.
     */
    public static void handleLoginError(final Activity top, int rdef, String result) {
        DialogHelper.dismissProgress();
        ToastUtil.showToastText(StringUtil.isEmpty(result) ? WwUtil.getStringRes(rdef) : result);
        CorpManager.get().logoutCurrentProfile();
        if (top != null) {
            LoginModeUtil.setLoginType(LoginModeUtil.LoginType.TYPE_UNKNOWN);
            ActivityStack.get().startLoginActivity_WeworkUtil(top, true);
        }
    }

    public static void notifyAccountLogout() {
        AccountManager3.get().notifyAccountMsg(2, -1);
    }

    /**
     * Skipped while the ban activity is showing. Otherwise reports one auth start and opens the
     * auth page with the current verify token, which may be null, as the log records.
     */
    public static void showThirdPartAuthActivity(final Activity currentActivity, final boolean verify) {
        if (AccountManager3.get().isShowThirdPartAuthBanActivity()) {
            return;
        }
        Logger3.debug("WwGlobalEvent", "showThirdPartAuthActivity",
                "has verify", IdGenerator2.getVerifyToken() != null);
        StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.EncryptAuthStart, 1);
        WwUtil.startActivitySimple(
                currentActivity,
                AccountManager3.get().obtainIntent_LoginThirdPartAuthActivity(WwUtil.appContext, IdGenerator2.getVerifyToken(),
                        verify));
    }

    public static Runnable getWechatAuthRunnable() {
        return wechatAuthRunnable;
    }

    public static boolean checkCorpIdThree() {
        if (isCorpIdThree()) {
            return true;
        }
        return false;
    }

    /**
     * Removes only a pending run; the disabled flag and any delayed re-enable are left as they
     * are.
     */
    public static void cancelOverlapCheck() {
        ThreadUtil2.removeCallbacks(overlapChecker);
    }

    public static void disableOverlapCheck(long delay) {
        overlapChecker.disableFor(delay);
    }

    public static void enableOverlapCheck() {
        overlapChecker.enable();
    }

    /**
     * The corp disabled the account (engine event 7): a dialog that can only be confirmed, then the profile is
     * signed out and login shows. Without a message from the server the generic error tip shows.
     */
    public static void showForceDisableDialog(final Activity activity, int sequenceId, String message) {
        Logger3.info("WwGlobalEvent", "showForceDisableDialog", sequenceId);
        // No dialog is attached to an activity that is absent or going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = DialogHelper.showDialog(activity,
                StringUtil.isEmpty(message) ? WwUtil.getStringRes(StringRes4.errorTip) : message, null,
                WwUtil.getStringRes(StringRes4.confirm), null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityLifecycleManager.INSTANCE.logoutAndShowLogin(activity);
                        }
                    }
                });
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /** Warns that the app went to the background in an unsafe way (the page the overlap check opens). */
    public static void showSafeTips() {
        WwUtil.startActivityDefault(WwSafeTipsActivity.createIntent());
    }
}
