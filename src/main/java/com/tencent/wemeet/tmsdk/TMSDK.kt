/*
 * Acts as the SDK's entry point: initOnApplicationCreate is meant to run in Application.onCreate
 * and sets up globals, then branches on the kind of process it runs in (main, web or other), with
 * module wiring added for wemeet processes. initSdk later reads stored init params, hands them to
 * the service host and creates the registry's services ahead of use. Services are fetched from
 * ServiceRegistry by integer id and cast, so a missing or mistyped entry surfaces as
 * IllegalStateException. Every CommonService method here forwards to the registry's CommonService,
 * and the short-named members at the end forward to the long-named ones.
 */
package com.tencent.wemeet.tmsdk

import android.app.Application
import android.os.Build
import android.os.Bundle
import android.webkit.WebView

import androidx.appcompat.app.AppCompatDelegate

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.app.ProcessLifecycleOwner
import com.tencent.wemeet.sdk.base.ActivityStackLifecycle
import com.tencent.wemeet.sdk.base.DarkModeManager
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.channel.AppChannelInfo
import com.tencent.wemeet.sdk.launch.LaunchManager
import com.tencent.wemeet.sdk.launch.WebLaunchManager
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivityV402SingleTask
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivityV406SingleTaskWithChatWindowCompat
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingForegroundService
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserActivity
import com.tencent.wemeet.sdk.module.ModuleServiceProvider
import com.tencent.wemeet.sdk.os.getCurrentProcessName
import com.tencent.wemeet.sdk.os.isSDKMainProcess
import com.tencent.wemeet.sdk.os.isWebProcess
import com.tencent.wemeet.sdk.os.isWemeetProcess
import com.tencent.wemeet.sdk.util.TMKV
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.NotificationConfig
import com.tencent.wemeet.tmsdk.impl.ApplicationLifeCycleManager
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost
import com.tencent.wemeet.tmsdk.messagecenter.CallHostMessageHandler
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import unnamed.AccountService
import unnamed.BaseServiceProxy
import unnamed.CallHostCallback
import unnamed.CollectLogCallback
import unnamed.CommonService
import unnamed.EventBus2
import unnamed.EventCallback
import unnamed.InMeetingService
import unnamed.InitCallback
import unnamed.LifecycleCallback
import unnamed.ListenerProxy
import unnamed.ListenerProxyManager
import unnamed.MeetingState
import unnamed.ModuleBaseCallback
import unnamed.ModuleBaseConfig
import unnamed.ModuleBaseDelegate
import unnamed.PreMeetingService
import unnamed.PrefsStore
import unnamed.SdkInitListener
import unnamed.ServiceRegistry
import unnamed.WeWorkService

object TMSDK : CommonService {

    /**
     * JvmField lets Java callers read this as a plain static field on TMSDK rather than through a
     * getter.
     */
    @JvmField
    val floatingModeKey = "meeting_floating_mode"

    /**
     * The lookup uses as?, so both a missing entry and an entry of the wrong type become
     * IllegalStateException and callers never get null; the four getters below follow the same
     * pattern with their own ids.
     */
    @JvmStatic
    fun getCommonService(): CommonService {
        return ServiceRegistry.getService(1) as? CommonService ?: throw IllegalStateException("Get CommonService Error!")
    }

    @JvmStatic
    fun getAccountService(): AccountService {
        return ServiceRegistry.getService(2) as? AccountService ?: throw IllegalStateException("Get AccountService Error!")
    }

    @JvmStatic
    fun getInMeetingService(): InMeetingService {
        return ServiceRegistry.getService(4) as? InMeetingService ?: throw IllegalStateException("Get InMeetingService Error!")
    }

    @JvmStatic
    fun getPreMeetingService(): PreMeetingService {
        return ServiceRegistry.getService(3) as? PreMeetingService ?: throw IllegalStateException("Get PreMeetingService Error!")
    }

    @JvmStatic
    fun getWeWorkService(): WeWorkService {
        return ServiceRegistry.getService(5) as? WeWorkService ?: throw IllegalStateException("Get WeWorkService Error!")
    }

    /**
     * 在Application.onCreate中调用，进行内部的初始化
     *
     * @param application Application上下文
     */
    @JvmStatic
    fun initOnApplicationCreate(application: Application) {
        // These steps run before any process check, so they happen in every process that calls
        // this method.
        AppGlobals.init(application)
        LocaleManager.initLocale(application)
        ModuleServiceProvider.setQueryCurrentLocale(QueryCurrentLocaleHandler)

        AppGlobals.setDebug(DebugHandler)

        // Installing the default bus can fail if one is already installed; only a RuntimeException
        // is caught, and startup continues past it.
        try {
            //有可能开发者事先初始化了EventBus
            EventBus2.builder()
                .setStrictMode(true)
                .installDefaultEventBus()
        } catch (e: RuntimeException) {
            SDKLogUtils.d(SdkLogErrorHandler)
        }

        // This check is separate from the if/else chain below, so a process that passes it still
        // enters exactly one of the main, web or other branches.
        if (application.isWemeetProcess()) {
            ActivityStackLifecycle.init(application)
            initModuleBase()
        }
        if (application.isSDKMainProcess()) {
            LaunchManager.initMainProcessOnAppCreate()
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "app channel = " + AppChannelInfo.getChannel(),
                null, "unknown_file", "unknown_method", 0
            )
            //初始化ProcessLifecycleOwner，用于监听应用进入前后台
            ProcessLifecycleOwner.init(application)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "setInternalInstance", null, "unknown_file", "unknown_method", 0)
            // instance is nullable; when it is null, the main-process callback is skipped without
            // error.
            ApplicationLifeCycleManager.instance?.onMainProcessCreate(application)
        } else if (application.isWebProcess()) {
            // From Android P on, WebView needs a distinct data directory per process; the process
            // name is used as the suffix, and this must happen before WebView is first used in
            // this process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebView.setDataDirectorySuffix(application.getCurrentProcessName())
            }
            WebLaunchManager.initWebProcess()
        } else {
            ApplicationLifeCycleManager.instance?.onOtherProcessCreate(application)
            // setLifecycleListener goes through getCommonService(), so the registry must already
            // supply a CommonService here or application creation fails with
            // IllegalStateException.
            setLifecycleListener(object : LifecycleCallback {
                override fun onResume() {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "initOnApplicationCreate,onResume...",
                        null, "unknown_file", "unknown_method", 0
                    )
                }

                override fun onStop() {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "initOnApplicationCreate,onStop...",
                        null, "unknown_file", "unknown_method", 0
                    )
                }
            })
        }

        //读取夜间模式的数据，兼容WeWork行为
        AppCompatDelegate.setDefaultNightMode(DarkModeManager.darkModeFromWW)
    }

    /**
     * Wires ModuleBaseConfig with its delegate, callback and handlers; in this object it is called
     * only from initOnApplicationCreate for wemeet processes.
     */
    fun initModuleBase() {
        val im = ModuleBaseConfig;
        im.setDelegate(ModuleBaseDelegate);
        im.setCallback(ModuleBaseCallback)
        im.setStartupHandler(InitModuleHandler1)
        im.setForegroundServiceStarter(InMeetingForegroundService.Companion)
        im.setInviteUserStarter(InviteUserActivity.Companion)
        // The stored type picks the in-meeting activity; for example 2 selects
        // InMeetingActivityV402SingleTask, while 0 or any unlisted value falls back to
        // InMeetingActivity, the same as 1.
        im.setInMeetingActivityClass(
            when (TMKV.getInMeetingActivityType()) {
                1 -> InMeetingActivity::class.java
                2 -> InMeetingActivityV402SingleTask::class.java
                3 -> InMeetingActivityV406SingleTaskWithChatWindowCompat::class.java
                else -> InMeetingActivity::class.java
            }
        )
        im.setMeetingHandler(InitModuleHandler2)
        im.setAccountHandler(InitModuleHandler3)
        im.setScheduleHandler(InitModuleHandler4)
        im.setShareHandler(InitModuleHandler5)
        im.setWebHandler(InitModuleHandler6)
        im.setNotificationHandler(InitModuleHandler7)
        im.setLogHandler(InitModuleHandler8)
        im.setReportHandler(InitModuleHandler9)
    }

    /**
     * When no init params are stored, state is reset and the method returns before any service is
     * touched or created.
     */
    fun initSdk() {
        val initParams = PrefsStore.getInitParams() ?: run {
            onMissingInitParams()
            return
        }
        // Params are handed to the service host before initService, so the common service can see
        // them when it starts.
        WeMeetServiceHost.setInitParams(initParams)
        getCommonService().initService()

        //提前创建服务
        ServiceRegistry.getService(0)
        // Each typed getter throws if its service is absent, so a broken registry fails initSdk
        // now rather than at the first later use.
        getAccountService()
        getInMeetingService()
        getPreMeetingService()
        getWeWorkService()
    }

    /**
     * Only resets the shared meeting state; callers of initSdk get no error or return value when
     * params are missing.
     */
    fun onMissingInitParams() {
        MeetingState.Instance.reset()
    }

    /**
     * Like the other CommonService overrides here, this repeats the registry lookup on each call
     * and can throw IllegalStateException.
     */
    override fun initService() {
        getCommonService().initService()
    }

    override fun isInitialized(): Boolean {
        return getCommonService().isInitialized()
    }

    override fun unInit() {
        getCommonService().unInit()
    }

    override fun init(initParam: InitParams, callback: InitCallback) {
        getCommonService().init(initParam, callback)
    }

    override fun setLifecycleListener(callback: LifecycleCallback?) {
        getCommonService().setLifecycleListener(callback)
    }

    override fun setEventCallback(callback: EventCallback?) {
        getCommonService().setEventCallback(callback)
    }

    /**
     * 拉取指定时间范围内的日志上报
     *
     * @param callback
     * 各阶段回调方法
     */
    override fun uploadLogs(beginTimeSecond: Long, endTimeSecond: Long, callback: CollectLogCallback?) {
        // Both times are passed through unchanged to the common service, with no checks made here.
        return getCommonService().uploadLogs(beginTimeSecond, endTimeSecond, callback)
    }

    override fun handleScheme(scheme: String, bundle: Bundle?) {
        getCommonService().handleScheme(scheme, bundle)
    }

    override fun getSdkInfo(): Bundle {
        return getCommonService().getSdkInfo()
    }

    /**
     * 注册call host的处理回调
     *
     * @param callback
     */
    fun registerCallHostHandler(callback: CallHostCallback) {
        // Goes to CallHostMessageHandler directly, not through the registry, so it works even when
        // no CommonService is registered.
        CallHostMessageHandler.register(callback)
    }

    fun registerListener(proxy: ListenerProxy) {
        // Added through ListenerProxyManager rather than the registry, so it does not depend on
        // service lookup.
        ListenerProxyManager.addListener(proxy)
    }

    override fun crashTest() {
        getCommonService().crashTest()
    }

    override fun crashTestNative() {
        getCommonService().crashTestNative()
    }

    override fun isReady(): Boolean {
        return getCommonService().isReady()
    }

    /**
     * The Int result comes straight from the common service.
     */
    override fun updateSdkToken(newSdkToken: String): Int {
        return getCommonService().updateSdkToken(newSdkToken)
    }

    override fun showLogs() {
        getCommonService().showLogs()
    }

    override fun setNotificationConfig(notificationConfig: NotificationConfig) {
        getCommonService().setNotificationConfig(notificationConfig)
    }

    override fun setProxyInfo(proxyInfo: String) {
        getCommonService().setProxyInfo(proxyInfo)
    }

    /**
     * Reads MeetingState instead of the registry, so reading it cannot throw the lookup exception.
     */
    val isInitializing: Boolean
        get() = MeetingState.isInitializing

    /** Starts the meeting service's process and binds it ahead of its first use. */
    fun preloadProcess() {
        // Needs no stored init params, unlike initSdk.
        WeMeetServiceHost.startAndBindService()
    }

    /** The host's listener of the meeting service's foreground and background. */
    fun registerWeWorkCallbacks(callback: LifecycleCallback) {
        // Identical in effect to setLifecycleListener.
        setLifecycleListener(callback)
    }

    // The members below are the same calls under the short names that the app's meeting files use.
    fun I(): Boolean = isInitializing

    /**
     * The listener is passed where an InitCallback is expected, so SdkInitListener must be a
     * subtype of it.
     */
    fun F(initParams: InitParams, listener: SdkInitListener) = init(initParams, listener)

    fun p(callback: CallHostCallback) = registerCallHostHandler(callback)

    /**
     * a, f, i and j return the same services as the long getters and throw in the same way when
     * the lookup fails.
     */
    fun a(): AccountService = getAccountService()

    fun f(): InMeetingService = getInMeetingService()

    /**
     * A null callback is forwarded as is.
     */
    fun a0(callback: EventCallback?) = setEventCallback(callback)

    fun b(proxyInfo: String) = setProxyInfo(proxyInfo)

    fun g(newSdkToken: String): Int = updateSdkToken(newSdkToken)

    fun v(notificationConfig: NotificationConfig) = setNotificationConfig(notificationConfig)

    fun e(beginTimeSecond: Long, endTimeSecond: Long, callback: CollectLogCallback?) = uploadLogs(beginTimeSecond, endTimeSecond, callback)

    /** Asks the meeting service for its info; the answer comes back to the host's onGetSDKInfo. */
    fun E() {
        (getCommonService() as? BaseServiceProxy)?.requestSDKConfig()
    }

    /**
     * Returns the common service's Bundle directly; like getSdkInfo it can throw if the lookup
     * fails.
     */
    fun d(): Bundle = getSdkInfo()

    fun i(): PreMeetingService = getPreMeetingService()

    fun j(): WeWorkService = getWeWorkService()

    fun W(scheme: String, bundle: Bundle?) = handleScheme(scheme, bundle)
}
