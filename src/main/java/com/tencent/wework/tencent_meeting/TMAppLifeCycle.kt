/*
 * Hooks the application's startup and activity lifecycle to set up the meeting SDK for each
 * process and keep its login in step with the host account's events. onCreate works out which
 * process is running, initialises TMSDK where that process needs it, and, in the main process
 * only, subscribes accountCallbacks to three event topics and observes loginState. Account and
 * topic events are posted through ThreadUtil into onLogin/onLogout, which post to loginState; its
 * observer then preloads, logs in or logs out through TMAccount. Activity pause and resume
 * callbacks keep a foreground flag and a resume timestamp in TMKV, which decide whether the kept
 * service is stopped after a delay.
 */
package com.tencent.wework.tencent_meeting

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.google.protobuf.nano.MessageNano
import com.lazzzest.arch.lifecycle.ApplicationWrapper
import com.tencent.wecomponent.MK
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.TMKV
import com.tencent.wemeet.tmsdk.TMSDK
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.tencent_meeting.api.ITencentMeeting
import org.jdeferred.Promise
import unnamed.MeetingLifecycleCallbacks
import unnamed.MessageDelegate
import unnamed.PrefsStore
import unnamed.PromisePipe
import unnamed.SensitiveInfoHook
import unnamed.ServiceKeeper
import unnamed.SimpleDeferred
import unnamed.ThreadUtil
import unnamed.WeWorkSdkCallbacks
import unnamed.WwLog

class TMAppLifeCycle(base: Application) : ApplicationWrapper(base),
    Application.ActivityLifecycleCallbacks {

    companion object {
        private val TAG = "TMAppLifeCycle"

        /**
         * Topic names that preloadInMainProc registers accountCallbacks for; onTPFEvent matches
         * the incoming topic against these exact strings.
         */
        private val AccountEvent = "wework.login.event"
        private val MainPageEvent = "wework.main.page.event"
        private val RotatehEvent = "EVENT_ROTATEH_END"

        private val ACCOUNT_LOGIN_MSG_SUCCESS = 1 /** 帐号登录 */
        private val ACCOUNT_LOGOUT_MSG_SUCCESS = 2 /** 帐号登出 */
        private val ACCOUNT_NEED_RELOGIN = 3 /** 被迫登出，需要重新登录 */
        private val ACCOUNT_SPAM_BLOCK_KICK_OUT = 23  /** 被踢登出 */

        private val ACCOUNT_ROTATEH_START_LOGIN = 100  // 开始重新登录
        private val ACCOUNT_ROTATEH_END_LOGIN = 101    // 完成重新登录

        /**
         * Runs block and logs any Throwable with logAssert instead of letting it propagate, so a
         * failing callback cannot crash the lifecycle dispatch.
         */
        private fun runSafely(block: () -> Any?) {
            try {
                block()
            } catch (e: Throwable) {
                WwLog.logAssert(TAG, "dispatchActivityChangeEvent", e)
            }
        }

        /**
         * Same guard as runSafely, but msg is added to the logged text so the failing call site
         * can be told apart.
         */
        private fun runWithLog(msg: String = "", block: () -> Any?) {
            try {
                block()
            } catch (e: Throwable) {
                // 记录异常后继续
                WwLog.logAssert(TAG, "runWithLog $msg", e)
            }
        }

        private fun log(logger: () -> String) {
            // 不输出日志
        }

    }

    enum class ProcessName {
        /** 主进程, 包名 */
        MAIN,

        /** wemeet 进程, 包名+":wemeet" */
        WEMEET,

        /** 以 包名+":wemeet" 开头的其它进程 */
        WEMEET_GROUP,

        /** 其它进程 */
        OTHERS,

        /** 未知进程 */
        UNKNOWN;

        companion object {
            /**
             * Order of the branches matters: "pkg:wemeet" also starts with the wemeet prefix, so
             * the exact match is tested first. With package "com.x", "com.x:wemeet" gives WEMEET,
             * "com.x:wemeet2" gives WEMEET_GROUP and "com.x:push" gives OTHERS. If reading the
             * name throws, the fallback can only tell MAIN from UNKNOWN.
             */
            fun resolve(context: Context): ProcessName {
                return try {
                    val processName = WwUtil.getCurrentProcessName(context)
                    val pkgName = context.packageName
                    when {
                        processName == pkgName -> MAIN
                        processName == "$pkgName:wemeet" -> WEMEET
                        processName.startsWith("$pkgName:wemeet") -> WEMEET_GROUP
                        else -> OTHERS
                    }
                } catch (e: Throwable) {
                    // 兜底代码
                    if (WwUtil.isMainProcess()) MAIN else UNKNOWN
                }
            }
        }
    }


    enum class LoginState {
        INIT, LOGIN, LOGOUT
    }

    /**
     * Lazy, so the process name is resolved once, on first use, and every later check in this
     * class compares against that cached value.
     */
    val processName: ProcessName by lazy { ProcessName.resolve(applicationContext) }

    /**
     * Receives topic events for the whole app once it is registered in preloadInMainProc; every
     * state change it triggers goes through onLogin/onLogout rather than calling TMAccount
     * directly.
     */
    val accountCallbacks = object : MessageDelegate {

        private val accountCodes = setOf(
            ACCOUNT_LOGIN_MSG_SUCCESS,
            ACCOUNT_LOGOUT_MSG_SUCCESS,
            ACCOUNT_NEED_RELOGIN,
            ACCOUNT_SPAM_BLOCK_KICK_OUT
        )

        // Every account code except a successful login is a logout, so notifyAccountChanged maps
        // code 1 to onLogin and codes 2, 3 and 23 to onLogout.
        private val logoutCodes = setOf(
            ACCOUNT_LOGOUT_MSG_SUCCESS,
            ACCOUNT_NEED_RELOGIN,
            ACCOUNT_SPAM_BLOCK_KICK_OUT
        )

        private val rotatehCodes = intArrayOf(
            ACCOUNT_ROTATEH_START_LOGIN,
            ACCOUNT_ROTATEH_END_LOGIN
        )

        @Suppress("SameParameterValue")
        private fun notifyAccountChanged(msgCode: Int, cycle: TMAppLifeCycle) {
            WwLog.logInfo(TAG, "onAccountChanged msgCode=$msgCode")
            if (logoutCodes.contains(msgCode)) {
                cycle.onLogout()
            } else {
                cycle.onLogin()
            }
        }

        @Suppress("SameParameterValue")
        private fun notifyRotatehChanged(msgCode: Int, cycle: TMAppLifeCycle) {
            // Only the end code (101) acts, by posting LOGOUT; the start code (100) is logged and
            // otherwise ignored.
            WwLog.logInfo(TAG, "onAccountRotatehChanged", msgCode)
            if (msgCode == ACCOUNT_ROTATEH_END_LOGIN) {
                cycle.onLogout()
            }
        }

        override fun onTPFEvent(topic: String?, msgCode: Int, arg1: Int, arg2: Int, extra: Any?) {
            when (topic) {
                AccountEvent -> {
                    // A login-success event whose extra is true is dropped, so it does not post
                    // LOGIN again. Example: code 1 with extra true returns here; code 1 with extra
                    // false or null goes on and ends in onLogin; code 23 always goes on and ends
                    // in onLogout; unknown codes are dropped.
                    val ok = ACCOUNT_LOGIN_MSG_SUCCESS == msgCode && (extra as? Boolean ?: false)
                    if (!accountCodes.contains(msgCode) || ok) return
                    onAccountEvent(msgCode)
                }

                MainPageEvent -> {
                    // The main page reports lifecycle events by their Lifecycle.Event ordinal, so
                    // this fires when that page reaches ON_START.
                    if (msgCode == Lifecycle.Event.ON_START.ordinal) {
                        this@TMAppLifeCycle.onLoginInit()
                    }
                }

                RotatehEvent -> {
                    val matched = rotatehCodes.contains(msgCode)
                    // These events are ignored entirely unless TMKV allows rebinding, even when
                    // the code is one of the two known ones.
                    if (!TMKV.isSupportWeMeetRebind) {
                        return
                    }

                    if (matched) onRotatehEvent(msgCode)
                }
            }
        }

        private fun onAccountEvent(msgCode: Int) {
            val cycle = this@TMAppLifeCycle
            // Handling is posted through ThreadUtil instead of run inside the event callback;
            // cycle is captured so the lambda calls back into this TMAppLifeCycle.
            ThreadUtil.post { notifyAccountChanged(msgCode, cycle) }
        }

        private fun onRotatehEvent(msgCode: Int) {
            val cycle = this@TMAppLifeCycle
            ThreadUtil.post { notifyRotatehChanged(msgCode, cycle) }
        }
    }

    /**
     * Starts at INIT, which the observer ignores. postValue hands the change to the main thread,
     * and LiveData keeps only the latest value if several are posted before it is delivered.
     */
    val loginState = MutableLiveData<LoginState>(LoginState.INIT)

    /**
     * Posts LOGIN at most once: onLoginInit runs it and then clears the field, so later main-page
     * starts do not repeat it.
     */
    private var initLogin: Runnable? = Runnable {
        WwLog.logInfo(TAG, "initLogin LoginState.LOGIN")
        loginState.postValue(LoginState.LOGIN)
    }

    /**
     * Built only the first time getMeetingService finds no registered ITencentMeeting.
     */
    private val defaultImpl: ITencentMeeting by lazy {
        defaultMeetingImpl()
    }

    /**
     * The loader listener is registered only in the wemeet processes, whereas the SDK's
     * application setup runs in those and the main process. Only the main process goes further:
     * full SDK init and callback registration when a wemeet process is already running, otherwise
     * onMissingInitParams.
     */
    private fun initOnApplicationCreate() {
        if (processName == ProcessName.WEMEET
            || processName == ProcessName.WEMEET_GROUP
        ) {
            TMSDK.registerListener(LibraryLoaderImpl())
        }
        if (applicationContext is Application) {
            if (processName == ProcessName.MAIN // 主进程
                || processName == ProcessName.WEMEET // 会议独立进程
                || processName == ProcessName.WEMEET_GROUP // wemeet 子进程
            ) {
                TMSDK.initOnApplicationCreate(applicationContext as Application)
            }
        }
        if (ProcessName.MAIN == processName) {
            WwLog.logInfo(TAG, "main process start")
            if (isWeMeetProcessExisted()) {
                val sdk = TMSDK

                sdk.initSdk()
                sdk.registerCallHostHandler(TMWeWorkBusinessCallbacks())

                val service = TMSDK.getInMeetingService()
                service.setCallbacks(MeetingLifecycleCallbacks())

                sdk.registerWeWorkCallbacks(WeWorkSdkCallbacks())

                WwLog.logInfo(
                    TAG, "read from mmkv: " +
                            "isInitialized:" + sdk.isInitialized() +
                            " isInitializing:" + sdk.isInitializing +
                            "isInMeeting:" + TMSDK.getInMeetingService().isInMeeting +
                            "isLoggedIn:" + TMSDK.getAccountService().isLoggedIn
                )
            } else {
                TMSDK.onMissingInitParams()
                WwLog.logInfo(TAG, "wemeet process not existed")
            }
        }
        log { "initOnApplicationCreate: $processName" }
    }

    /**
     * Returns true only if rebind is supported and a process named exactly "pkg:wemeet" is in the
     * running list; wemeet child processes do not count. Any error while listing processes is
     * logged and yields false.
     */
    private fun isWeMeetProcessExisted(): Boolean {
        if (!PrefsStore.isRebindSupported()) {
            return false
        }
        try {
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runProcess = SensitiveInfoHook.getRunningProcesses(am)
            for (item in runProcess) {
                if (item.processName == packageName + ":wemeet") {
                    return true
                }
            }
            return false
        } catch (throwable: Throwable) {
            WwLog.logAssert(TAG, Log.getStackTraceString(throwable))
        }
        return false
    }

    /**
     * Logs out of the SDK account only when the SDK is initialised, an account is logged in and
     * rebind is not supported. If any of these checks throws, one logout is still attempted, and a
     * failure there is swallowed.
     */
    private fun maybeLogoutOldAccount() {
        WwLog.logInfo(TAG, "maybeLogoutOldAccount")
        try {
            val sdk = TMSDK
            if (!sdk.isInitialized()) {
                WwLog.logInfo(TAG, "maybeLogoutOldAccount not isInitialized")
                return
            }
            val accountSvr = TMSDK.getAccountService()
            if (!accountSvr.isLoggedIn) {
                // 已经是未登录状态
                WwLog.logInfo(TAG, "maybeLogoutOldAccount not isLoggedIn")
                return
            }
            if (TMKV.isSupportWeMeetRebind) {
                // 支持 rebind 时不在此登出
                WwLog.logInfo(TAG, "maybeLogoutOldAccount isSupportWeMeetRebind")
                return
            }
            TMAccount.logout2()
        } catch (e: Throwable) {
            try {
                // 出现异常时保底调用一次登出
                TMAccount.logout2()
            } catch (e: Throwable) {
            }
        }
    }


    /**
     * The observer is added with observeForever and never removed in this class, so it reacts for
     * the life of the main process.
     */
    private fun observeLoginStateInMainProc() {
        if (ProcessName.MAIN != processName) return
        loginState.observeForever {
            WwLog.devLog(TAG, "loginState changed, observe: $it")
            when (it) {
                LoginState.LOGIN -> {
                    if (TMKV.preloadSDKWhenLogin) {
                        WwLog.logInfo(TAG, "preloadSDKWhenLogin")
                        // Waits for SDK init first. The pipe then returns either the loginByCode
                        // promise or an already resolved deferred, so the done callback runs
                        // whether or not the config asks for the pre-login.
                        TMAccount.waitForInit().then(object : PromisePipe<MessageNano?, MessageNano?, CgiError?, Void?> {
                            override fun pipeDone(result: MessageNano?): Promise<MessageNano?, CgiError?, Void?> {
                                WwLog.logDebug(
                                    TAG, "preLoginWeMeetWhenLogin",
                                    TMKV.preLoginWeMeetWhenLogin
                                )
                                // 根据配置决定是否发起登录
                                return if (TMKV.preLoginWeMeetWhenLogin) {
                                    @Suppress("UNCHECKED_CAST")
                                    (TMAccount.loginByCode("observeLoginState") as Promise<MessageNano?, CgiError?, Void?>)
                                } else {
                                    SimpleDeferred<MessageNano?, CgiError?, Void?>().resolve(null)
                                }
                            }
                        }).done {
                            WwLog.logInfo(TAG, "onLogin preload and login done")
                        }
                    } else {
                        // Without preloading, a LOGIN signal only clears a stale SDK session,
                        // subject to the checks in maybeLogoutOldAccount.
                        maybeLogoutOldAccount()
                    }
                }
                LoginState.LOGOUT -> {
                    TMAccount.logout2()
                    WwLog.logAssert(TAG, "loginState changed, logout")
                }
                else -> {

                }
            }
        }
    }

    /**
     * Reached from both the MainPageEvent ON_START topic and the start of the main activity,
     * whichever comes first; the null check keeps the second call a no-op.
     */
    private fun onLoginInit() {
        initLogin?.run()
        initLogin = null
    }


    private fun preloadInMainProc() {
        if (ProcessName.MAIN != processName) return
        WwLog.logInfo(TAG, "preloadInMainProc")
        // 监听帐号、主页及 Rotateh 事件
        WwUtil.getSingletonHelper().register(
            accountCallbacks,
            arrayOf(AccountEvent, MainPageEvent, RotatehEvent)
        )
        // When the preload flag is on, the meeting process is started right at app creation
        // instead of on first use.
        if (TMKV.preloadProcessOnCreate) {
            WwLog.devLog(TAG, "preloadProcessOnCreate")
            TMSDK.preloadProcess()
        }

    }

    /**
     * Failures writing the flag are logged and ignored, so an activity callback never throws from
     * here.
     */
    private fun setAppForeground(state: Boolean) {
        try {
            TMKV.isAppForeground = state
        } catch (e: Throwable) {
            WwLog.logAssert(TAG, "setAppForeground WTF", state, e)
        }
    }

    private fun setupOnCreate() {
        if (WwUtil.appContext == null) {
            WwUtil.appContext = applicationContext
        }
        log { "onCreate: $processName" }
        registerActivityLifecycleCallbacks(this)
    }

    /**
     * Returns true only when ServiceKeeper reports the service is kept, the SDK is initialised, a
     * positive keep-alive timeout is set, a resume time was recorded and that much time has
     * passed. On true it moves the recorded time forward by half the elapsed time. Example:
     * recorded 10000, now 70000, timeout 30000 gives elapsed 60000, so the stored time becomes
     * 40000.
     */
    private fun shouldStopAndUnbindService(context: Activity): Boolean {
        try {
            if (!ServiceKeeper.shouldKeepService(context)) {
                return false
            }
            val sdk = TMSDK
            if (!sdk.isInitialized()) {
                // 仅对初始化过的进程启用
                return false
            }
            if (TMKV.keepAliveTimeout <= 0) {
                // 会议无需保活，关闭保活时长控制逻辑
                return false
            }
            if (TMKV.uptimeMillis <= 0) {
                // 未记录时间点
                return false
            }
            // 前台时长
            val timeout = SystemClock.uptimeMillis() - TMKV.uptimeMillis
            if (timeout < TMKV.keepAliveTimeout) {
                WwLog.logVerbose(TAG, "shouldStopAndUnbindService not timeout, ignored")
                return false
            }
            WwLog.logAssert(
                TAG, "shouldStopAndUnbindService uptimeMillis=", TMKV.uptimeMillis,
                " keepAlive=", timeout,
                TMKV.keepAliveTimeout
            )
            // 设定新的时间点，并触发保活进程关闭检测
            TMKV.uptimeMillis = TMKV.uptimeMillis + timeout / 2
        } catch (e: Throwable) {
            WwLog.logAssert(TAG, "willStopAndUnbindService error:", e)
            return false
        }
        return true
    }

    /**
     * Runs 2 seconds after a pause and checks again, because an activity may have resumed
     * meanwhile. With the example above, at 72000 the elapsed time is 32000 ≥ 30000, so the
     * service is stopped unless the app is in the foreground again or a meeting is active.
     */
    private fun stopAndUnbindService() {
        if (TMKV.isAppForeground) {
            return
        }
        if (TMKV.keepAliveTimeout <= 0) {
            return
        }
        if (TMKV.uptimeMillis <= 0) {
            return
        }
        // 前台时长
        val timeout = SystemClock.uptimeMillis() - TMKV.uptimeMillis
        if (timeout < TMKV.keepAliveTimeout) {
            WwLog.logDebug(
                TAG, "stopAndUnbindService not timeout, ignored",
                timeout, TMKV.keepAliveTimeout
            )
            return
        }

        if(getMeetingService().IsInMeeting()){
            //会议中，不关闭保活进程
            WwLog.devLog(TAG, "stopAndUnbindService IsInMeeting, ignored")
            return
        }

        WwLog.devLog(TAG, "stopAndUnbindService")
        ServiceKeeper.stopService()
    }


    override fun onActivityPaused(activity: Activity) {
        setAppForeground(false)
        // Marks the app as background first, so the delayed stopAndUnbindService can tell whether
        // anything resumed in the 2-second gap.
        if (shouldStopAndUnbindService(activity)) {
            val cycle = this
            ThreadUtil.postDelayed({ cycle.stopAndUnbindService() }, 2000L)
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityResumed(activity: Activity) {
        setAppForeground(true)
        if (activity is BaseActivity) {
            // Only resumes of BaseActivity reset the timestamp that the keep-alive checks measure
            // elapsed time from.
            runWithLog { TMKV.uptimeMillis = SystemClock.uptimeMillis() }
        }
        if (processName == ProcessName.MAIN) {
            runSafely {
                onActivityResumedLog(activity)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Compares the class name as a string, so the class does not have to be referenced here;
        // renaming that activity would silently stop this trigger.
        if (activity.javaClass.name == "com.tencent.wework.launch.WwMainActivity") {
            this@TMAppLifeCycle.onLoginInit()
        }

    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onCreate() {
        // Each step is wrapped separately, so a failure in one still lets the later steps run. Any
        // exception is logged and then swallowed.
        super.onCreate()
        runWithLog { setupOnCreate() }
        runWithLog { initOnApplicationCreate() }
        runWithLog { preloadInMainProc() }
        runWithLog { observeLoginStateInMainProc() }
    }


    /**
     * Uses the service returned by MK.service when there is one, otherwise the lazily built
     * defaultImpl, so callers never receive null.
     */
    private fun getMeetingService(): ITencentMeeting {
        return MK.service(ITencentMeeting::class.java) ?: defaultImpl
    }


    /**
     * Can be called from any thread, because postValue hands the change to the main thread where
     * the observer in observeLoginStateInMainProc runs.
     */
    fun onLogin() {
        loginState.postValue(LoginState.LOGIN)
    }

    fun onLogout() {
        loginState.postValue(LoginState.LOGOUT)
    }


}
