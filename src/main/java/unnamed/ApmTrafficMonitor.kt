/*
 * Tracks network traffic and CPU use over fixed intervals and turns the totals into a battery-cost
 * report. start() takes a baseline TrafficStats snapshot and submits a task that calls
 * recordTrafficDelta() and reschedules itself. Each run passes the change since the baseline to
 * the listener, adds it to a running total and moves the baseline forward. reset() opens a new
 * window. reportBatteryCost() combines the total with thread jiffies and method traces into a log
 * and, after an hour in the background, a performance report.
 */
package unnamed

import android.content.pm.PackageManager
import android.net.TrafficStats
import android.os.Build
import com.tencent.wework.apm.model.PerformanceReport
import com.tencent.wework.apm.model.ReportIssue
import com.tencent.wework.apm.utils.ThreadPoolManager
import kotlin.jvm.Synchronized
import kotlin.jvm.Volatile
import kotlin.math.max

class ApmTrafficMonitor {

    /**
     * lateinit, so start() must assign it before the periodic task first runs.
     */
    private lateinit var startTrafficData: TrafficSnapshot
    private var listener: BatteryListener? = null
    private var cpuTask: CpuSampler? = null

    /**
     * Sum of all deltas since start() or the last reset().
     */
    @Volatile
    private var deltaTrafficData: TrafficDelta? = null

    fun setListener(listener: BatteryListener) {
        this.listener = listener
    }

    /**
     * Synchronized with reset() so a delta is not computed against a baseline that is being
     * replaced. Example: uidRx of 100.0 KB at the baseline and 150.5 KB now gives a delta of 50.5
     * KB.
     */
    @Synchronized
    private fun recordTrafficDelta() {
        val trafficData = snapshotTraffic()
        val delta: TrafficDelta = TrafficDelta()
        delta.setTotalRx(trafficData.getTotalRx() - startTrafficData.getTotalRx())
        delta.setTotalTx(trafficData.getTotalTx() - startTrafficData.getTotalTx())
        delta.setUidRx(trafficData.getUidRx() - startTrafficData.getUidRx())
        delta.setUidTx(trafficData.getUidTx() - startTrafficData.getUidTx())
        delta.setUidRxPackets(trafficData.getUidRxPackets() - startTrafficData.getUidRxPackets())
        delta.setUidTxPackets(trafficData.getUidTxPackets() - startTrafficData.getUidTxPackets())

        AppContext.getLogger()?.log("app background = ${AppBackgroundState.isBackground()}, $delta")
        if (isTrafficSupported()) {
            AppContext.getLogger()?.log("app background = ${AppBackgroundState.isBackground()}, ${cpuTask?.getCurrentInfo()}")
            cpuTask?.sample()
        }

        listener?.onTrafficDelta(delta)
        // Moving the baseline makes each delta cover one interval; without it, later deltas would
        // count earlier traffic again in the total.
        startTrafficData = trafficData

        deltaTrafficData?.run {
            setUidTx(getUidTx() + delta.getUidTx())
            setUidRx(getUidRx() + delta.getUidRx())
            setTotalTx(getTotalTx() + delta.getTotalTx())
            setTotalRx(getTotalRx() + delta.getTotalRx())
            setUidRxPackets(getUidRxPackets() + delta.getUidRxPackets())
            setUidTxPackets(getUidTxPackets() + delta.getUidTxPackets())
        }
    }

    /**
     * Byte counters become KB as floats, while packet counts stay whole. If no uid is found, uid 0
     * is queried instead.
     */
    private fun snapshotTraffic() = TrafficSnapshot().apply {
        setTotalRx(TrafficStats.getTotalRxBytes() / 1024.0f)
        setTotalTx(TrafficStats.getTotalTxBytes() / 1024.0f)
        setUidRx(TrafficStats.getUidRxBytes(getUidSafely() ?: 0) / 1024.0f)
        setUidTx(TrafficStats.getUidTxBytes(getUidSafely() ?: 0) / 1024.0f)
        setUidRxPackets(TrafficStats.getUidRxPackets(getUidSafely() ?: 0).toLong())
        setUidTxPackets(TrafficStats.getUidTxPackets(getUidSafely() ?: 0).toLong())
    }

    fun start() {
        startTrafficData = snapshotTraffic()
        deltaTrafficData = TrafficDelta()
        if (isTrafficSupported()) {
            cpuTask = CpuSampler().also { it.start() }
        }

        ThreadPoolManager.getInstance().execute("APM_TASK", periodicTask)
    }

    /**
     * Returns null when the application or its package manager is unavailable, and -1 when the
     * package is not found.
     */
    private fun getUidSafely(): Int? {
        return try {
            val info = AppContext.getApplication()?.packageManager?.getApplicationInfo(AppContext.getApplication()?.packageName
                    ?: "", PackageManager.GET_META_DATA)
            info?.uid
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }
    }

    private var running = true

    /**
     * Reschedules itself after each run while running is true, using the configured task interval.
     */
    private val periodicTask = object : Runnable {
        override fun run() {
            recordTrafficDelta()
            if (running) {
                ThreadPoolManager.getInstance().executeDelayed(this, AppContext.config.getTaskInterval())
            }
        }
    }


    /**
     * Clears the total, thread jiffies, method traces and battery costs and restarts the baseline,
     * so the next report covers only time after this call.
     */
    @Synchronized
    fun reset() {
        startTrafficData = snapshotTraffic()
        AppContext.getLogger()?.log("clear deltaTrafficData，${deltaTrafficData?.toString()}")
        deltaTrafficData?.reset()
        ThreadJiffiesSampler.reset()
        MethodTraceManager.flushTraces(true)
        MethodTraceManager.clearMaps()
        MethodTraceManager.scheduleWrite()
        BatteryCostCollector.reset()
        if (isTrafficSupported()) {
            cpuTask?.reset()
        }

    }


    fun reportBatteryCost() {
        // Any Exception thrown in the body ends the method without a report and without
        // rethrowing.
        try {
            val cpuJiffiesInfo = ThreadJiffiesSampler.getCpuJiffies()
            val threadInfo = StringBuilder()
            cpuJiffiesInfo.second.take(5).forEach { threadInfo.append("${it.toString()}\n") }
            val backgroundTime = (System.currentTimeMillis() - AppBackgroundState.getBackgroundStartTime()) / 1000L
            // Jiffies per background minute; max keeps the divisor at least 1. Example: 7200 s is
            // 120 minutes, so 48000 jiffies give 400.
            val cpuTime = (cpuJiffiesInfo.first) / max(1L, (backgroundTime / 60))
            val log = StringBuilder("last background battery cost info: backgroundTime: ${backgroundTime / 60} min\n ${deltaTrafficData?.toString()}\nCPU jiffies: ${cpuJiffiesInfo.first}\n----Thread jiffies----\n$threadInfo")
            if (isTrafficSupported()) {
                cpuTask?.collect()
                log.append(cpuTask?.getReport())
            }
            BatteryCostCollector.setCostLog(log.toString())
            BatteryCostCollector.setTraceSummary(MethodTraceManager.getTraceSummary())
            AppContext.getLogger()?.log(BatteryCostCollector.toString())
            //如果后台的时间不少于1小时
            if (backgroundTime / 60 >= 60) {
                val performanceReport = PerformanceReport()
                val reportIssue = ReportIssue()
                reportIssue.setBatteryCostInfo(" ")
                reportIssue.setStackTrace(BatteryCostCollector.toString())
                reportIssue.setIssueType(ReportIssue.IssueType.BATTERY.getValue())
                performanceReport.setReportIssue(reportIssue)

                // Above 500 the level is 1. Otherwise level 1 needs more than two CGI calls per
                // minute or under 1.8 minutes per awake. Example: 120 minutes with 300 CGI calls
                // is 2.5 per minute, giving level 1 and key "more cgi".
                if (cpuTime <= 500) {
                    //电量消耗指标
                    if (BatteryCostCollector.getCgiCount() / (backgroundTime / 60.0f) > 2 || (backgroundTime / 60.0f) / BatteryCostCollector.getAwakeCount() < 1.8) {
                        performanceReport.setReportLevel(1)
                    } else {
                        performanceReport.setReportLevel(2)
                    }
                } else {
                    //CPU消耗指标
                    performanceReport.setReportLevel(1)
                }
                if (cpuTime > 500) {
                    // The key is the name of the first jiffies entry, or empty if there is none.
                    val key = if (cpuJiffiesInfo.second.isNotEmpty()) cpuJiffiesInfo.second[0].name else ""
                    reportIssue.setBatteryCostKey(key)
                } else {
                    if (BatteryCostCollector.getCgiCount() / (backgroundTime / 60.0f) > 2) {
                        reportIssue.setBatteryCostKey("more cgi")
                    } else if ((backgroundTime / 60.0f) / BatteryCostCollector.getAwakeCount() < 1.8) {
                        reportIssue.setBatteryCostKey("more awake")
                    }
                }


                if (!AppContext.config.isReportDisabled()) {
                    AppContext.getLogger()?.log("on performance report: ${reportIssue.getIssueType()}, level: ${performanceReport.getReportLevel()}")
                    AppContext.getReporter()?.report(performanceReport)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * CpuSampler is only used when CPU and thread sampling are both enabled and the device runs
     * API 24 (Android N) or newer.
     */
    private fun isTrafficSupported(): Boolean {
        return AppContext.config.isCpuSampleEnabled()
                && AppContext.config.isThreadSampleEnabled()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }
}
