package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tencent.wework.apm.model.PerformanceReport
import com.tencent.wework.apm.model.ReportIssue
import com.tencent.wework.apm.sample.memory.ProcessMemoryInfo
import com.tencent.wework.apm.sample.memory.snapshot
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The performance monitor's process-wide context: the config it runs with, whether the native
 * memory monitor is on, and the activity now on top of the application it watches.
 */
object AppContext {
    val instance: AppContext
        get() = this

    private var config: ApmConfig? = null
    private var application: Application? = null
    @Volatile
    private var monitoring = false
    private var topActivity: WeakReference<Activity>? = null
    private var floatWindow: PerfFloatWindow? = null

    private val activityTracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            // back from the background: the traffic monitor reports what the stay there cost
            if (AppBackgroundState.onActivityStarted()) {
                trafficMonitor?.reportBatteryCost()
            }
        }
        override fun onActivityResumed(activity: Activity) {
            topActivity = WeakReference(activity)
            // with the monitor's panel on, its floating window shows over the app's screens
            if (config?.isEnableApmUi() == true) {
                (floatWindow ?: PerfFloatWindow(activity.applicationContext).also { floatWindow = it }).tryShow()
            }
        }
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {
            // to the background: the traffic monitor opens a new window to count its cost
            if (AppBackgroundState.onActivityStopped()) {
                trafficMonitor?.reset()
            }
        }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            if (topActivity?.get() === activity) {
                topActivity = null
            }
        }
    }

    /** Takes the config and the application to watch; nothing changes until commit. */
    fun configure(config: ApmConfig, app: Application): Committer = Committer(config, app)

    class Committer internal constructor(private val config: ApmConfig, private val app: Application) {
        fun commit() {
            if (application !== app) {
                application?.unregisterActivityLifecycleCallbacks(activityTracker)
                app.registerActivityLifecycleCallbacks(activityTracker)
                application = app
                AppBackgroundState.reset()
            }
            AppContext.config = config
        }
    }

    fun getConfig(): ApmConfig? = config

    fun isMonitoring(): Boolean = monitoring

    fun setMonitoring(monitoring: Boolean) {
        this.monitoring = monitoring
    }

    fun getTopActivity(): Activity? = topActivity?.get()

    /** Where the disk's share links start. */
    fun getShareUrlPrefix(): String = com.tencent.weworklocal.foundation.logic.QyDiskService.GetShareUrlPrefix()

    fun getApplication(): Application? = application

    fun currentActivity(): Activity? = getTopActivity()

    // ---- the monitors that ApmStarter configures and starts

    /** Hears the monitor's own log lines. */
    interface LogListener {
        fun onLog(log: String)
    }

    /** A listener of the monitor's findings as they happen. */
    interface LogCallback

    /** Told of each main-thread block: the activity on top, the block's length (ms), the frame rate it left and the frames it skipped. */
    interface BlockListener : LogCallback {
        fun onBlockHappen(activityName: String, blockTime: Long, fps: Int, skipFrame: Int)
    }

    /** A listener of the activities the monitor watches. */
    interface ExtraListener

    interface ActivityListener : ExtraListener

    /** Gets each sampled window's figures as JSON {"min": {..}, "average": {..}, "max": {..}}; type 0 memory, 1 threads, 2 cpu, 4 fds. */
    interface PerformanceListener {
        fun onPerformanceInfo(infoJson: String, type: Int)
    }

    /** Told when the process ran out of Java heap, with its memory figures at that moment. */
    interface MemoryInfoListener {
        fun onProcessMemoryInfo(processMemoryInfo: ProcessMemoryInfo)
    }

    /** Gets each issue the monitors find. */
    interface IssueListener {
        fun onIssue(issue: ReportIssue)
    }

    private var logListener: LogListener? = null
    private val logCallbacks = CopyOnWriteArrayList<LogCallback>()
    private val extraListeners = CopyOnWriteArrayList<ExtraListener>()
    private var performanceListener: PerformanceListener? = null
    private var memoryInfoListener: MemoryInfoListener? = null
    private var issueReportListener: IssueListener? = null
    private val issueListeners = ConcurrentHashMap<String, IssueListener>()
    private var started = false

    /** Watches the main looper for blocks. */
    val blockMonitor = LooperBlockMonitor()
    private val sampler = PerformanceSampler()

    fun setLogListener(listener: LogListener) {
        logListener = listener
    }

    fun log(text: String) {
        logListener?.onLog(text)
    }

    /** Writes to the monitor's log. */
    object Logger {
        fun log(text: String) = AppContext.log(text)
    }

    fun getLogger(): Logger = Logger

    /** Hands a performance report's issue on as every other issue. */
    object Reporter {
        fun report(report: PerformanceReport) {
            report.getReportIssue()?.let { reportIssue(it) }
        }
    }

    fun getReporter(): Reporter = Reporter

    fun addLogCallback(callback: LogCallback) {
        logCallbacks.add(callback)
        if (callback is BlockListener) {
            blockMonitor.addBlockListener(callback)
        }
    }

    fun addExtraListener(listener: ExtraListener) {
        extraListeners.add(listener)
    }

    fun setPerformanceListener(listener: PerformanceListener) {
        performanceListener = listener
    }

    fun getPerformanceListener(): PerformanceListener? = performanceListener

    fun setMemoryInfoListener(listener: MemoryInfoListener) {
        memoryInfoListener = listener
    }

    fun setIssueReportListener(listener: IssueListener) {
        issueReportListener = listener
    }

    fun registerListenerC(listener: IssueListener) {
        issueListeners["C"] = listener
    }

    fun registerListenerD(listener: IssueListener) {
        issueListeners["D"] = listener
    }

    fun registerListenerE(listener: IssueListener) {
        issueListeners["E"] = listener
    }

    fun registerListenerH(listener: IssueListener) {
        issueListeners["H"] = listener
    }

    /** Hands an issue to the report listener and to every registered issue listener. */
    fun reportIssue(issue: ReportIssue) {
        log("issue ${issue.type}: ${issue.content}")
        issueReportListener?.onIssue(issue)
        for (listener in issueListeners.values) {
            listener.onIssue(issue)
        }
    }

    /** Replaces the config of a set-up monitor; running monitors take the new one at once. */
    @Synchronized
    fun updateConfig(config: ApmConfig) {
        this.config = config
        if (started) {
            startMonitors(config)
        }
    }

    /** Starts the monitors the config turns on; nothing starts without a config. */
    @Synchronized
    fun start() {
        val config = config ?: return
        started = true
        startMonitors(config)
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        if (previous !is OomHandler) {
            Thread.setDefaultUncaughtExceptionHandler(OomHandler(previous))
        }
    }

    private fun startMonitors(config: ApmConfig) {
        if (config.getBoolean("enableBlockDetect")) {
            blockMonitor.start(config.getLong("looperBlockDetectTime", 700L))
        } else {
            blockMonitor.stop()
        }
        sampler.start(config)
        startBatteryMonitor(config)
    }

    fun isStarted(): Boolean = started

    private class OomHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(t: Thread, e: Throwable) {
            if (e is OutOfMemoryError) {
                try {
                    memoryInfoListener?.onProcessMemoryInfo(ProcessMemoryInfo.snapshot(true))
                } catch (ignored: Throwable) {
                }
            }
            previous?.uncaughtException(t, e)
        }
    }

    /** Hears the battery broadcasts while the config turns the battery monitor on. */
    val batteryMonitor = BatteryMonitor()

    /** Samples the traffic and CPU once the battery monitor is on, and reports a costly background stay. */
    @Volatile
    var trafficMonitor: ApmTrafficMonitor? = null
        private set

    /** The battery's level in percent at its last broadcast, -1 before one came. */
    @Volatile
    var batteryLevel = -1
        private set

    @Volatile
    var batteryCharging = false
        private set

    private fun startBatteryMonitor(config: ApmConfig) {
        if (config.showExtra()) {
            batteryMonitor.registerReceiver()
            val listener = object : BatteryListener {
                override fun onBatteryChanged(level: Int, charging: Boolean) {
                    batteryLevel = level
                    batteryCharging = charging
                    log("battery $level%, charging $charging")
                }
            }
            batteryMonitor.setListener(listener)
            if (trafficMonitor == null) {
                trafficMonitor = ApmTrafficMonitor().also {
                    it.setListener(listener)
                    it.start()
                }
            }
        } else {
            batteryMonitor.release()
        }
    }

    /** The online documents' server: its scheme and host (settings "doc.office.protocol", "doc.office.domain"). */
    fun getOfficeScheme(): String = stubs.engine.EngineStore.get().getSetting("doc.office.protocol", "https")

    fun getOfficeDomain(): String = stubs.engine.EngineStore.get().getSetting("doc.office.domain", "")

    fun getProtocol(): String = getOfficeScheme()

    fun getDomain(): String = getOfficeDomain()

    fun getTencentOfficeDomain(): String = getOfficeDomain()

    fun getTencentOfficeProtocol(): String = getOfficeScheme()

    /** The documents' template page (path: setting "doc.office.templatePath"). */
    fun getTencentOfficeTemplateUrl(): String = getOfficeScheme() + "://" + getOfficeDomain() +
        stubs.engine.EngineStore.get().getSetting("doc.office.templatePath", "/templates")

    /** The member's current sign-in to the documents' server, as its cookie header ("" when nobody is signed in). */
    fun getCurrentToken(): String = SessionManager.getCookies().entries.joinToString("; ") { "${it.key}=${it.value}" }
}

/** The config the monitors run with; they run only once one is set. */
val AppContext.config: ApmConfig
    get() = getConfig()!!

val AppContext.logger: AppContext.Logger?
    get() = getLogger()

/** The application the monitor watches (null before it is configured). */
val AppContext.application: Application?
    get() = getApplication()
