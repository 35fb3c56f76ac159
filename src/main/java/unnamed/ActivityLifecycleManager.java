/*
 * Tracks the app's activities and decides when the app moves between foreground and background. It
 * listens to every activity lifecycle callback and keeps weak references to live activities in
 * ActivityHolder.activities, oldest first. Created, resumed, paused, save-state and stopped
 * callbacks update the shared flags in ActivityLifecycleState. They then notify the watch dogs and
 * the registered ForegroundCallback objects, and start app lock, login, dialog and screenshot
 * checks. Event-center messages on the subscribed topics open dialogs or switch pages against the
 * activity last passed to updateTopActivityReport. Several delayed runnables read this shared
 * static state two seconds after the callback that posted them.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.build.BuildConfig;
import com.tencent.wework.common.controller.AppShemeTransferActivity;
import com.tencent.wework.common.controller.DialogActivityUtil;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.list.CommonDataListFragment;
import com.tencent.wework.common.list.datalist.CommonDataListViewModel;
import com.tencent.wework.common.utils.ScreenshotUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WeworkUtil2;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.foundation.callback.ICommonLoginCallback;
import com.tencent.wework.foundation.common.Check;
import com.tencent.wework.foundation.logic.TeamService;
import com.tencent.wework.foundation.model.pb.Notificationtype;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.launch.ActivityType;
import com.tencent.wework.launch.AppSchemeLaunchActivity;
import com.tencent.wework.launch.FinancialTipsActivity;
import com.tencent.wework.launch.WwApplicationLike;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.launch.WwSafeTipsActivity;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.launch.lifecycle.ActivityLifecycleState;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatWindowUtils;
import com.tencent.wework.permissionutil.IPermission;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.wxfun.platform.FunViewConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import moai.oss.local.OssDefine;

import wwkauth.Wwauthdef;

/**
 * Activity生命周期管理器
 */
@Deprecated
public final class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks, MessageDelegate {
    private static final String TAG = "ActivityLifecycle";

    /**
     * Task id treated as the main task. onActivityStopped skips its delayed background check for
     * activities in this task. The delayed runnable posted by onActivityPaused never marks the app
     * as background when the paused activity's task equals getMainTaskId().
     */
    public static int mainTaskId;

    /**
     * Replaced whenever a WwMainActivity becomes the foreground activity. It is reset to an empty
     * reference when that same instance is destroyed, so get() yields null rather than a destroyed
     * activity.
     */
    public static WeakReference<WwMainActivity> mainActivityRef = new WeakReference<>(null);

    public static EventHelper eventHelper = new EventHelper();

    /**
     * Stays true until showAppLock first runs. In the non third-party lock branch of checkAppLock
     * it shows the lock on the first foreground even when isBackgroundTimeOver(0) is false.
     */
    public static boolean firstInApp = true;

    /**
     * Points at the most recently resumed activity, because updateTopActivityReport replaces it on
     * each resume after reading the old value for the "last page" report. It is null until the
     * first resume, and getTopActivity turns that into a null result.
     */
    public static WeakReference<Activity> topActivityRef = null;

    public static boolean splashShown;
    // 是否展示了工具面板浮窗
    public static boolean floatingViewShown;

    /**
     * Set together with pendingVoipMsg by showOtherCorpVoipNotification when it accepts a message.
     * It is cleared there when a message is invalid or belongs to the current corp.
     * checkToShowOtherCorpVoip does nothing while it is false.
     */
    public static boolean voipNotificationShown = false; //是否正在展示非当前企业的电话通知

    /**
     * Set by the first checkNationContractUpdate call. Later calls with forceCheck false return
     * early, so the service check runs once per process unless it is forced.
     */
    public static boolean nationContractChecked; //是否检查过出海的合同更新

    /**
     * The last accepted cross-corp call message. It is replaced by newer accepted messages and
     * reset to null together with voipNotificationShown.
     */
    public VoipConference.VoipOtherCorpPVMergeMsg pendingVoipMsg;

    /**
     * Makes reportLaunchTime act at most once. It is set before the five-second plausibility
     * checks, so a rejected sample is dropped for good instead of being retried on a later pause.
     */
    public static boolean launchReported; // 启动耗时是否已上报
    public static boolean screenCaptureEnabled;

    /**
     * Becomes true in the first onActivityCreated that gets past every early return. Only that
     * call logs the stored dark mode value.
     */
    public static boolean darkModeChecked;

    /**
     * Set by code 24 on the "wework.msg.event" topic. showCalendarDialog acts on it only while a
     * SuperActivity is on top, and checkAndResetCalendarDialog clears it once the dialog is
     * allowed, so each event shows at most one dialog.
     */
    public boolean calendarDialogPending = false;


    /**
     * These three fields are filled by login event code 22 and read by spamBlockRunnable 600 ms
     * later. A newer event inside that window overwrites them and restarts the delay, so only the
     * latest ban message is shown.
     */
    public String spamBlockTitle;
    public String spamBlockErrMsg;
    public String spamBlockUrl;

    //各类watch dog
    @Deprecated
    public final VoipWatchDog voipWatchDog = AudioManagerHolder.get().initVoipWatchDog();
    /**
     * Each watch dog is created once with this instance. Each one receives the enter-foreground,
     * enter-background and foreground-activity-changed notifications. The order differs: voip
     * comes first on background and on activity change, cloud live comes first on foreground.
     */
    @Deprecated
    public final CloudLiveWatchDog cloudLiveWatchDog = LiveManager.get().getCloudLiveWatchDog();
    @Deprecated
    public final BoxControllerWatchDog boxControllerWatchDog = BoxControllerManager.get().getBoxControllerWatchDog();
    @Deprecated
    public final WatchDog noopWatchDog = new NoopWatchDog();
    @Deprecated
    // Without the meeting module (no IMeeting registered) there is no meeting watch dog; the hub checks it for null.
    public final MeetingForeBackgroundWatchDog meetingForeBackgroundWatchDog = MeetingHomeLauncher.get() == null ? null : MeetingHomeLauncher.get().createMeetingForeBackgroundWatchDog();

    // 前后台切换的回调
    public final List<ForegroundCallback> foregroundCallbacks = new ArrayList<>();


    /**
     * Replaced on each resume that meets the screenshot conditions, and stopped on each pause.
     * After a pause the field still holds the last detector.
     */
    public ScreenshotDetector screenshotDetector = null;

    /**
     * The constructor subscribes to these topics, and onTPFEvent branches on the same topic
     * strings. Two entries are read from ConfigManager2 and MessageHelper when the instance is
     * constructed.
     */
    public String[] eventTopics = {"weworklocal.login.event", "wework.msg.yunying", "topic_system_key_event",
            ConfigManager2.get().get_TAB_CONFIG_CHANGE_EVENT(), "topic_message_list_message_revoke", "wework.msg.event",
            MessageHelper.get().get_ToolPanelFloatingHelper_eventTopic()};

    /**
     * Activities of these exact classes skip the non third-party branch of checkAppLock.
     * List.contains on Class compares by equality, so subclasses of the gesture password class are
     * not exempt.
     */
    public static final ArrayList<Class> excludedActivityClasses = new ArrayList<>();

    static {
        //手势界面的启动
        excludedActivityClasses.add(AccountManager3.get().getGesturePwdClass());
    }

    /**
     * shouldCheckNotExcluded returns false for these exact classes. As a result,
     * onActivityCreated, onActivityStopped and checkLoginOnResume skip their tracking and checks
     * for them.
     */
    public static final List<Class<?>> noLoginActivityClasses = new ArrayList<Class<?>>();

    static {
        noLoginActivityClasses.add(WwSafeTipsActivity.class);
        noLoginActivityClasses.add(FeedbackService.get().getWWAPIActivityClass());
        noLoginActivityClasses.add(MessageHelper.get().getTbsClickListenerActivityClass());
    }

    /**
     * Maps an activity to the message it displays so that a revoke event can reach it. Each key is
     * a new WeakReference compared by identity, so lookups must iterate the keys; building a fresh
     * reference to the same activity never matches.
     */
    public static HashMap<WeakReference<Activity>, MessageID> revokeMessageMap =
            new HashMap<WeakReference<Activity>, MessageID>();

    /**
     * The single instance the static helpers act on. It is built during class initialization after
     * the static lists above, so its constructor subscribes to events as soon as the class is
     * first loaded.
     */
    public static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();



    /**
     * 订阅事件
     */
    public ActivityLifecycleManager() {
        // With this subscription the instance receives onTPFEvent calls for every topic in
        // eventTopics. The orientation preference defaults to false, so sensor following stays off
        // unless "landscape" has been stored as true.
        WwUtil.getEventCenter().subscribe(this, eventTopics);

        //设置横竖屏是否跟随系统的方向感应器的方向
        OrientationHelper.setFollowSensor(Pref.getInstance().getPreferences().getBoolean("landscape", false));
    }

    /**
     * Scans from the oldest entry, drops cleared or null references on the way, and stops after
     * removing the first entry that holds this activity. Dead entries after that point stay in the
     * list. Any exception during the scan is only logged.
     */
    public static void removeActivity(Activity activity) {
        try {
            final Iterator<WeakReference<Activity>> iterator = ActivityHolder.activities.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> ref = iterator.next();
                if (ref == null || ref.get() == null) {
                    iterator.remove();
                } else if (activity == ref.get()) {
                    iterator.remove();
                    break;
                }
            }
        } catch (Exception ex) {
            WwLog.logWarnDev(TAG, "removeActivity: ", ex);
        }
    }

    /**
     * Called on every pause, but it reports at most once. Example: appStart 1000, create 1800,
     * start 1900, show 2500 and dataReady 3000 give createCost 800, startToShowCost 600,
     * createToShowCost 700, totalLaunchTime 1500 and dataReadyCost 2000. The final logged value is
     * 2000 - 1500 = 500.
     */
    public static void reportLaunchTime() {
        if (launchReported) {
            return;
        }
        // 已登录且没有记录到数据时间时不上报
        if (MK.service(IAccount.class).isCurrentProfileLogin() && ActivityHolder.dataReadyTime == 0L) {
            return;
        }
        // 没有记录到首页展示时间，return
        if (ActivityHolder.activityShowTime == 0L) {
            return;
        }
        launchReported = true;

        // 如果耗时超过5秒，不上报
        if (ActivityHolder.activityCreateTime - ActivityHolder.appStartTime > 5 * 1000L) {
            WwLog.logWarnDev(TAG, "addReportData ActivityCreateSystemTimeMillis is too long ", ActivityHolder.activityCreateTime - ActivityHolder.appStartTime);
            return;
        }
        if (ActivityHolder.activityShowTime - ActivityHolder.activityCreateTime > 5 * 1000L) {
            WwLog.logWarnDev(TAG, "addReportData ActivityShowSystemTimeMillis is too long ", ActivityHolder.activityShowTime - ActivityHolder.activityCreateTime);
            return;
        }

        LaunchReportData launchReportData = new LaunchReportData();
        launchReportData.createCost = ActivityHolder.activityCreateTime - ActivityHolder.appStartTime;
        launchReportData.startToShowCost = ActivityHolder.activityShowTime - ActivityHolder.activityStartTime;
        launchReportData.createToShowCost = ActivityHolder.activityShowTime - ActivityHolder.activityCreateTime;
        launchReportData.totalLaunchTime = ActivityHolder.activityShowTime - ActivityHolder.appStartTime;
        launchReportData.dataReadyCost = ActivityHolder.dataReadyTime - ActivityHolder.appStartTime;
        // The nano protobuf message is serialized and sent under a numeric report id. The total
        // time is also sent as a string field and as a comma-joined performance line framed by the
        // WwUtil head and tail.
        byte[] data = MessageNano.toByteArray(launchReportData);
        DataReporter.reportData(80000918, data);

        SS.reportString(78502190, "total_launch_time", String.valueOf(launchReportData.totalLaunchTime));
        OssDefine.PERFORMANCE_MONITOR.reportNew(WwUtil.perfReportHead + "," + WwUtil.perfReportTail + "," + "total_launch_time" + "," + launchReportData.totalLaunchTime);
        WwLog.logDebug(TAG, "addReportData",
                launchReportData.createCost,
                launchReportData.createToShowCost,
                launchReportData.startToShowCost,
                launchReportData.totalLaunchTime,
                launchReportData.dataReadyCost,
                launchReportData.dataReadyCost - launchReportData.totalLaunchTime
        );
    }

    /**
     * Appends to the end, so the list runs from oldest to newest and reverse scans find the newest
     * first. There is no duplicate check, but each branch of onActivityCreated that calls this
     * returns or ends right after, so a creation adds one entry.
     */
    public static void addActivity(Activity activity) {
        final WeakReference<Activity> weakReferenceActivity = new WeakReference<Activity>(activity);
        ActivityHolder.activities.add(weakReferenceActivity);

        WwLog.logWarnDev(TAG, "addActivity ", activity.getClass().getName());
    }

    /**
     * Passed to the calendar dialog as its show check. It returns true and clears the pending flag
     * only while the flag is set and a SuperActivity is on top, so the dialog is approved once per
     * event.
     */
    private boolean checkAndResetCalendarDialog() {
        boolean shouldShow = isSuperActivityOnTop() && calendarDialogPending;

        if (shouldShow) {
            calendarDialogPending = false;
        }

        return shouldShow;
    }
    /**
     * 浮窗
     */
    private void initFloatWindow(Activity activity) {
        // Binds the float window helper to this activity's window. Clearing delayFloatingView
        // makes every later resume post this call with no delay instead of 3000 ms.
        FloatWindowUtils.getInstance().setWindow(activity.getWindow());
        FloatWindowUtils.getInstance().setActivity(activity);
        delayFloatingView = false;
    }

    public boolean delayFloatingView = true; // 是否延迟 initFloatWindow 的调用

    /**
     * The argument is a threshold in milliseconds, compared against wall-clock time since the
     * timestamp persisted under "gesture"/"KEY_BACKGROUND_TIME". If the key is missing, lastTime
     * is 0 and the duration is the whole epoch time, so the result is true. Example: a stamp
     * 400000 ms ago with threshold 300000 gives true.
     */
    public final boolean isBackgroundLongEnough(long backgroundTime) {

        long currentSystemTimeMS = System.currentTimeMillis();

        long lastTime = KvStore.get("gesture").getLong("KEY_BACKGROUND_TIME", 0L);
        long duration = currentSystemTimeMS - lastTime;
        // 是否超过指定的毫秒数
        return duration > backgroundTime;
    }

    /**
     * Uses the elapsed-realtime stamp held in ActivityLifecycleState, which the background paths
     * here set and showAppLock resets to 0. A stamp of 0 always yields false. Example: 5 minutes
     * is 300000 ms; a stamp of 10000 and a current value of 320000 give 310000, so the result is
     * true. With 0 minutes any positive gap counts.
     */
    public static boolean isBackgroundTimeOver(int backgroundTimeMinute) {

        boolean isShowLockBackgroundTimeOver = false;
        long currentBaseTime = SystemClock.elapsedRealtime();
        if (ActivityLifecycleState.INSTANCE.getBackgroundTime() > 0) {
            // The 1L factor makes the minutes-to-milliseconds product long, so large minute values
            // do not wrap in int arithmetic.
            isShowLockBackgroundTimeOver = (currentBaseTime - ActivityLifecycleState.INSTANCE.getBackgroundTime()) > backgroundTimeMinute * 1L * 60 * 1000;
        }
        return isShowLockBackgroundTimeOver;
    }

    /**
     * The top activity must be a SuperActivity that is neither the launch splash fragment host nor
     * a password page. A null top fails the instanceof check and gives false.
     */
    public static boolean isSuperActivityOnTop() {
        Activity top = getTopActivity();
        return !ActivityStack.get().isLaunchSplashFragmentOnTop(getTopActivity())
                && !AccountManager3.get().isPwdActivity(top)
                && top instanceof SuperActivity;
    }

    /**
     * 确认之后跳转到特定Url
     */
    public static void openUrlOnConfirm(final String url, final Activity activity, final DialogInterface dialogInterface, final int choice) {
        // Only the positive button opens the URL; any other choice does nothing. The call passes
        // -1 as the request code.
        if (choice == DialogInterface.BUTTON_POSITIVE) {
            final JsWebLauncher.Params jsWebLauncherData = new JsWebLauncher.Params();
            jsWebLauncherData.url = url;
            UrlRouter.INSTANCE.open(activity, jsWebLauncherData, -1, false);
        }
    }

    /**
     * 是否需要检查显示dialog，如果需要显示返回true
     */
    public static boolean checkNeedShowDialog3(Activity activity) {
        // Maps the "Notify_Type" extra 8, 9 and 10 to leave-company style tips filled with the
        // current corp short name. A true result makes onActivityStarted return before starting
        // its trace. A missing extra (-1), any other value, or the absence of a profile gives
        // false and shows nothing.
        final Intent intent = activity.getIntent();
        int notifyType = intent.getIntExtra("Notify_Type", -1);
        if (notifyType == -1) {
            return false;
        }
        WwLog.logDebug(TAG, "checkNeedShowDialog()", notifyType);

        // 离职等情况下显示错误信息提示
        int strId = 0;
        if (notifyType == 8) {
            strId = StringRes4.kickedTip;
        } else if (notifyType == 9) {
            strId = StringRes4.corpDeletedTip;
        } else if (notifyType == 10) {
            strId = StringRes4.dismissJobTip;
        }
        if (strId > 0 && MK.service(IAccount.class).isProfileExist()) {
            final String text = WwUtil.getFormatString(strId, CorpManager.get().getCurrentCorpShortName());

            final String okText = WwUtil.getString(StringRes4.ok);

            DialogHelper2.showConfirmDialog(activity, null, text, okText, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int choice) {
                }
            });
            return true;
        }
        return false;
    }

    public static boolean isRaftKitActivity(Activity act) {
        // Public and preview builds never treat any activity as a tool activity. Other builds
        // match by the class-name prefix.
        if (FeatureFlags.isPublicBuild() || FeatureFlags.isPreviewBuild()) {
            return false;
        }

        String activityClassName = act.getClass().getName();
        boolean isRaftKitActivity = activityClassName.startsWith("com.tencent.raftkit");

        WwLog.logTrace(TAG, "activity is: " + act + ", is startwith com.tencent.raftkit: " + isRaftKitActivity);

        return isRaftKitActivity;
    }

    /**
     * 通过类名来在 Activity 栈中获取 Activity
     * 里面是弱引用(可能会丢失的), 用时要判空
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T findActivityByName(String className) {

        // An unknown class name makes Class.forName throw; the exception is swallowed and null is
        // returned. The scan runs over a snapshot from the oldest entry, so the oldest live
        // instance of the class or a subclass wins. The unchecked cast means a wrong T fails at
        // the caller.
        try {
            Iterator<WeakReference<Activity>> iterator;
            final Class<?> activityClass = Class.forName(className);

            iterator = new SnapshotList<>(ActivityHolder.activities).iterator();

            while (iterator.hasNext()) {
                final WeakReference<Activity> activityRef = iterator.next();
                final Activity activity = activityRef.get();
                if (activity == null) {
                    continue;
                }
                if (activityClass.isInstance(activity)) {
                    return (T) activity;
                }
            }
        } catch (Exception e) {
            // ignore. just return null
        }
        return null;
    }

    /**
     * There is no duplicate check, so a callback added twice is notified twice. The dispatch loops
     * use for-each over this list, so callbacks must not add or remove entries while being
     * notified.
     */
    public static void addForegroundCallback(ForegroundCallback callback) {
        INSTANCE.foregroundCallbacks.add(callback);
    }

    public static void removeForegroundCallback(ForegroundCallback callback) {
        // ArrayList.remove drops one occurrence, so a callback added twice needs two removals.
        if (!INSTANCE.foregroundCallbacks.contains(callback)) {
            return;
        }
        INSTANCE.foregroundCallbacks.remove(callback);
    }

    /**
     * 前后台状态变化监听
     */
    @Deprecated
    public void handleEnterForeground(final Activity curr) {
        // A null activity is logged and ignored. The meeting watch dog is skipped when absent, and
        // the registered callbacks run after all the watch dogs.
        if (curr == null) {
            WwLog.logAssert(TAG, "handleEnterForeground ignore null activity");
            return;
        }

        cloudLiveWatchDog.onEnterForeground(curr);
        boxControllerWatchDog.onEnterForeground(curr);
        voipWatchDog.onEnterForeground(curr);
        noopWatchDog.onEnterForeground(curr);
        if (meetingForeBackgroundWatchDog != null) {
            meetingForeBackgroundWatchDog.onEnterForeground(curr);
        }
        for (ForegroundCallback foregroundCallback : foregroundCallbacks) {
            foregroundCallback.onEnterForeground(curr);
        }
    }

    @Deprecated
    public void handleEnterBackground(final Activity prev) {
        if (prev == null) {
            WwLog.logAssert(TAG, "handleEnterBackground ignore null activity");
            return;
        }

        voipWatchDog.onEnterBackground(prev);
        cloudLiveWatchDog.onEnterBackground(prev);
        boxControllerWatchDog.onEnterBackground(prev);
        noopWatchDog.onEnterBackground(prev);
        if (meetingForeBackgroundWatchDog != null) {
            meetingForeBackgroundWatchDog.onEnterBackground(prev);
        }
        //遍历切换到后台给每个callback的onEnterBackground
        for (ForegroundCallback foregroundCallback : foregroundCallbacks) {
            foregroundCallback.onEnterBackground(prev);
        }
    }

    /**
     * Reached from onForegroundActivityChanged through dispatchForegroundOf, so the registered
     * callbacks see every resumed activity, and always after the watch dogs.
     */
    public final void dispatchForeground(final Activity curr) {
        for (ForegroundCallback callback: foregroundCallbacks) {
            callback.onForegroundActivityChanged(curr);
        }
    }

    /**
     * Central callback for this class. onActivityResumed calls its onForegroundActivityChanged on
     * every resume and its onEnterForeground when leaving background. The background branch of
     * onActivitySaveInstanceState calls its onEnterBackground.
     */
    public ForegroundCallback foregroundCallback = new ForegroundCallback() {

        @Override
        public void onForegroundActivityChanged(Activity curr) {
            WwLog.logDebug(TAG, "onForegroundActivityChanged, curr:", curr);
            try {
                // On the resume that leaves background, isBackground is still true at this point,
                // because onActivityResumed calls setBackground(false) only after this method. App
                // state 0 is therefore not set on that first resume.
                if (!ActivityLifecycleState.INSTANCE.isBackground()) {
                    PerfReporter.setAppState(0);
                }

                //通知各个watchDog
                voipWatchDog.onForegroundActivityChanged(curr);
                cloudLiveWatchDog.onForegroundActivityChanged(curr);
                boxControllerWatchDog.onForegroundActivityChanged(curr);
                noopWatchDog.onForegroundActivityChanged(curr);
                if (meetingForeBackgroundWatchDog != null) {
                    meetingForeBackgroundWatchDog.onForegroundActivityChanged(curr);
                }
                // The watch dogs are notified before the registered callbacks.
                dispatchForegroundOf(ActivityLifecycleManager.this, curr);

                if (FeatureFlags.weDocFloatEnabled) {
                    ProxyChecker.get().reshowWeDocFloatViewCtrlFactory();
                }

                // The reference and the drawer's main task id are refreshed whenever the main
                // activity returns to front, not only when it is created.
                if (curr instanceof WwMainActivity) {
                    mainActivityRef = new WeakReference<>((WwMainActivity) curr);
                    MessageHelper.get().recordMainTaskId_DrawerManager(curr.getTaskId());
                }

                AppShemeTransferActivity.handleForegroundActivity(curr);
            } catch (Exception e) {
                WwLog.logWarnDev(TAG, "onForegroundActivityChanged err: ", e);
            }

            try {
                // Measured on every foreground change. WwUtil.isUsingFlavor then mirrors whether
                // the current activity reports a notch.
                NotchHelper.measureNotch(curr);
                //记录当前是否开启了刘海模式
                WwUtil.isUsingFlavor = NotchHelper.hasNotch(curr);
            } catch (Throwable e) {
                WwLog.logWarnDev(TAG, "onForegroundActivityChanged measureNotch err: ", e);
            }
        }

        @Override
        public void onEnterForeground(Activity prev) {
            AppLifecycle.instance.onEnterForeground(prev, "foregroundCallbacks.onEnterForeground", 200L);
        }

        @Override
        public void onEnterBackground(Activity prev) {
            AppLifecycle.instance.onEnterBackground(prev, "foregroundCallbacks.onEnterBackground", 200L);
        }
    };

    /**
     * Registered with recursive set to false on each FragmentActivity in onActivityCreated. Only
     * fragments held directly by the activity's support FragmentManager are logged, not child
     * fragments. Every override either logs or does nothing.
     */
    public FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentActivityCreated(FragmentManager manager, Fragment fragment, Bundle bundle) {
        }

        @Override
        public void onFragmentAttached(FragmentManager manager, Fragment fragment, Context context) {
            WwLog.logInfo(TAG, "onFragmentAttached: " + fragment + ", activity: " + context);
        }

        @Override
        public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle bundle) {
        }

        @Override
        public void onFragmentDestroyed(FragmentManager manager, Fragment fragment) {
        }

        @Override
        public void onFragmentDetached(FragmentManager manager, Fragment fragment) {
            WwLog.logInfo(TAG, "onFragmentDetached: " + fragment + ", activity: " + fragment.getActivity());
        }

        @Override
        public void onFragmentPaused(FragmentManager manager, Fragment fragment) {
            WwLog.logInfo(TAG, "onFragmentPaused: " + fragment + ", activity: " + fragment.getActivity());
        }

        @Override
        public void onFragmentPreAttached(FragmentManager manager, Fragment fragment, Context context) {
        }

        @Override
        public void onFragmentResumed(FragmentManager manager, Fragment fragment) {
            WwLog.logInfo(TAG, "onFragmentResumed: " + fragment + ", activity: " + fragment.getActivity());
        }

        @Override
        public void onFragmentSaveInstanceState(FragmentManager manager, Fragment fragment, Bundle bundle) {
            WwLog.logInfo(TAG,
                    "onFragmentSaveInstanceState: " + fragment + ", activity: " + fragment.getActivity());
        }

        @Override
        public void onFragmentStarted(FragmentManager manager, Fragment fragment) {
        }

        @Override
        public void onFragmentStopped(FragmentManager manager, Fragment fragment) {
            WwLog.logInfo(TAG, "onFragmentStopped: " + fragment + ", activity: " + fragment.getActivity());
        }

        @Override
        public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle bundle) {
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager manager, Fragment fragment) {
        }
    };

    /**
     * The detector may call back off the UI thread. The top activity is captured on the calling
     * thread and handling is posted to the UI thread. If the top reference is missing or already
     * cleared, the event is only logged.
     */
    public ScreenshotDetector.OnScreenshotListener screenshotCallback = new ScreenshotDetector.OnScreenshotListener() {
        @Override
        public void onScreenshot(Uri uri, final String path, final int type) {
            if (getTopActivityRef() != null && getTopActivityRef().get() != null) {
                final Activity topActivity = (Activity) getTopActivityRef().get();
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screenshot tip runs outside the try block. The report, the log and
                        // the SuperActivity cast are inside it, so a top activity that is not a
                        // SuperActivity fails the cast after the report has been sent, and only
                        // that failure is logged.
                        handleScreenshot(ActivityLifecycleManager.this, topActivity, path, type);
                        try {
                            ScreenshotReport report = new ScreenshotReport();
                            report.setCorpId(MK.service(IAccount.class).getCorpId());
                            // The time is sent in whole seconds.
                            report.setTime(String.valueOf(System.currentTimeMillis() / 1000L));
                            report.setDeviceId(com.tencent.wework.foundation.logic.Application.getDeviceId());
                            report.setSceneType(String.valueOf(getSceneTypeOf(ActivityLifecycleManager.this, topActivity)));
                            report.setSceneId(String.valueOf(getSceneIdOf(ActivityLifecycleManager.this, topActivity)));
                            report.setTitle(getTitleOf(ActivityLifecycleManager.this, topActivity));
                            User loginUser = MK.service(IAccount.class).getLoginUser();
                            if (loginUser != null) {
                                report.setUserName(loginUser.getEnglishName());
                            }
                            report.report();
                            WwLog.logDebug(TAG, "onDetectScreenshot ", report, " activity: ",
                                    topActivity != null ? topActivity.getClass().getName() : "",
                                    " fragment: ", getTopFragmentName(topActivity));
                            ((SuperActivity) topActivity).dealScreenShootEvent();
                        } catch (Throwable e) {
                            WwLog.logWarnDev(TAG, "onDetectScreenshot ", e);
                        }
                    }
                });
            } else {
                WwLog.logWarnDev(TAG, "onDetectScreenshot topActivityRef or topActivityRef.get() is null");
            }
        }
    };

    public final void onForegroundNoOp(Activity curr) {
    }

    /**
     * 检查是否需要显示第三方认证页面
     */
    public final void checkToShowThirdPartAuth() {
        // Runs on each resume and for login event codes 17 and 18. showThirdPartAuthActivity
        // returns when the top activity is already an auth page, so repeated resumes do not stack
        // auth screens.
        if (EncryptionChecker.needThirdPartAuth(AccountManager3.get().isProfileExist())) {
            final Activity topActivity = getTopActivity();
            if (topActivity != null) {
                WwLog.logDebug(TAG, "gytest show thirdpart UI begin");
                showThirdPartAuthActivity(topActivity, true);
            }

        }
    }

    /**
     * 检查是否需要显示财务协议并显示
     */
    public final void checkToShowFinancialTips() {
        // Tips are only considered while chat record saving is enabled and isClickFinanalAgreement
        // is not 1. The final decision is made asynchronously in showFinancialTips.
        if (!CorpManager.get().isChatRecordSaveEnable()) {
            return;
        }
        if (CorpManager.get().isClickFinanalAgreement() == 1) {
            return;
        }

        final Activity topActivity = getTopActivity();
        if (topActivity != null) {
            WwLog.logDebug(TAG, "checkToShowFinancialTips");
            showFinancialTips(topActivity);
        }
    }

    /**
     * 检查其他企业是否需要显示电话通知
     */
    public final void checkToShowOtherCorpVoip() {
        // Acts only when an accepted message is pending, voipNotificationShown is set and a
        // SuperActivity is on top.
        if (!voipNotificationShown) {
            return;
        }

        if (pendingVoipMsg == null || !isSuperActivityOnTop()) {
            return;
        }

        Activity activity = getTopActivity();

        if (!LiveManager.get().isCloudLiveActivity(activity)) {
            AudioManagerHolder.get().isVoipCallActivity(activity);
        }

    }

    /**
     * Ends the "start_up2" trace; onActivityDestroyed calls this for every destroyed activity.
     */
    public final void finishStartupReport() {
        SS.endTrace("start_up2");
    }

    /**
     * 是否不在排除列表中
     */
    public final boolean shouldCheckNotExcluded(Activity activity) {

        // Uses exact class equality, so subclasses of the listed classes are still checked.
        if (noLoginActivityClasses.contains(activity.getClass())) {
            return false;
        }

        return true;

    }

    /**
     * An empty URL gives a single OK dialog. A non-empty URL gives two buttons, and the positive
     * one opens the URL through openUrlOnConfirm. The title color is only set when a title exists
     * and a dialog came back.
     */
    public final void showSpamBlockDialog(final Activity activity, final String title, final String errMsg, final String url) {
        if (activity == null) {
            return;
        }
        CustomDialog customDialog = null;
        // 如果有URL，出双按钮
        if (StringUtil.isEmpty(url)) {
            customDialog = DialogHelper2.showMessageDialog(activity, title, errMsg, WwUtil.getString(StringRes4.ok), null);
        } else {
            customDialog = DialogHelper2.showConfirmDialog(activity, title, errMsg,
                    WwUtil.getString(StringRes4.spamBlockPositive), WwUtil.getString(StringRes4.spamBlockNegative), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int choice) {
                            openUrlOnConfirm(url, activity, dialogInterface, choice);
                        }
                    });
        }

        // 如果标题不为空，设置标题颜色
        if (!StringUtil.isEmpty(title) && customDialog != null) {
            customDialog.setTitleColor(WwUtil.getColor(ColorRes.titleHighlight));
        }
    }

    /**
     * Scans from the oldest entry and requires exact class equality, so subclasses do not match,
     * unlike findActivityByName. Cleared references are skipped.
     */
    public static Activity getActivityByClass(Class<? extends Activity> clazz) {
        for (WeakReference<Activity> ref : ActivityHolder.activities) {
            if (ref.get() != null && ref.get().getClass().equals(clazz)) {
                return ref.get();
            }
        }
        return null;
    }

    /**
     * Lists entries from newest to oldest, labelled with their list index. Example: a list of size
     * 3 prints #2, #1, then #0. Cleared references print "null" with an empty task id.
     */
    public static String dumpActivities(String debugTag) {
        StringBuilder sb = new StringBuilder();
        int realSizeActivityStacks = ActivityHolder.activities.size();

        sb.append("======== dump activities: ").append(debugTag).append(" ========\n");
        for (int i = realSizeActivityStacks - 1; i >= 0; i--) {
            Activity activity = ActivityHolder.activities.get(i).get();
            sb.append("#").append(i).append(", ").append(activity).append(", ").append(activity == null ? "" : String.valueOf(activity.getTaskId())).append("\n");
        }

        sb.append("====================================================");

        return sb.toString();
    }

    /**
     * The copy lets callers iterate while lifecycle callbacks change the live list. The
     * WeakReference objects themselves are shared with the live list.
     */
    public static List<WeakReference<Activity>> getAllActivities() {
        if (WwUtil.isDebug) {
            WwLog.logVerbose(TAG, dumpActivities("before getAllActivities"));
        }

        // 返回一个新的List
        return new ArrayList<>(ActivityHolder.activities);
    }

    public static boolean shouldHideOtherCorpVoip(Activity activity) {
        if (activity instanceof SuperActivity) {
            return ((SuperActivity) activity).isHideOtherCorpVoipWindow();
        }
        return false;
    }

    /**
     * Finishes every entry holding baseActivity, scanning from the newest, but removes none of
     * them. The entries leave the list later, when onActivityDestroyed calls removeActivity.
     */
    public void clearActivity(Activity baseActivity) {
        WwLog.logInfo(TAG, "clearActivity: " + baseActivity);

        if (WwUtil.isDebug) {
            WwLog.logVerbose(TAG, dumpActivities("existActivity"));
        }

        Activity activity = null;
        for (final ListIterator<WeakReference<Activity>> it = ActivityHolder.activities
                .listIterator(ActivityHolder.activities.size()); it.hasPrevious(); ) {
            final WeakReference<Activity> ref = it.previous();
            activity = ref.get();
            if (activity == null) {
                continue;
            }
            if (activity == baseActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes only the newest instance of clazz or a subclass, removes its entry and stops.
     * Cleared references fail isInstance and are skipped. isClearing is true only for the duration
     * of the finish call.
     */
    public void clearActivityByClass(Class<?> clazz) {
        WwLog.logInfo(TAG, "clearAllActivities with class: " + clazz + ", size: " + ActivityHolder.activities.size());

        if (WwUtil.isDebug) {
            WwLog.logVerbose(TAG, dumpActivities("before clearAllActivities with " + clazz));
        }

        Activity activity = null;
        for (final ListIterator<WeakReference<Activity>> it = ActivityHolder.activities
                .listIterator(ActivityHolder.activities.size()); it.hasPrevious(); ) {
            final WeakReference<Activity> ref = it.previous();
            activity = ref.get();
            if (!clazz.isInstance(activity)) {
                continue;
            }

            ActivityHolder.isClearing = true;
            activity.finish();
            ActivityHolder.isClearing = false;
            it.remove();
            break;
        }
    }

    //检查某activity是不是认证跳转类的页面
    public static boolean isThirdPartAuthPage(Activity activity) {
        // Each check logs which auth-related page matched. Any match makes
        // showThirdPartAuthActivity a no-op.
        if (MK.service(IAccount.class).isLoginThirdPartAuthActivity(activity)) {
            WwLog.logDebug(TAG, "showThirdPartAuthActivity", "in LoginThirdPartAuthActivity");
            return true;
        }
        if (MK.service(IAccount.class).isLoginThirdPartAuthStep2Activity(activity)) {
            WwLog.logDebug(TAG, "showThirdPartAuthActivity", "in LoginThirdPartAuthStep2Activity");
            return true;
        }
        if (FeedbackService.get().isCommonWebViewActivity(activity)) {
            WwLog.logDebug(TAG, "showThirdPartAuthActivity", "in CommonWebViewActivity");
            return true;
        }
        return false;
    }

    /**
     * Detects a page opened straight from a notification with nothing under it. onActivityCreated
     * calls this before addActivity, so an empty list means this is the first tracked activity.
     * Example: a cold start into the message list with no WwMainActivity returns true, and the
     * caller redirects to the main screen.
     */
    public final boolean shouldOpenMainActivity(Activity activity) {

        int openType;
        try {
            openType = activity.getIntent().getIntExtra("extra_key_open_type", 1);
        } catch (Exception e) {
            Logger3.logError(TAG, "shouldOpenMainActivity openType err", e.getMessage());
            openType = 1;
        }

        boolean existWwMainActivity = existActivity2(WwMainActivity.class);
        boolean isMessageListActivity = MessageHelper.get().isMessageListActivity(activity);
        boolean isContactDetailActivity = ContactNavigator.get().isContactDetailActivity(activity);
        boolean isContactListActivity = ContactNavigator.get().isContactListActivity(activity);
        boolean isContactDetailSettingActivity = ContactNavigator.get().isContactListActivity(activity);

        WwLog.logInfo(TAG,
                "shouldOpenMainActivity, openType: " + openType + ", existWwMainActivity: " + existWwMainActivity
                        + ", isMessageListActivity: " + isMessageListActivity + "， isContactDetailActivity： " +
                        isContactDetailActivity
                        + ", isContactListActivity: " + isContactListActivity + ", isContactDetailSettingActivity: " +
                        isContactDetailSettingActivity);

        if ((isMessageListActivity
                || isContactDetailActivity
                || isContactListActivity
                || isContactDetailSettingActivity)
                && !existWwMainActivity
                && ActivityHolder.activities.size() == 0) {
            return true;
        }

        return false;
    }
    /**
     * Financial tips are not shown over the tips page itself or over the common web view page.
     */
    public static boolean isFinancialTipsExempt(Activity activity) {

        if (activity instanceof FinancialTipsActivity) {
            WwLog.logDebug(TAG, "showFinancialTipsActivity", "in FinancialTipsActivity");
            return true;
        }

        if (FeedbackService.get().isCommonWebViewActivity(activity)) {
            WwLog.logDebug(TAG, "showFinancialTipsActivity", "in CommonWebViewActivity");
            return true;
        }

        return false;
    }

    public static boolean isLoginRelatedActivity(Activity activity) {
        // A SuperActivity decides for itself, so the later checks apply only to activities outside
        // that hierarchy. Tool activities count only in non-public, non-preview builds.
        if (activity instanceof SuperActivity) {
            return ((SuperActivity) activity).isLoginActivity();
        }

        if (isRaftKitActivity(activity)) {
            return true;
        }
        if (activity instanceof IntentHandler) {
            return true;
        }
        if (activity instanceof AppSchemeLaunchActivity) {
            return true;
        }

        return false;
    }

    public static void showFinancialTips(final Activity activity) {

        if (isFinancialTipsExempt(activity)) {
            return;
        }

        WwLog.logDebug(TAG, "showFinancialTipsActivity");

        // The chat-record range check calls back later. The tips page opens on the activity
        // captured now, and only when the callback reports true.
        FinancialTipsHelper.checkIsSelfInChatRecordRange(new Callback3<Boolean>() {

            @Override
            public void call(Boolean inChatRecordRange) {
                WwLog.logDebug(TAG, "showFinancialTipsActivity", "checkIsSelfInChatRecordRange",
                        inChatRecordRange);
                if (inChatRecordRange) {
                    FinancialTipsHelper.showFinancialTipsActivity(activity, 0);
                }
            }
        });
    }
    public static void showThirdPartAuthActivity(Activity activity, boolean showToast) {

        if (isThirdPartAuthPage(activity)) {
            return;
        }

        // The verify info is read twice, once for the log and once for the intent. The intent is
        // built with the application context but started from the given activity.
        WwLog.logDebug(TAG, "showThirdPartAuthActivity", "has verify", ThirdPartVerifier.getVerifyInfo() != null);
        SS.reportCount(78502877, "encrypt_auth_start", 1);
        Intent intent = MK.service(IAccount.class).obtainIntent_LoginThirdPartAuthActivity(
                WwUtil.appContext,
                ThirdPartVerifier.getVerifyInfo(),
                showToast);
        WwUtil.startActivitySafe(activity, intent);
    }

    /** 显示应用锁 */
    public static void showAppLock(final Activity activity) {

        // Clearing firstInApp and resetting the background stamp to 0 makes isBackgroundTimeOver
        // return false until the next background stamp, so later resumes do not lock again.
        firstInApp = false;
        updateBackgroundTime(0L);
        // The delay is 300 ms for a null activity and for every class except one
        // notification-click activity, which gets 0 ms.
        long delay = activity == null || !activity.getClass().getName().equals("com.xiaomi.mipush.sdk.NotificationClickedActivity") ? 300L : 0L;

        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                WwLog.logDebug(TAG, "showAppLock ok");
                AccountManager3.get().onActivityStarted(activity);
            }
        }, delay);
    }

    /**
     * Scans from the newest entry and requires an exact class match. The isInstance check also
     * filters out cleared references.
     */
    public static boolean existActivity2(Class<?> clazz) {
        WwLog.logInfo(TAG, "existActivity: " + clazz);

        if (WwUtil.isDebug) {
            WwLog.logVerbose(TAG, dumpActivities("existActivity"));
        }

        // 倒序
        Activity activity = null;
        for (final ListIterator<WeakReference<Activity>> it = ActivityHolder.activities
                .listIterator(ActivityHolder.activities.size()); it.hasPrevious(); ) {
            final WeakReference<Activity> ref = it.previous();
            activity = ref.get();
            if (clazz.isInstance(activity) && activity.getClass() == clazz) {
                return true;
            }

        }
        return false;

    }

    /**
     * Must run on the main thread. The index counts from the oldest entry as 0, and -1 means the
     * activity is not in the list.
     */
    public static int indexOfActivity(Activity activity) {
        Check.checkInMainThread();
        int index = 0;
        for (WeakReference<Activity> ref : ActivityHolder.activities) {
            if (activity == ref.get()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Stores only gesture password activities, keyed by task id, so a newer gesture page in the
     * same task replaces the older entry.
     */
    public static void addGestureActivity(int taskId, Activity activity) {
        Class gesturePwdActivityClass = MK.service(IAccount.class).getGesturePwdClass();
        WwLog.logDebug("GestureTag", "addGestureActivity-activity：" + activity.getClass().getName() + "，activity:" + gesturePwdActivityClass.getName());
        final String gesturePwdActivityClassName = gesturePwdActivityClass.getName();
        final String targetActivityClassName = activity.getClass().getName();
        if (!targetActivityClassName.equals(gesturePwdActivityClassName)) {
            return;
        }
        WeakReference<Activity> weakReferenceActivity = new WeakReference<Activity>(activity);
        ActivityHolder.gestureActivities.put(taskId, weakReferenceActivity);
    }

    /**
     * Requires a logged-in profile and the anti-screenshot switch set to 1 or 3. Type 1 (logged as
     * IMAGE) shows a one-time dialog, then toasts. A finishing activity gets the toast and the
     * flag stays unset, so the dialog can still appear later. Type 2 (logged as VIDEO) shows
     * nothing while the app is in background or the activity is finishing.
     */
    public final void handleScreenshotEvent(Activity activity, String path, int type) {
        if (AccountManager3.get().isGrandLogin() && shouldHandleScreenshot()) {
            boolean finishing = activity.isFinishing();
            if (type == 1) {
                UserPrefs prefs = UserPrefs.INSTANCE;
                boolean dialogShown = prefs.getBoolean("first_anti_screen_shot_dialog_show", Boolean.FALSE).booleanValue();
                String msg = WwUtil.getString(StringRes4.antiScreenshotMsg);
                if (!dialogShown && !finishing) {
                    DialogHelper2.showMessageDialog(activity, WwUtil.getString(StringRes4.antiScreenshotTitle), msg,
                            WwUtil.getString(StringRes4.gotIt), null);
                    prefs.putBoolean("first_anti_screen_shot_dialog_show", Boolean.TRUE);
                    SS.reportExposure(79506103, "exposure_failscreenshot_firstpop", 1L, PageNameHelper.INSTANCE.getPageName(activity));
                } else {
                    Toaster.show(WwUtil.getString(StringRes4.antiScreenshotToast));
                    SS.reportExposure(79506103, "exposure_failscreenshot_toast", 1L, PageNameHelper.INSTANCE.getPageName(activity));
                }
                WwLog.logDebug(TAG, "AntiScreenShotTipShow IMAGE", dialogShown, finishing);
            } else if (type == 2) {
                boolean inForeground = !ActivityLifecycleState.INSTANCE.isBackground();
                UserPrefs prefs = UserPrefs.INSTANCE;
                boolean dialogShown = prefs.getBoolean("first_anti_screen_record_dialog_show", Boolean.FALSE).booleanValue();
                String msg = WwUtil.getString(StringRes4.antiRecordMsg);
                if (inForeground && !finishing) {
                    if (!dialogShown) {
                        DialogHelper2.showMessageDialog(activity, WwUtil.getString(StringRes4.antiRecordTitle), msg,
                                WwUtil.getString(StringRes4.gotIt), null);
                        prefs.putBoolean("first_anti_screen_record_dialog_show", Boolean.TRUE);
                        SS.reportExposure(79506103, "exposure_failscreenrecord_firstpop", 1L, PageNameHelper.INSTANCE.getPageName(activity));
                    } else {
                        Toaster.show(WwUtil.getString(StringRes4.antiRecordToast));
                        SS.reportExposure(79506103, "exposure_failscreenrecord_toast_android", 1L, PageNameHelper.INSTANCE.getPageName(activity));
                    }
                }
                WwLog.logDebug(TAG, "AntiScreenShotTipShow VIDEO", dialogShown, inForeground, finishing);
            }
        }
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        // Only the main process updates the account-side top activity, and it does so before any
        // exclusion check.
        if (WwApplicationLike.sIsMainProcess) {
            WeworkUtil.updateTopActivity(AccountUtil.get(), activity);
        }

        WwLog.logWarnDev(TAG, "onActivityCreated", activity);

        if (!shouldCheckNotExcluded(activity)) {
            return;
        }

        // 存在通知栏推送消息，只打开了MessageListActivity
        if (shouldOpenMainActivity(activity)) {
            WwLog.logInfo(TAG, "Only MessageListActivity exist!");
            // This branch is taken when the application context's string form contains
            // "MonkeyHookApplication". In that case StackErrorHandler.handle() runs before the
            // redirect.
            if (WwUtil.appContext.toString().contains("MonkeyHookApplication")) {
                WwLog.logInfo(TAG, "MonkeyHookApplication and activity stack error");
                StackErrorHandler.handle();
            }

            WwUtil.startActivityInApp(WeworkUtil2.getMainIntent(false));
            activity.finish();
            return;
        }

        // An activity that reports isBroughtToFront gets none of the steps below: no list entry,
        // no fragment callbacks and no secure flag.
        if (activity instanceof SuperActivity && ((SuperActivity) activity).isBroughtToFront()) {
            return;
        }
        if (!isLoginRelatedActivity(activity) && !IPermission.get().isPermissionActivity(activity)) {
            // When the login check intervenes, the activity is still tracked. It skips the
            // root-activity notice, the fragment callbacks, onActivityAdded, the dark mode log and
            // the secure flag.
            if (shouldCheckLogin(activity, true)) {
                WwLog.logWarnDev(TAG, "onActivityCreated checkAndShowLogin");
                addActivity(activity);
                addGestureActivity(activity.getTaskId(), activity);
                return;
            }
        }

        if (activity instanceof SuperActivity && ((SuperActivity) activity).isRootActvity()) {
            ActivityHolder.onRootActivityCreated();
        }

        // 增加FragmentManager监听
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
        }

        // The activity and its gesture entry are stored before ActivityHolder.onActivityAdded is
        // notified.
        addActivity(activity);
        addGestureActivity(activity.getTaskId(), activity);
        ActivityHolder.onActivityAdded();

        if (!darkModeChecked) {
            WwLog.logDebug(TAG, "onActivityCreated setDarkMode", ConfigManager2.get().isDarkModeMMKV());

            darkModeChecked = true;
        }

        if (AccountManager3.get().isGrandLogin()) {

            // 防截屏开关，1和3表示开启
            int antiScreenShotSwitch = UserPrefs.INSTANCE.getInt("anti_screen_shot_switch", 0, true).intValue();
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays. It is
            // applied only at creation, so a switch change affects activities created afterwards.
            if (antiScreenShotSwitch == 1 || antiScreenShotSwitch == 3) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                WwLog.logDebug(TAG, "onActivityCreated antiScreenShotSwitch", antiScreenShotSwitch, activity.getClass().getSimpleName());
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        WwLog.logWarnDev(TAG, "onActivityDestroyed", activity);
        StatisticsReporter.pauseTrace("start_up");
        // Dropping the main activity reference here keeps mainActivityRef from handing out a
        // destroyed instance.
        if (activity == mainActivityRef.get()) {
            mainActivityRef = new WeakReference<>(null);
        }
        removeActivity(activity);
        removeRevokeEntries(activity);
        finishStartupReport();
        FloatWindowUtils.getInstance().onActivityDestroyed();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Notifications are cleared by default when a visible activity starts. A SuperActivity can
        // opt out, and DeviceLockConfig can block the clearing.
        boolean clearNotificationWhenStartAct = true;
        if (activity instanceof SuperActivity) {
            clearNotificationWhenStartAct = ((SuperActivity) activity).clearNotificationWhenStartAct();
        }
        if (ActivityType.isVisibleToUser(activity) && clearNotificationWhenStartAct) {

            WwLog.logInfo(TAG, "clearNotifications", activity.getClass().getName());
            if (DeviceLockConfig.canClearNotifications()) {
                MK.service(com.tencent.wework.pushsdk.api.IPushSdk.class).clearNotifications();
            }
        }

        // Login pages and an ongoing login skip the login check and go on to the notify-dialog
        // check. Otherwise a true login check returns before the dialog check and the trace.
        if (isLoginRelatedActivity(activity) || AccountManager3.get().IsLogining()) {

        } else if (shouldCheckLogin(activity, true)) {
            WwLog.logDebug(TAG, "checkAndShowLogin ", activity.getClass().getName());
            return;
        }

        if (checkNeedShowDialog3(activity)) {
            WwLog.logDebug(TAG, "checkNeedShowDialog ", activity.getClass().getName());
            return;
        }

        // The trace starts only when neither the login check nor the notify dialog intervened.
        SS.beginTrace("start_up2");
    }

    @Override
    public void onActivityPaused(final Activity activity) {

        // Called on every pause; it returns at once after the first report.
        reportLaunchTime();

        ActivityLifecycleState.INSTANCE.setResumed(false);

        WwLog.logWarnDev(TAG, "onActivityPaused", activity);

        // Leaving an activity that showed the tool panel float clears floatingViewShown. The
        // save-state and stop paths read that flag as a condition for going to background.
        if (shouldShowFloatingView(activity)) {
            floatingViewShown = false;
        }

        GlobalEventHelper.scheduleOverlapCheck(activity);

        // Posts hide code 1001 on every pause. Resume posts 1000 on the branch where it does not
        // bring the multi-call page to front.
        WwUtil.getEventCenter().post("MultiPstnHide", 1001, 0, 0, null);

        //screen shot code begin
        ScreenshotDetector detector = screenshotDetector;
        // Stops the detector created on the last qualifying resume; a null field means none was
        // created.
        if (detector != null) {
            ScreenshotUtil.stopListen(detector);
        }
        //screen shot code end

        final int taskId = activity.getTaskId();
        WwLog.logDebug("GestureTag", "isAndroid10Background- onActivityPaused-hasAndroid10ForegroundActivity:" + ActivityLifecycleState.INSTANCE.hasAndroid10ForegroundActivity());
        // Set false on pause and true on resume. onActivitySaveInstanceState and the stopped
        // runnable read it to tell whether any activity has resumed since.
        ActivityLifecycleState.INSTANCE.setHasAndroid10ForegroundActivity(false);
        WwLog.logDebug(TAG, "buildconfig result:"+Boolean.toString(BuildConfig.covtest));

        // Waiting two seconds lets the next activity resume first during in-app navigation.
        // Background is set only if ActivityLifecycleState then reports no foreground activity and
        // the paused task is neither the main task nor the current drawer task.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!ActivityLifecycleState.INSTANCE.hasForegroundActivity() && getMainTaskId() != taskId
                        && !MessageHelper.get().isCurrentDrawerTask_DrawerManager(taskId)) {
                    WwLog.logDebug(TAG, "set isBackground = true");
                    ActivityLifecycleState.INSTANCE.setBackground(true);
                }
            }
        }, 2 * 1000L);
    }

    @Override
    public void onActivityResumed(Activity activity) {

        // Runs once per process, on the first resume: it marks firstResumed and pushes the dark
        // mode state to FunViewConfig.
        if (!ILaunch.LAUNCH_INFO.firstResumed) {
            try {
                WwLog.logDebug(TAG, "launchStatistic firstActivityOnResume", activity.getClass().getName());
            } catch (Exception e) {

            }
            long currentMilli = System.currentTimeMillis();
            ILaunch.LaunchInfo info = ILaunch.LAUNCH_INFO;
            long fromCreateToResumeTime = currentMilli - info.startTime;
            info.firstResumed = true;
            FunViewConfig.INSTANCE.setConfig(2, WwUtil.isDarkMode());
        }

        // A true result, given only for excluded classes, skips all remaining resume handling.
        if(checkLoginOnResume(activity)){
            return;
        }

        // Clearing the jump flag here lets the next save-state or stop treat leaving the app as a
        // real background transition.
        ExternalJumpState.get().setJumping(false);

        if (WwApplicationLike.sIsMainProcess) {
            WeworkUtil.updateTopActivity(AccountUtil.get(), activity);
        }

        ActivityLifecycleState.INSTANCE.setResumed(true);

        WwLog.logWarnDev("GestureTag", "isAndroid10Background-onActivityResumed", activity, " hasAndroid10ForegroundActivity=", ActivityLifecycleState.INSTANCE.hasAndroid10ForegroundActivity());

        // Marks that an activity has resumed since the last pause; this blocks the save-state and
        // stop paths from flagging Android 10 background.
        ActivityLifecycleState.INSTANCE.setHasAndroid10ForegroundActivity(true);

        if (shouldShowFloatingView(activity)) {
            floatingViewShown = true;
            MessageHelper.get().showFloatingView_ToolPanelFloatingHelper(false);
        }

        // This points topActivityRef at the resumed activity. The later getTopActivity()
        // comparison therefore matches whenever the app was not in background.
        updateTopActivityReport(activity);

        try {
            WwLog.logDebug(TAG, "onActivityResumed", activity.getClass().getName(), "1");
        } catch (Exception e) {
        }

        WwLog.logWarnDev(TAG, "onActivityResumed", activity, " hasForegroundActivity=", ActivityLifecycleState.INSTANCE.hasForegroundActivity());
        // Coming back after a save-state or stop marked background, this clears the flag first.
        // getTopVisibleActivity returns null while the flag is set, so handleGoForeground can now
        // notify the top TaskStateListener and run the app lock check.
        if (ActivityLifecycleState.INSTANCE.isAndroid10Background()) {
            ActivityLifecycleState.INSTANCE.setAndroid10Background(false);
            handleGoForeground(activity);
        }

        checkSecondGesture(activity);

        // A true value was set in onActivitySaveInstanceState or by the delayed pause check. Both
        // foreground and the start-up traces resume here, and setBackground(false) follows after
        // the activity-changed dispatch.
        if (ActivityLifecycleState.INSTANCE.isBackground()) {

            AppStateMonitor.onAppForeground();

            foregroundCallback.onEnterForeground(activity);

            StatisticsReporter.resumeTrace("start_up");
            StatisticsReporter.resumeTrace("start_up2");
        } else if (activity == getTopActivity()) {
            if (!floatingViewShown) {
                MessageHelper.get().changeFloatingViewOnForegroundChanged_ToolPanelFloatingHelper(activity, false);
            }

            MessageHelper.get().checkAndInjectCloseButtonOnTopBar_ToolPanelFloatingHelper(activity);
        }

        foregroundCallback.onForegroundActivityChanged(activity);

        AppStateMonitor.onActivityResumed(activity);
        // The app is marked foreground only after the foreground callbacks have run.
        // AppLifecycle.instance.initialized is cleared here and set again in the save-state
        // background branch.
        ActivityLifecycleState.INSTANCE.setBackground(false);
        AppLifecycle.instance.initialized = false;

        if (MK.service(IAccount.class).isProfileExist() && !(activity instanceof SuperActivity && ((SuperActivity) activity).shouldInterruptBringMultiPstnActivityToFront())) {
            PstnConfig.get().bringMultiPstnActivityToFront(activity);
        } else {
            WwUtil.getEventCenter().post("MultiPstnHide", 1000, 0, 0, null);
        }

        // A new detector is created on every resume that meets any of the three conditions: the
        // CorpManager corp check, the activity's own opt-in, or the anti-screenshot switch. The
        // detector listens until the next pause.
        if (CorpManager.get().isTencent() || shouldDealScreenshot(activity) || shouldHandleScreenshot()) {

            //screen shot code begin
            screenshotDetector = ScreenshotUtil.createDetector(activity.getApplicationContext());
            if (screenshotDetector != null) {
                ScreenshotUtil.startListen(screenshotDetector, screenshotCallback);
            }
            //screen shot code end
        }

        MessageHelper.get().checkAndRecordDrawerActivity_DrawerManager(activity.getClass(), activity.getTaskId());

        // These checks run on every resume in this order. Each one shows its page or dialog over
        // the activity just recorded as top.
        checkToShowThirdPartAuth();
        checkToShowFinancialTips();

        // 检查日程提醒弹窗
        showCalendarDialog();

        checkToShowOtherCorpVoip();
        // Login-related pages skip the contract check. Elsewhere it runs once per process because
        // forceCheck is false.
        if (!isLoginRelatedActivity(activity)) {
            checkNationContractUpdate(activity, false);
        }

        //暗夜模式检查
        if (!ConfigManager2.get().isSupportDarkMode()) {
            return;
        }

        try {
            boolean isDarkModeMMKV = ConfigManager2.get().isDarkModeMMKV();
            boolean isBlackMMKV = WwUtil.isDarkMode();
            // When the stored dark mode value differs from the current one, it is updated and all
            // cached web colors are cleared.
            if (isDarkModeMMKV != isBlackMMKV) {
                WwLog.logDebug(TAG, "onActivityResumed isDarkModeMMKV", isBlackMMKV);
                ConfigManager2.get().setDarkModeMMKV(isBlackMMKV);
                ConfigManager2.get().clearAllWebColorAndStatus();
            }
        } catch (Exception e) {
        }

        try {
            Resources appResources = WwUtil.getAppResources();
            boolean isAppDarkMode = WwUtil.isDarkResources(appResources);
            Resources activityResources = activity.getResources();
            boolean isActivityDarkMode = WwUtil.isDarkResources(activityResources);
            // The intent extra is set before recreate, and recreate keeps the same intent, so the
            // next resume sees it and does not recreate again. Example: the first resume with dark
            // resources recreates once; the resume after that finds the extra and returns.
            boolean hasProactiveRecreate = activity.getIntent().getBooleanExtra("has_proactive_recreate", false);
            if (!hasProactiveRecreate && (isAppDarkMode || isActivityDarkMode)) {
                activity.getIntent().putExtra("has_proactive_recreate", true);
                activity.recreate();
            }
        } catch (Throwable t) {
            WwLog.logWarnDev(TAG, "onActivityResumed try to recreate", t);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // This callback is used as the background signal because it runs when an activity is
        // leaving the screen.
        WwLog.logWarnDev(TAG, "onActivitySaveInstanceState", activity, " hasForegroundActivity=",
                ActivityLifecycleState.INSTANCE.hasForegroundActivity(),
                "isBackground", ActivityLifecycleState.INSTANCE.isBackground(),
                "activity.getTaskId()", activity.getTaskId(),
                "MainTaskId", mainTaskId);

        //进入“后台”
        final Activity topVisibleActivity = getTopVisibleActivity();

        // Marks Android 10 background only if no activity resumed since the last pause, the flag
        // is not already set, no external jump is in progress and no tool panel float is shown.
        // The saving activity must also be the visible top, or no live top exists, or the top's
        // task is in the drawer task list.
        if (!ActivityLifecycleState.INSTANCE.hasAndroid10ForegroundActivity() && !ActivityLifecycleState.INSTANCE.isAndroid10Background() && !ExternalJumpState.get().isJumping()
                && (topVisibleActivity == null || topVisibleActivity == activity || MessageHelper.get().inTaskList(topVisibleActivity.getTaskId())) && !floatingViewShown) {
            WwLog.logDebug(TAG, "isAndroid10Background = true onActivitySaveInstanceState");
            ActivityLifecycleState.INSTANCE.setAndroid10Background(true);
            handleGoBackground();
        }

        // The wider background transition. The background stamp is written only when no external
        // jump is running, so returning from a jump does not count its time toward the app lock.
        if (!ActivityLifecycleState.INSTANCE.hasForegroundActivity() && !ActivityLifecycleState.INSTANCE.isBackground()) {

            ActivityLifecycleState.INSTANCE.setBackground(true);

            AppStateMonitor.onAppBackground();

            AppLifecycle.instance.initialized = true;
            if (!ExternalJumpState.get().isJumping()) {
                long currentBaseTime = SystemClock.elapsedRealtime();
                updateBackgroundTime(currentBaseTime);
            }

            foregroundCallback.onEnterBackground(activity);
        }
    }


    @Deprecated
    public final void handleGoBackground() {
        // When reached from onActivitySaveInstanceState, the Android 10 background flag is already
        // set, so getTopVisibleActivity returns null and no listener receives 1001 from that path.
        ActivityLifecycleState.INSTANCE.recordTransition("handleGoBackground");
        Activity topVisibleActivity = getTopVisibleActivity();
        if (topVisibleActivity != null && topVisibleActivity instanceof TaskStateListener) {
            ((TaskStateListener) topVisibleActivity).onTaskStateChanged(1001);
        }
        if (!ExternalJumpState.get().isJumping()) {
            updateBackgroundTime(SystemClock.elapsedRealtime());
        }
        // The tool panel float is hidden only when floatingViewShown is false.
        if (!floatingViewShown) {
            MessageHelper.get().hideFloatingView_ToolPanelFloatingHelper(false);
        }
    }

    @Deprecated
    public final void handleGoForeground(Activity activity) {
        // onActivityResumed clears the background flag before calling this, so the top
        // TaskStateListener does receive 3 here.
        ActivityLifecycleState.INSTANCE.recordTransition("handleGoForeground");
        Activity topVisibleActivity = getTopVisibleActivity();
        if (topVisibleActivity != null && topVisibleActivity instanceof TaskStateListener) {
            ((TaskStateListener) topVisibleActivity).onTaskStateChanged(3);
        }
        checkAppLock(activity);
    }

    public final void checkAppLock(Activity activity) {
        // Example: 5 lock minutes give lockMillis 300000. The persisted wall-clock gap must exceed
        // that, and isBackgroundTimeOver(5) must also hold on the elapsed-realtime stamp.
        final int maxValue = DeviceLockConfig.getLockMinutes();
        final long lockMillis = maxValue * 60 * 1000;

        Logger3.logDebug(TAG,
                "showAppLock",
                "ISetting.get().getThirdDeviceLockEnable():", ConfigManager2.get().getThirdDeviceLockEnable(),
                "ILaunch.get().showAppSplash():", ActivityStack.get().showAppSplash(),
                "IAccount.get().isGrandLogin():", AccountManager3.get().isGrandLogin(),
                "isLongEnoughToShowGesture1:", isBackgroundLongEnough(lockMillis),
                "isLongEnoughToShowGesture5:", isBackgroundLongEnough(300000L),
                "isShowLockBackgroundTimeOver1:", isBackgroundTimeOver(maxValue),
                "isShowLockBackgroundTimeOver0:", isBackgroundTimeOver(0),
                "firstInApp", firstInApp,
                "IWeb.get().getTopActivityIsJsWebActivity():", FeedbackService.get().getTopActivityIsJsWebActivity(),
                "IWeb.get().isVerifyWebPagesWebActivity():", FeedbackService.get().isVerifyWebPagesWebActivity(),
                "ILaunch.get().existActivity():", ActivityStack.get().existActivity(AccountManager3.get().getGesturePwdClass()),
                "WwUtil.IWWUTIL_DELEGATE.isSupportWw240AdminUnlock():", WwUtil.IWWUTIL_DELEGATE.isSupportWw240AdminUnlock()
        );

        // With the third-party lock enabled, the lock needs: no app splash, a logged-in profile,
        // and both background timers over the limit. It is skipped only when the top is a JS web
        // page and also a verify page.
        if (ConfigManager2.get().getThirdDeviceLockEnable()) {
            if (!ActivityStack.get().showAppSplash()) {
                if (AccountManager3.get().isGrandLogin()) {
                    if (isBackgroundLongEnough(lockMillis)) {
                        if (isBackgroundTimeOver(maxValue)) {
                            if (!FeedbackService.get().getTopActivityIsJsWebActivity()
                                    || !FeedbackService.get().isVerifyWebPagesWebActivity()) {
                                showAppLock(activity);
                            }
                        }
                    }
                }
            }
        } else {
            // Otherwise exempt classes never lock. With admin unlock supported, the persisted gap
            // must exceed 300000 ms; without it there is no minimum. The lock then also needs a
            // recorded elapsed stamp, or it must be the first entry into the app.
            if (!excludedActivityClasses.contains(activity.getClass())) {

                if (AccountManager3.get().isGrandLogin()
                        && ((WwUtil.IWWUTIL_DELEGATE.isSupportWw240AdminUnlock() && isBackgroundLongEnough(300000L)) || !WwUtil.IWWUTIL_DELEGATE.isSupportWw240AdminUnlock())
                        && (isBackgroundTimeOver(0) || firstInApp)) {
                    showAppLock(activity);
                } else {
                    // This log also appears when the profile is not logged in, not only when a
                    // gesture page exists.
                    Logger3.log(Log.INFO, TAG, "exist GesturePwdActivity");
                }
            }
        }

    }

    @Override
    public void onActivityStopped(final Activity activity) {
        WwLog.logWarnDev(TAG, "onActivityStopped", activity);
        // The start-up trace is paused for every stopped activity, before the exclusion check.
        StatisticsReporter.pauseTrace("start_up2");

        if (!shouldCheckNotExcluded(activity)) {
            return;
        }
        final int taskId = activity.getTaskId();

        // Stops in the main task, during an external jump or while the tool panel float is shown
        // do not post the background check.
        if (mainTaskId != taskId && !ExternalJumpState.get().isJumping() && !floatingViewShown) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The exclusion is checked again inside the delayed task;
                    // shouldCheckNotExcluded compares by class.
                    if (!isNotExcludedOf(ActivityLifecycleManager.this, activity)) {
                        return;
                    }
                    // Two seconds after the stop, background is confirmed only if no activity has
                    // resumed since. It stamps the background time, hides the float and, when
                    // gesture lock applies, marks the gesture as not passed.
                    if (!ActivityLifecycleState.INSTANCE.hasAndroid10ForegroundActivity() && !ExternalJumpState.get().isJumping() && !floatingViewShown) {
                        WwLog.logDebug("GestureTag", "isAndroid10Background = true onActivityStopped:" + activity);
                        ActivityLifecycleState.INSTANCE.setAndroid10Background(true);
                        ActivityLifecycleState.INSTANCE.recordTransition("onEnterBackgroundAndroid10");
                        updateBackgroundTime(SystemClock.elapsedRealtime());//把时间设定成background时间
                        MessageHelper.get().hideFloatingView_ToolPanelFloatingHelper(false);
                        if (ConfigManager2.get().isGesturePswEnabled()
                                && !AppStateMonitor.isSkipGestureCheck() && !DeviceLockConfig.isGestureLockDisabled()) {
                            ActivityStack.get().setGesturePwdPassed(false);
                            ConfigManager2.get().logBackgroundTime();
                        }

                    }
                    // When the stopped page was a voip call and the app is still in front, the
                    // float icon is refreshed unless the float window is blocked or already
                    // showing.
                    if (AudioManagerHolder.get().isVoipCallActivity(activity)) {
                        if (!AppStateMonitor.isFloatWindowBlocked() && !AppStateMonitor.isFloatWindowShowing() && ActivityLifecycleState.INSTANCE.hasForegroundActivity()) {
                            FloatWindowUtils.getInstance().refreshFloatIcon();
                        }
                    }
                }
            }, 2 * 1000L);
        }
    }

    @Override
    public void onTPFEvent(String eventTopic, int eventCode, int sequenceId, int extra, Object eventData) {
        if ("weworklocal.login.event".equals(eventTopic)) {
            // Code 3 expects the message string as event data.
            if (3 == eventCode) {
                WwLog.logInfo(TAG, "showReloginDialog ", Log.getStackTraceString(new Throwable()));
                showReloginDialog3(sequenceId, (String) eventData);
            } else if (23 == eventCode) {
                String errTitle = null;
                String errMsg = null;
                String url = null;
                Wwauthdef.LoginResponseHeadInfo headInfo;
                // A parse failure leaves the strings null, and the kick-out dialog still shows
                // with its default title.
                try {
                    headInfo = (Wwauthdef.LoginResponseHeadInfo) eventData;
                    errTitle = StringUtil.bytesToString(headInfo.errorTitle);
                    errMsg = StringUtil.bytesToString(headInfo.errorMsg);
                    url = StringUtil.bytesToString(headInfo.errorUrl);
                } catch (Exception ex) {
                    WwLog.logWarnDev(TAG, "ACCOUNT_SPAM_BLOCK_KICK_OUT parse Exception. ", ex);
                }
                showSpamBlockKickOutDialog(errTitle, errMsg, url);
            } else if (7 == eventCode) {
                final String savedMsg;
                final Activity topActivity = ActivityLifecycleManager.getTopActivity();

                if (topActivity == null) {
                    return;
                }
                String errMsg1 = null;
                try {
                    Wwauthdef.LoginResponseHeadInfo headInfo = (Wwauthdef.LoginResponseHeadInfo) eventData;
                    errMsg1 = StringUtil.bytesToString(headInfo.errorMsg);
                } catch (Exception ex) {
                    WwLog.logWarnDev(TAG, "ACCOUNT_NEED_RELOGIN parse Exception. ", ex);
                }
                savedMsg = errMsg1;

                // Force-disable dialogs are not shown over login-related pages; the message is
                // only logged.
                if (ActivityLifecycleManager.isLoginRelatedActivity(topActivity)) {
                    WwLog.logWarnDev(TAG, "ACCOUNT_FORCE_DISABLED isLoginActivity return errMsg " + savedMsg);
                    return;
                }

                MK.service(IAccount.class).showForceDisableDialog(topActivity, sequenceId, savedMsg);
            } else if (8 == eventCode || 10 == eventCode || 9 == eventCode) {
                jumpToEnterprise(eventCode);
            } else if (17 == eventCode) {
                final Activity topActivity = getTopActivity();
                if (topActivity != null) {
                    WwLog.logDebug(TAG, "gytest show thirdpart UI begin");
                    showThirdPartAuthActivity(topActivity, true);
                }
            } else if (18 == eventCode) {
                final Activity topActivity = getTopActivity();
                if (topActivity != null) {
                    WwLog.logDebug(TAG, "gytest show thirdpart UI begin");
                    showThirdPartAuthActivity(topActivity, false);
                }
            } else if (1020 == eventCode) {
                final Activity topActivity = getTopActivity();
                String errMsg = null;
                Wwauthdef.LoginResponseHeadInfo headInfo;
                try {
                    headInfo = (Wwauthdef.LoginResponseHeadInfo) eventData;
                    errMsg = StringUtil.bytesToString(headInfo.errorMsg);
                } catch (Exception ex) {
                    WwLog.logWarnDev(TAG, "ACCOUNT_NEED_PRIVACY_SOC parse Exception. ", ex);
                }

                showPrivacyUpdateDialog2(topActivity, sequenceId, errMsg);
            } else if (22 == eventCode) {
                // Ban messages are debounced: each one cancels the pending runnable and restarts
                // the 600 ms delay.
                if (eventData instanceof Notificationtype.AntispamBanMessage) {
                    Notificationtype.AntispamBanMessage antispamBanMessage = (Notificationtype.AntispamBanMessage) eventData;
                    setSpamBlockTitle(StringUtil2.decode(antispamBanMessage.title));
                    setSpamBlockErrMsg(StringUtil2.decode(antispamBanMessage.errMsg));
                    setSpamBlockUrl(StringUtil2.decode(antispamBanMessage.url));

                    ThreadUtil.removeCallbacks(spamBlockRunnable);
                    ThreadUtil.postDelayed(spamBlockRunnable, 600L);
                }
            } else if (1024 == eventCode) {
                if (eventData instanceof VoipConference.VoipOtherCorpPVMergeMsg) {
                    showOtherCorpVoipNotification((VoipConference.VoipOtherCorpPVMergeMsg) eventData);
                }
            } else if (1021 == eventCode) {
                // Repeated code 1021 events are debounced the same way, so the authorization check
                // runs once, 600 ms after the last event.
                ThreadUtil.removeCallbacks(wechatAuthRunnable);
                ThreadUtil.postDelayed(wechatAuthRunnable, 600L);
            }
        } else if (TextUtils.equals(eventTopic, "topic_message_list_message_revoke")) {
            // Only code 104 with a MessageRevokeEvent payload reaches the revoke handler.
            if (eventCode == 104) {
                if (!(eventData instanceof MessageRevokeEvent)) {
                    return;
                }
                handleRevokeMessage((MessageRevokeEvent) eventData);
            }
        } else if ("topic_system_key_event".equals(eventTopic)) {
            // Code 34 forwards a home key press to a SuperActivity on top. Code 36 reapplies
            // orientation to all tracked activities except the gesture page.
            if (eventCode == 34) {
                Activity topActivity = getTopActivity();
                if (topActivity != null) {
                    if (topActivity instanceof SuperActivity) {
                        ((SuperActivity) topActivity).onHomeKeyPressed();
                    }
                }
            } else if (eventCode == 36) {
                updateOrientationExceptGesture();
            }
        } else if (eventTopic.equals("wework.msg.yunying")) {

            // Code 3 refreshes the red point on a SuperActivity on top.
            if (eventCode == 3) {

                Activity topActivity = getTopActivity();
                if (topActivity != null) {
                    if (topActivity instanceof SuperActivity) {
                        ((SuperActivity) topActivity).refreshRedPoint();
                    }
                }
            }
        } else if (ConfigManager2.get().get_LEFT_AVAILABLE_STORE_EVENT().equals(eventTopic)) {

            // The low-storage dialog is posted to the UI thread and needs a live top activity when
            // it runs.
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity top = ActivityLifecycleManager.getTopActivity();

                    if (top == null) {
                        return;
                    }

                    DialogHelper2.showMessageDialog(
                            top, null,
                            WwUtil.getString(StringRes4.lowStorageMsg),
                            WwUtil.getString(StringRes4.lowStorageOk),
                            null);
                }
            });

        } else if (TextUtils.equals(eventTopic, "wework.msg.event")) {
            // Code 24 only sets calendarDialogPending; showCalendarDialog acts on it at the next
            // resume.
            if (eventCode == 20) {
                Activity activity = getTopActivity();
                if (activity != null && activity instanceof SuperActivity) {
                    ((SuperActivity) activity).checkToShowToDoAlarmDialog();
                }
            } else if (eventCode == 22) {
                Activity activity = getTopActivity();
                if (activity != null && activity instanceof SuperActivity) {
                    ((SuperActivity) activity).dissmissDialog();
                }
            } else if (eventCode == 24) {
                calendarDialogPending = true;
            } else if (eventCode == 25) {
                AppointmentManager.get().CalendarNotificationManager_dismissDialog();
            }
        } else if (TextUtils.equals(eventTopic,
                MessageHelper.get().get_ToolPanelFloatingHelper_eventTopic())
                && eventCode ==
                MessageHelper.get().get_ToolPanelFloatingHelper_eventCodePreBackToMsg()
        ) {
            // The drawer manager receives the current top, which may be null.
            Activity top = ActivityLifecycleManager.getTopActivity();
            MessageHelper.get().preTaskActivityBack_DrawerManager(top);
        }
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        // Both the event-object overload and useNewMode are delegated to MessageDelegateSupport.
        MessageDelegateSupport.onTPFEvent(this, event);
    }

    @Override
    public boolean useNewMode() {
        return MessageDelegateSupport.useNewMode(this);
    }

    public final boolean shouldDealScreenshot(Activity activity) {
        return activity instanceof SuperActivity
                && ((SuperActivity) activity).isToDealScreenShootEvent();
    }

    public final boolean shouldHandleScreenshot() {
        // Reads the same switch as onActivityCreated, where values 1 and 3 also set FLAG_SECURE.
        int antiScreenShotSwitch = UserPrefs.INSTANCE.getInt("anti_screen_shot_switch", 0, true).intValue();
        return antiScreenShotSwitch == 1 || antiScreenShotSwitch == 3;
    }

    public Runnable wechatAuthRunnable = new Runnable() {
        @Override
        public void run() {
            // The check runs against the top activity at run time, which may be null.
            AccountManager3.get().checkWechatAuthorization(getTopActivity(), true);
        }
    };

    public final String getReportTitle2(Activity activity) {
        // A null activity or a null title throws inside the try block, and the method returns "".
        try {
            if (activity instanceof SuperActivity) {
                return ((SuperActivity) activity).getReportTitle();
            }
            return activity.getTitle().toString();
        } catch (Throwable ignore) {
        }
        return "";
    }

    public final int getReportSceneType(Activity activity) {
        if (activity instanceof SuperActivity) {
            return ((SuperActivity) activity).getReportSenceType();
        }
        // Activities outside SuperActivity report scene type 4 and scene id 0.
        return 4;
    }

    public final long getReportSceneId(Activity activity) {
        if (activity instanceof SuperActivity) {
            return ((SuperActivity) activity).getReportSenceId();
        }
        return 0L;
    }

    /**
     * Builds "Class_Fragment_ViewModel" strings for the previous and the next page, leaving out
     * empty parts. Example: a previous top of ChatActivity showing ChatFragment gives
     * "ChatActivity_ChatFragment". On the first call the previous reference is null, so the
     * previous page and title stay empty.
     */
    public final void updateTopActivityReport(Activity ac) {
        String nextTitle = "";
        try {
            StringBuffer sb = new StringBuffer();
            try {
                sb.append(topActivityRef.get().getClass().getSimpleName());
                final String fragmentName = getTopFragmentName(topActivityRef.get());
                if (!TextUtils.isEmpty(fragmentName)) {
                    sb.append("_");
                    sb.append(fragmentName);
                }
                final String viewModelName = getDataListViewModelName(topActivityRef.get());
                if (!TextUtils.isEmpty(viewModelName)) {
                    sb.append("_");
                    sb.append(viewModelName);
                }
            } catch (Throwable ignore) {
            }

            String curActivityName;
            try {
                curActivityName = getReportTitle2(topActivityRef.get());
            } catch (Throwable ignore) {
                curActivityName = "";
            }

            StringBuffer nextSb = new StringBuffer();
            try {
                nextSb.append(ac.getClass().getSimpleName());
                String nextFragName = getTopFragmentName(ac);
                if (!TextUtils.isEmpty(nextFragName)) {
                    nextSb.append("_");
                    nextSb.append(nextFragName);
                }

                String nextViewModelName = getDataListViewModelName(ac);
                if (!TextUtils.isEmpty(nextViewModelName)) {
                    nextSb.append("_");
                    nextSb.append(nextViewModelName);
                }
            } catch (Throwable ignore) {
            }

            try {
                nextTitle = getReportTitle2(ac);
            } catch (Throwable ignore) {
            }


            PerfReporter.setLastPage(sb.toString());
            PerfReporter.setLastTitle(curActivityName);
            PerfReporter.setCurrentPage(nextSb.toString());
            PerfReporter.setCurrentTitle(nextTitle);

        } catch (Throwable ignore) {
        }
        // This assignment sits outside the try block, so the top reference advances even when
        // reporting fails.
        topActivityRef = new WeakReference<Activity>(ac);
    }

    /**
     * Picks the first visible fragment in manager order, falling back to the first fragment. Only
     * a CommonDataListFragment yields a name, taken from the simple class name of its view model.
     * Any failure is logged and gives "".
     */
    public static String getDataListViewModelName(Activity activity) {
        try {
            if (!(activity instanceof FragmentActivity)) {
                return "";
            }
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                Fragment topFragment = null;
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isVisible()) {
                        topFragment = fragment;
                        break;
                    }
                }
                if (topFragment == null) {
                    topFragment = fragments.get(0);
                }
                if (topFragment instanceof CommonDataListFragment) {
                    CommonDataListFragment fragment = (CommonDataListFragment) topFragment;
                    return ((CommonDataListViewModel) fragment.viewModel).getClass().getSimpleName();
                }
                return "";
            }
        } catch (Throwable ignore) {
            WwLog.logAssert(TAG, "getDataListViewModelName", ignore.getCause());
        }
        return "";
    }

    /**
     * Uses the same choice as getDataListViewModelName: the first visible fragment, or else the
     * first fragment. A non-FragmentActivity or an empty list gives "".
     */
    public static String getTopFragmentName(Activity activity) {
        try {
            if (!(activity instanceof FragmentActivity)) {
                return "";
            }
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isVisible()) {
                        return fragment.getClass().getSimpleName();
                    }
                }

                Fragment fragment = fragments.get(0);
                return fragment.getClass().getSimpleName();
            }
        } catch (Throwable ignore) {
        }
        return "";
    }

    /**
     * Reads the static field once, so a concurrent replacement cannot produce a null dereference
     * between the check and get().
     */
    public static Activity getTopActivity() {
        WeakReference<Activity> ref = topActivityRef;
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    public final boolean shouldShowFloatingView(Activity activity) {

        // The float shows only for a SuperActivity whose task is in the drawer task list, that is
        // not at the drawer bottom and that does not refuse floats.
        return MessageHelper.get().inTaskList(activity.getTaskId())

                && !MessageHelper.get().isDrawerBottom(activity)
                && activity instanceof SuperActivity
                && !((SuperActivity) activity).shouldDisallowFloatingView();
    }

    public final void showOtherCorpVoipNotification(VoipConference.VoipOtherCorpPVMergeMsg inent) {

        WwLog.logDebug(TAG, "showOtherCorpVoipNotification", ActivityLifecycleState.INSTANCE.isBackground());

        Activity top = getTopActivity();

        // The page check comes first, so on an unsuitable page the earlier pending message and
        // flag are kept unchanged.
        if (!isSuperActivityOnTop() || LiveManager.get().isCloudLiveActivity(top)
                || AudioManagerHolder.get().isVoipCallActivity(top)
                || shouldHideOtherCorpVoip(top)) {
            WwLog.logDebug(TAG, "showOtherCorpVoipNotification Invaild Page");

            return;
        }

        if (inent == null || inent.info == null) {
            WwLog.logDebug(TAG, "showOtherCorpVoipNotification Invaild Data");
            pendingVoipMsg = null;
            voipNotificationShown = false;
            return;
        }

        long endCorpId = 0;

        try {
            // A corp id that cannot be parsed leaves 0, which is compared against the current corp
            // id below.
            endCorpId = Long.parseLong(inent.corpId);
        } catch (Exception e) {

        }

        // Type 2 messages and messages from the current corp clear the pending state rather than
        // showing a cross-corp notice.
        if (inent.type == 2 || endCorpId == AccountManager3.get().getCorpId()) {
            WwLog.logDebug(TAG, "showOtherCorpVoipNotification Exclusive", endCorpId, AccountManager3.get().getCorpId());
            pendingVoipMsg = null;
            voipNotificationShown = false;
            return;
        }
        WwLog.logDebug(TAG, "showOtherCorpVoipNotification addToActivity", inent.toString());

        pendingVoipMsg = inent;
        voipNotificationShown = true;
        SS.eventReporter.report("voip_call_crossbar_show",
                inent.callId);

        ActivityLifecycleState.INSTANCE.isBackground();
    }

    public final void checkNationContractUpdate(final Activity activity, boolean forceCheck) {

        //避免多次检查
        if (nationContractChecked && !forceCheck) {
            return;
        }
        // Set before the asynchronous call, so a second resume during the request does not start
        // another one.
        nationContractChecked = true;

        TeamService.getService().CheckNationContractUpdate(new NationContractCallback(this, activity));
    }

    public static void finishAllActivities() {
        WwLog.logInfo(TAG, "clearAllActivities, size: " + ActivityHolder.activities.size());

        if (WwUtil.isDebug) {
            WwLog.logVerbose(TAG, dumpActivities("before clearAllActivities"));
        }

        Activity activity = null;
        // Finishes from the newest entry down, then empties the list. When onActivityDestroyed
        // later calls removeActivity, it finds no entries left.
        for (final ListIterator<WeakReference<Activity>> it = ActivityHolder.activities
                .listIterator(ActivityHolder.activities.size()); it.hasPrevious(); ) {
            final WeakReference<Activity> ref = it.previous();
            activity = ref.get();
            if (activity == null) {
                continue;
            }

            ActivityHolder.isClearing = true;
            activity.finish();

            ActivityHolder.isClearing = false;

        }

        ActivityHolder.activities.clear();
    }

    public static void clearOtherActivities(Activity exceptActivity) {
        try {
            Iterator<WeakReference<Activity>> iterator = ActivityHolder.activities.iterator();

            while (iterator.hasNext()) {

                WeakReference<Activity> activityRef = iterator.next();
                // Every other entry leaves the list. The entry for exceptActivity stays, and that
                // activity is not finished.
                if (activityRef == null || activityRef.get() == null) {
                    iterator.remove();
                    continue;
                }
                if (activityRef.get() == exceptActivity) {
                    continue;
                }

                WwLog.logDebug(TAG, "clearAllActivity ", activityRef.get().getClass().getName());
                ActivityHolder.isClearing = true;
                activityRef.get().finish();
                ActivityHolder.isClearing = false;
                iterator.remove();
            }
        } catch (Exception ex) {
            WwLog.logWarnDev(TAG, "clearAllActivity: ", ex);
            // Resets the clearing flag if finish or iteration throws while it is set.
            ActivityHolder.isClearing = false;
        }
    }

    public static void updateOrientationExceptGesture() {
        try {
            Iterator<WeakReference<Activity>> iterator = ActivityHolder.activities.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> ref = iterator.next();
                if (ref == null || ref.get() == null) {
                    iterator.remove();
                    continue;
                } else if (ref.get().getClass().getName().equals("com.tencent.wework.login.controller.GesturePwdActivity")) {
                    continue;
                }
                OrientationHelper.applyOrientation(ref.get());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Keeps the entries of clazz and its subclasses. Every other entry is finished if still alive
     * and removed, including cleared references.
     */
    public static void clearOtherActivityByClass(final Class<?> clazz) {
        WwLog.logInfo(TAG, "clearOtherActivityByClass with class: " + clazz
                + ", size: " + ActivityHolder.activities.size());

        if (WwUtil.isDebug) {
            WwLog.logVerbose(TAG, dumpActivities("before clearAllActivities with " + clazz));
        }

        Activity targetActivity = null;
        for (final ListIterator<WeakReference<Activity>> it = ActivityHolder.activities
                .listIterator(ActivityHolder.activities.size()); it.hasPrevious(); ) {
            final WeakReference<Activity> ref = it.previous();
            targetActivity = ref.get();
            if (clazz.isInstance(targetActivity)) {
                continue;
            }

            if (targetActivity != null) {
                ActivityHolder.isClearing = true;
                targetActivity.finish();
                ActivityHolder.isClearing = false;
            }
            it.remove();
        }
    }

    /**
     * Finishes each gesture page that is not already finishing or destroyed, matched by exact
     * class. The entries are left for removeActivity when the pages are destroyed.
     */
    public static void finishGesturePwdActivity() {
        final Iterator<WeakReference<Activity>> iterator = ActivityHolder.activities.iterator();
        while (iterator.hasNext()) {
            final WeakReference<Activity> ref = iterator.next();
            if (ref.get() == null) {
                continue;
            }
            boolean isOurRequiredActivity = ref.get().getClass().equals(MK.service(IAccount.class).getGesturePwdClass());
            if (isOurRequiredActivity && ref.get() != null && !ref.get().isFinishing() && !ref.get().isDestroyed()) {
                ref.get().finish();
            }
        }
    }

    public static void removeRevokeEntries(Activity activity) {
        final Iterator<WeakReference<Activity>> iterator = revokeMessageMap.keySet().iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> next = iterator.next();
            // Removes every key that refers to this activity, since addRevokeEntry can add
            // several.
            if (next != null && next.get() == activity) {
                iterator.remove();
            }
        }
    }

    /**
     * The result comes only from GlobalEventHelper.checkAndShowLogin2. Callers treat true as
     * "login took over" and stop their own handling.
     */
    public static boolean shouldCheckLogin(final Activity activity, boolean gestureCheckState) {

        return GlobalEventHelper.checkAndShowLogin2(activity);
    }

    /**
     * 返回 true 表示跳过后续的 onResume 处理
     */
    public final boolean checkLoginOnResume(final Activity activity) {

        // 延迟初始化浮窗
        ThreadUtil.postDelayed(
                () -> initFloatWindow(activity),
                delayFloatingView ? 3000L : 0L);

        // This is the only path that returns true, and it makes onActivityResumed skip the rest of
        // its work.
        if (!shouldCheckNotExcluded(activity)) {
            return true;
        }
        GlobalEventHelper.cancelOverlapCheck();
        GlobalEventHelper.enableOverlapCheck();
        GlobalEventHelper.checkCaLoginState(activity);
        boolean isSuperActivity = activity instanceof SuperActivity;
        // The follow-up checks run when the page is a login page, a login is in progress, the page
        // is a permission page, or checkAndShowLogin2 returns false. An expired token hands off to
        // handleWxExpire and skips them.
        if (isSuperActivity && ((SuperActivity) activity).isLoginActivity()
                || AccountManager3.get().IsLogining()
                || IPermission.get().isPermissionActivity(activity)
                || !GlobalEventHelper.checkAndShowLogin2(activity)) {
            if (com.tencent.weworklocal.foundation.logic.Application.getInstance().GetProfileManager().GetGrandProfileService().IsWXExpired()) {
                GlobalEventHelper.handleWxExpire(activity);
                return false;
            }

            if (AccountManager2.needCheckDialog()) {
                GlobalEventHelper.checkNeedShowDialog2(activity);
            }

            GlobalEventHelper.checkTimeZone2();

            if (AccountManager2.isMultiPstnActive() && (!isSuperActivity || !((SuperActivity) activity).shouldInterruptBringMultiPstnActivityToFront())) {
                PstnConfig.get().bringMultiPstnActivityToFront(activity);
            } else {
                WwUtil.getEventCenter().post("MultiPstnHide", 1000, 0, 0, null);
            }

            GlobalEventHelper.checkVerifyPage();
            return false;
        }
        return false;
    }

    /**
     * Runs on each resume while logged in. When a live gesture lock page exists and the resumed
     * page is neither that page nor the dialog page, the lock is checked again for the resumed
     * page.
     */
    public final void checkSecondGesture(Activity activity) {
        final Activity appLockActivity = getActivityByClass(MK.service(IAccount.class).getGesturePwdClass());
        final Activity dialogActivity = getActivityByClass(DialogActivityUtil.class);
        final Activity topVisibleActivity = getTopVisibleActivity();
        TagLog.debug("GestureTag", "showSecondCheckPage isAndroid10Background-upAppLock-topActivity：" + (topVisibleActivity == null ? "" : topVisibleActivity) + "，activity:" + activity);

        TagLog.warn("GestureTag", "upAppLock: " + (appLockActivity != null) + ", " + (appLockActivity != null && !appLockActivity.isFinishing()) + ", " + (appLockActivity != null && !appLockActivity.isDestroyed()));
        if (MK.service(IAccount.class).isCurrentProfileLogin()) {

            // A lock page counts as gone only when it is both finishing and destroyed.
            if (appLockActivity == null || (appLockActivity.isFinishing() && appLockActivity.isDestroyed())) {
                return;
            }
            String appLockActivityClassName = appLockActivity.getClass().getName();
            String dialogActivityClassName = dialogActivity == null ? "" : dialogActivity.getClass().getName();

            TagLog.warn("GestureTag", "upAppLock: " + activity.getClass().getName() + ", " + appLockActivityClassName + ", " + (topVisibleActivity != null ? topVisibleActivity.getClass().getName() : ""));

            if (activity.getClass().getName().equals(appLockActivityClassName)
                    || activity.getClass().getName().equals(dialogActivityClassName)
                    || topVisibleActivity == null
                    || topVisibleActivity.getClass().getName().equals(appLockActivityClassName)
            ) {
                return;
            }
            TagLog.debug("GestureTag", "showSecondCheckPage isAndroid10Background-upAppLock-topActivityId：" + topVisibleActivity.getTaskId() + "，activityId:" + activity.getTaskId() + "，appLockActivityId:" + appLockActivity.getTaskId());
            // A lock page in the visible top's task, or under a voip call page, is finished before
            // the lock is started again for the resumed activity.
            if (appLockActivity.getTaskId() == topVisibleActivity.getTaskId() || AudioManagerHolder.get().isVoipCallActivity(topVisibleActivity)) {
                appLockActivity.finish();
            }
            TagLog.debug("GestureTag", "showSecondCheckPage isAndroid10Background-upAppLock");
            AccountManager3.get().onActivityStarted(activity);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T findTopActivityOfType(Class<?> clazz) {
        // Scans from the newest entry, so the newest instance of clazz or a subclass wins; cleared
        // references fail isInstance.
        for (final ListIterator<WeakReference<Activity>> it = ActivityHolder.activities
                .listIterator(ActivityHolder.activities.size()); it.hasPrevious(); ) {
            Activity activity = it.previous().get();
            if (clazz.isInstance(activity)) {
                return (T) activity;
            }
        }
        return null;
    }

    public Activity getTopVisibleActivity() {
        // While Android 10 background is flagged, nothing counts as visible.
        if (ActivityLifecycleState.INSTANCE.isAndroid10Background()) {
            return null;
        }
        if (ActivityHolder.activities.size() > 0) {
            for (final ListIterator<WeakReference<Activity>> it = ActivityHolder.activities
                    .listIterator(ActivityHolder.activities.size()); it.hasPrevious(); ) {
                // Scans from the newest entry and removes each cleared, finishing or destroyed
                // entry it passes, until it finds a live one.
                Activity activity = it.previous().get();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    return activity;
                }
                it.remove();
            }
        }
        return null;
    }

    public Activity getTopVisibleActivityExcept(Activity exceptActivity) {
        if (ActivityHolder.activities.size() > 0) {
            for (final ListIterator<WeakReference<Activity>> it = ActivityHolder.activities
                    .listIterator(ActivityHolder.activities.size()); it.hasPrevious(); ) {
                Activity activity = it.previous().get();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Skips exceptActivity without removing it. Finishing activities are kept in
                    // the list; only cleared or destroyed entries are removed.
                    if (exceptActivity != activity) {
                        return activity;
                    }
                    continue;
                }
                if (activity != null && activity.isFinishing()) {
                    continue;
                }
                it.remove();
            }
        }
        return null;
    }

    public final void showCalendarDialog() {
        if (calendarDialogPending && isSuperActivityOnTop()) {
            Activity activity = getTopActivity();
            // The manager calls back into checkAndResetCalendarDialog, which clears the pending
            // flag once the dialog is allowed.
            AppointmentManager.get().showDialog_CalendarNotificationManager(activity, () -> checkAndResetCalendarDialog());
        }
    }

    public Runnable spamBlockRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the stored title, message and URL when it runs, so it shows the latest ban
            // event.
            showSpamBlockDialogOf(ActivityLifecycleManager.this, getTopActivity(), getSpamBlockTitle(), getSpamBlockErrMsgOf(ActivityLifecycleManager.this), getSpamBlockUrl());
        }
    };

    public final void openPrivacyPage(final Activity topActivity, final int sequenceId, final String errMsg) {
        SS.reportClick(79503225, "privacy_dialog_check", 1);

        final int type = 2;
        long deadline = 0L;
        boolean isMainPage = false;
        WebResultCallback callback = new WebResultCallback() {
            @Override
            public void onResult(int result, String text) {
                WwLog.logDebug(TAG, "showPrivacyUpdateDialog()-->onResult", result);
                // Agreeing confirms the privacy agreement. Any other result shows the update
                // dialog again, so the user returns to it until they agree.
                if (result == 1) {
                    SS.reportClick(79503225, "dialog_privacy_page_agree", 1);
                    confirmPrivacyOf(ActivityLifecycleManager.this);
                } else {
                    SS.reportClick(79503225, "dialog_privacy_page_disagree", 1);
                    showPrivacyUpdateDialogOf(ActivityLifecycleManager.this, topActivity, sequenceId, errMsg);
                }
            }
        };
        Intent intent = WebIntentBuilder.build(topActivity,
                WwUtil.getString(StringRes4.privacyTitle),
                "https://privacy.example/nl/privacy?mobile=true",
                deadline,
                deadline,
                0,
                0L,
                type,
                0,
                isMainPage,
                callback);
        topActivity.startActivity(intent);
    }

    /**
     * 跳转到当前的企业列表界面
     */
    public final void jumpToEnterprise(int event) {
        // All dialogs are dismissed first. A pad uses the shorter call without the event code, and
        // both branches need a top activity.
        boolean isPadDevice = DeviceUtil.isPad();
        DialogHelper2.dismissAll();

        Activity topActivity = getTopActivity();
        if (isPadDevice) {
            if (topActivity == null) {
                return;
            }
            CorpManager.get().jumpToEnterpriseView(topActivity, false);
        } else {
            if (topActivity == null) {
                return;
            }
            CorpManager.get().jumpToEnterpriseView(topActivity, false, "", event);
        }
    }

    //隐私协议弹窗
    public final void showPrivacyUpdateDialog2(final Activity activity, final int event, final String msg) {
        if (activity == null) return;
        if (MK.service(IAccount.class).isLoginWxAuthActivity(activity)) {
            return;
        }
        SS.reportClick(79503225, "privacy_update_dialog", 1);
        // An empty message makes the event code serve as the string resource id. The dialog cannot
        // be cancelled, and its single positive button opens the privacy page.
        Dialog dialog = DialogHelper2.showConfirmDialog(activity, StringUtil.isEmpty(msg) ? WwUtil.getString(event) : msg, null,
                WwUtil.getString(StringRes4.privacyPositive), null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which != DialogInterface.BUTTON_POSITIVE) {
                            return;
                        }
                        //打开协议页面
                        openPrivacyPageOf(ActivityLifecycleManager.this, activity, event, msg);
                    }
                }
        );
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public final void showSpamBlockKickOutDialog(String title, String msg, final String url) {
        final Activity activity = getTopActivity();
        if (activity == null || MK.service(IAccount.class).isLoginWxAuthActivity(activity)) {
            WwLog.logWarnDev(TAG, "showSpamBlockKickOutDialog activity is ", activity,
                    " isLoginWxAuthActivity: ", MK.service(IAccount.class).isLoginWxAuthActivity(activity));
            return;
        }

        // With a URL there are two buttons and the positive one also opens the URL. Without one,
        // an empty left label is passed. Either button logs out.
        String lbCancel = !StringUtil.isEmpty(url) ? WwUtil.getString(StringRes4.kickOutOk)
                : "";
        String rbOk = WwUtil.getString(!StringUtil.isEmpty(url) ? StringRes4.kickOutPositive
                : StringRes4.kickOutOk);
        String customTitle = StringUtil.isEmpty(title) ? WwUtil.getString(StringRes4.kickOutTitle)
                : title;
        CustomDialog dialog = DialogHelper2.showConfirmDialog(activity, customTitle, msg,
                rbOk,
                lbCancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            logoutOf(ActivityLifecycleManager.this, activity);
                            if (!StringUtil.isEmpty(url)) {
                                final JsWebLauncher.Params jsWebLauncherData = new JsWebLauncher.Params();
                                jsWebLauncherData.url = url;
                                UrlRouter.INSTANCE.open(activity, jsWebLauncherData, -1, false);
                            }
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            logoutOf(ActivityLifecycleManager.this, activity);
                        }
                    }
                }
        );
        // The dialog cannot be cancelled by back or an outside touch, so the user must choose a
        // button.
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitleColor(WwUtil.getColor(ColorRes.titleHighlight));
        }
    }

    public final void showReloginDialog3(final int event, final String msg) {
        final Activity activity = getTopActivity();
        if (activity == null || AccountManager3.get().isLoginWxAuthActivity(activity)) {
            return;
        }

        // An empty message falls back to the event code as a string resource id. Only the positive
        // button logs out.
        Dialog dialog = DialogHelper.showConfirmDialog(activity, StringUtil.isEmpty(msg) ? WwUtil.getString(event) : msg, null,
                WwUtil.getString(StringRes4.ok), null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which != DialogInterface.BUTTON_POSITIVE) {
                            return;
                        }
                        logoutOf(ActivityLifecycleManager.this, activity);
                    }
                }
        );
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public final void logoutAndShowLogin(Activity activity) {
        // The current profile is logged out before the login page is started from the given
        // activity.
        MK.service(IAccount.class).logoutCurrentProfile();

        WwLog.logInfo(TAG, "logout showReloginDialog()->onclick()", MK.service(IAccount.class).isGrandLogin());
        ActivityStack.get().startLoginActivity_WeworkUtil(activity, false);
    }

    public static void updateBackgroundTime(long backgroundTime) {
        // Callers pass elapsedRealtime values or 0; isBackgroundTimeOver treats 0 as "no
        // background recorded".
        ActivityLifecycleState.INSTANCE.setBackgroundTime(backgroundTime);
    }

    public static void addRevokeEntry(Activity activity, long referMsgId, int referMsgType) {
        // Ids below 1 are ignored, so no entry exists for them.
        if (referMsgId < 1) {
            return;
        }
        revokeMessageMap.put(new WeakReference<Activity>(activity), new MessageID(referMsgId, referMsgType));
    }
    public static void handleRevokeMessage(MessageRevokeEvent e) {
        final Iterator<WeakReference<Activity>> iterator = revokeMessageMap.keySet().iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> next = iterator.next();
            // Entries whose activity is gone or not a SuperActivity are skipped and kept. Every
            // other entry is removed after the check, whether or not its message matched the
            // revoke event.
            if (next == null || next.get() == null || !(next.get() instanceof SuperActivity)) {
                continue;
            }

            MessageID v = revokeMessageMap.get(next);
            if (MessageID.getTemp(e.getMessageId(), e.getMessageType()).equals(v)) {
                ((SuperActivity) next.get()).doWhenMessageRevoked(e.getRevokeData());
            }
            iterator.remove();
        }
    }

    /**
     * This accessor and the other static bridges below pass the instance explicitly. The anonymous
     * classes above reach instance members through ActivityLifecycleManager.this.
     */
    public static BoxControllerWatchDog getBoxControllerWatchDogOf(ActivityLifecycleManager ctx) {
        return ctx.boxControllerWatchDog;
    }

    public static CloudLiveWatchDog getCloudLiveWatchDogOf(ActivityLifecycleManager ctx) {
        return ctx.cloudLiveWatchDog;
    }

    public static WatchDog getNoopWatchDogOf(ActivityLifecycleManager ctx) {
        return ctx.noopWatchDog;
    }

    public static MeetingForeBackgroundWatchDog getMeetingWatchDogOf(ActivityLifecycleManager ctx) {
        return ctx.meetingForeBackgroundWatchDog;
    }

    public static VoipWatchDog getVoipWatchDogOf(ActivityLifecycleManager ctx) {
        return ctx.voipWatchDog;
    }

    public static void logoutOf(ActivityLifecycleManager ctx, Activity act) {
        ctx.logoutAndShowLogin(act);
    }

    public static void confirmPrivacyOf(ActivityLifecycleManager ctx) {
        ctx.confirmPrivacyAgreement();
    }

    public static void handleScreenshot(ActivityLifecycleManager ctx, Activity target, String path, int type) {
        ctx.handleScreenshotEvent(target, path, type);
    }

    public static long getSceneIdOf(ActivityLifecycleManager ctx, Activity topActivity) {
        return ctx.getReportSceneId(topActivity);
    }

    public static int getSceneTypeOf(ActivityLifecycleManager ctx, Activity topActivity) {
        return ctx.getReportSceneType(topActivity);
    }

    public static String getTitleOf(ActivityLifecycleManager ctx, Activity topActivity) {
        return ctx.getReportTitle2(topActivity);
    }

    public static void dispatchForegroundOf(ActivityLifecycleManager ctx, Activity act) {
        ctx.dispatchForeground(act);
    }

    public static void noOpForActivity(ActivityLifecycleManager ctx, Activity act) {
        ctx.onForegroundNoOp(act);
    }

    public static String getSpamBlockErrMsgOf(ActivityLifecycleManager ctx) {
        return ctx.getSpamBlockErrMsg();
    }

    public final void setSpamBlockErrMsg(String spamBlockErrMsg) {
        this.spamBlockErrMsg = spamBlockErrMsg;
    }

    public String getSpamBlockUrl() {
        return spamBlockUrl;
    }

    public void setSpamBlockUrl(String spamBlockUrl) {
        this.spamBlockUrl = spamBlockUrl;
    }

    public final String getSpamBlockErrMsg() {
        return spamBlockErrMsg;
    }

    public final void confirmPrivacyAgreement() {
        com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetGrandProfileService().ConfirmSoc(new ICommonLoginCallback() {
            @Override
            public void onLogin(int resultCode, int ver1, int ver2, String errorCode) {
                WwLog.logDebug(TAG, "onPrivacyAgreed():", resultCode, ver1, errorCode);
            }
        });
    }

    public static void showSpamBlockDialogOf(ActivityLifecycleManager ctx, Activity top, String title, String err, String url) {
        ctx.showSpamBlockDialog(top, title, err, url);
    }

    public static void openPrivacyPageOf(ActivityLifecycleManager ctx, Activity top, int sequenceId, String errMsg) {
        ctx.openPrivacyPage(top, sequenceId, errMsg);
    }

    public static void showPrivacyUpdateDialogOf(ActivityLifecycleManager ctx, Activity act, int code, String errMsg) {
        ctx.showPrivacyUpdateDialog2(act, code, errMsg);
    }

    public String getSpamBlockTitle() {
        return spamBlockTitle;
    }

    public void setSpamBlockTitle(String spamBlockTitle) {
        this.spamBlockTitle = spamBlockTitle;
    }

    public static boolean isNotExcludedOf(ActivityLifecycleManager ctx, Activity activity) {
        return ctx.shouldCheckNotExcluded(activity);
    }

    public static int getMainTaskId() {
        return mainTaskId;
    }

    /**
     * Returns the raw reference, which is null before the first resume; callers must check both it
     * and get().
     */
    public static WeakReference getTopActivityRef() {
        return topActivityRef;
    }

    /** The oldest live activity of the class (or a subclass) in the stack; null when there is none. */
    public static <T extends Activity> T findActivity(Class<?> activityClass) {
        return activityClass == null ? null : (T) findActivityByName(activityClass.getName());
    }

    /**
     * Alias of INSTANCE, so both names refer to the same object.
     */
    public static final ActivityLifecycleManager instance = INSTANCE;
    /** The activity in front now (null when none is). */
    public static Activity getCurrentActivity() {
        return getTopActivity();
    }
}
