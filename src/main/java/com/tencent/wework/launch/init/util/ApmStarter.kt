/*
 * Configures and starts the APM library behind AppContext, and attaches its listeners. initApm or
 * initWithBlockTime build an ApmConfig and commit it, and start() calls AppContext.start() only if
 * AppContext already holds a config. reconfigure or configureFromCorpInfo later replace the
 * settings through updateConfig, the latter from corp-info integers and local switches.
 * ApmPerformanceListener turns each performance JSON into one metric report per aggregation and
 * item. ApmOomListener sends a memory report guarded by the shared enabled flag and counts OOMs in
 * preferences. zipReport writes an ApmReport to a timestamped JSON file in the apm log folder and
 * zips it.
 */
package com.tencent.wework.launch.init.util

import android.app.Application

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.protobuf.nano.MessageNano
import com.tencent.matrix.resource.config.ResourceConfig
import com.tencent.wework.apm.model.ReportIssue
import com.tencent.wework.apm.sample.memory.ProcessMemoryInfo
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.web.IJsonData
import com.tencent.wework.launch.api.PerformanceMonitor
import com.tencent.weworklocal.launch.LaunchApiImpl

import java.io.File
import java.io.FileWriter

import kotlin.jvm.JvmStatic

import unnamed.AccountManager3
import unnamed.ApmConfig
import unnamed.AppContext
import unnamed.AppSwitches
import unnamed.ConfigManager2
import unnamed.DataReporter
import unnamed.LogFileUtil
import unnamed.MeetingSettings
import unnamed.MetricItemReport
import unnamed.MmkvStore
import unnamed.ThreadUtil
import unnamed.WwLog
import unnamed.ZipUtil

object ApmStarter {

    @JvmStatic
    fun initApm(context: Application) {
        WwLog.logDebug("ApmStarter", "wework apm config")
        // Full startup config: most monitors are on, the memory leak monitor is off, and optional
        // features are gated by build switches or MMKV flags.
        val config = ApmConfig.Builder().apply {
            setEnableCpuMonitor(true)
            setEnableBlockDetect(true)
            setEnableMemoryLeakMonitor(false)
            setEnableMemoryMonitor(true)
            // Looper log printing is on only in covtest or debug builds.
            setEnableLooperLogPrint(AppSwitches.covtest || AppSwitches.isDebugBuild())
            setEnableStackMonitor(true)
            setEnableFullLooperReport(true)
            setLooperBlockDetectTime(700L)
            setEnableBatteryMonitor(true)
            setEnableBatteryStatusMonitor(true)
            setEnableBatteryStatusMonitorDebuggable(false)
            setEnableThreadMonitor(true)
            setEnableFdMonitor(true)
            // Both trace switches come from MmkvStore and stay off when their keys were never
            // written.
            setEnableBitmapThreadTrace(MmkvStore.getBoolean("apm_bitmap_thread_track_debug_switch", false))
            setEnableFdMonitorTrace(MmkvStore.getBoolean("apm_fopen_track_debug_switch", false))
            setEnableRecordCountDebugActivity(!AppSwitches.isProductionBuild())
            setActivityOnResurrectionLeakTimeout(300000L)
            // Uses manual dumping when the memory-leak switch is on; otherwise dumps use
            // LAZY_FORK_ANALYZE.
            setResultFileMode(if (AppSwitches.isMemoryLeakManualDump.isEnabled()) ResourceConfig.DumpMode.MANUAL_DUMP else ResourceConfig.DumpMode.LAZY_FORK_ANALYZE)
            setEnableBitmapBlockCheck(true)
            setAppCorpId(WwUtil.getAppVersion())
            // The APM UI needs the UI switch or a debug build, and it is suppressed whenever
            // getHideDebugFloat() is true.
            setEnableApmUi((AppSwitches.enableWeworkApmUi.isEnabled() || AppSwitches.isDebugBuild()) && AppSwitches.getHideDebugFloat().not())
        }.build()
        AppContext.configure(config, context).commit()
        // Forwards each library log line to WwLog under the ApmLog tag.
        AppContext.setLogListener(object : AppContext.LogListener {
            override fun onLog(log: String) {
                WwLog.logDebug("ApmLog", "$log")
            }

        })
    }

    @JvmStatic
    fun start() {
        // Without a config in AppContext this does nothing; initApm and initWithBlockTime are the
        // methods here that commit one.
        if (AppContext.getConfig() != null) {
            WwLog.logDebug("ApmStarter", "wework apm start")
            AppContext.start()
        }
    }

    /**
     * Minimal alternative to initApm: it enables block detection with the caller's threshold, plus
     * battery and sample monitoring, with stack capture off. Logs go to an ApmLogListener instead
     * of the inline listener.
     */
    fun initWithBlockTime(context: Application, blockTime: Int) {
        WwLog.logDebug("ApmStarter", "wework apm config")
        val apmConfig = ApmConfig.Builder().apply {
            setEnableBlockDetect(true)
            setEnableStackMonitor(false)
            setLooperBlockDetectTime(blockTime.toLong())
            setEnableBatteryMonitor(true)
            setActivityOnResurrectionLeakTimeout(300000L)
            setEnableSampleMonitor(true)
        }.build()
        AppContext.configure(apmConfig, context).commit()
        AppContext.setLogListener(ApmLogListener())
    }

    fun registerPerformanceListener() {
        AppContext.setPerformanceListener(ApmPerformanceListener())
    }

    fun addLogListener(logListener: AppContext.LogCallback) {
        AppContext.addLogCallback(logListener)
    }

    fun setIssueReportListener() {
        AppContext.setIssueReportListener(ApmIssueReportListener())
    }

    fun registerListenerC() {
        val listener = ApmListenerC()
        AppContext.registerListenerC(listener)
    }

    fun registerListenerD() {
        val listener = ApmListenerD()
        AppContext.registerListenerD(listener)
    }

    fun registerListenerE() {
        val listener = ApmListenerE()
        AppContext.registerListenerE(listener)
    }

    fun registerListenerF() {
        // Installs ApmOomListener as the memory info listener, which enables the OOM report path.
        val listener = ApmOomListener()
        AppContext.setMemoryInfoListener(listener)
    }

    fun addListenerI(listener: AppContext.ExtraListener) {
        AppContext.addExtraListener(listener)
    }

    fun registerListenerH() {
        val listener = ApmListenerH()
        AppContext.registerListenerH(listener)
    }

    /**
     * Rebuilds the initApm settings and applies them with updateConfig. It also sets a check
     * interval of 250, debug reporting for covtest or debug builds, and the current account vid as
     * user id.
     */
    fun reconfigure() {
        val apmConfig = ApmConfig.Builder().apply {
            setEnableCpuMonitor(true)
            setEnableBlockDetect(true)
            setEnableMemoryLeakMonitor(false)
            setEnableMemoryMonitor(true)
            // shouldSample() returns true, so this matches initApm's looper-log rule.
            setEnableLooperLogPrint((AppSwitches.covtest || AppSwitches.isDebugBuild()) && shouldSample())
            setEnableStackMonitor(true)
            setEnableFullLooperReport(true)
            setLooperBlockDetectTime(700L)
            setEnableBatteryMonitor(true)
            setEnableBatteryStatusMonitor(true)
            setEnableBatteryStatusMonitorDebuggable(false)
            setEnableThreadMonitor(true)
            setEnableFdMonitor(true)
            setEnableRecordCountDebugActivity(!AppSwitches.isProductionBuild())
            setEnableBitmapBlockCheck(true)
            setActivityOnResurrectionLeakTimeout(300000L)
            setCheckInterval(250)
            setEnableDebugReport(AppSwitches.covtest || AppSwitches.isDebugBuild())
            setResultFileMode(if (AppSwitches.isMemoryLeakManualDump.isEnabled()) ResourceConfig.DumpMode.MANUAL_DUMP else ResourceConfig.DumpMode.LAZY_FORK_ANALYZE)
            // Read when this method runs, so the config carries whichever vid AccountManager3
            // reports at that moment.
            setUserId(
                AccountManager3.getInstance().getCurrentVid()
            )
            setAppCorpId(WwUtil.getAppVersion())
            setEnableBitmapThreadTrace(MmkvStore.getBoolean("apm_bitmap_thread_track_debug_switch", false))
            setEnableFdMonitorTrace(MmkvStore.getBoolean("apm_fopen_track_debug_switch", false))
            setEnableApmUi((AppSwitches.enableWeworkApmUi.isEnabled() || AppSwitches.isDebugBuild()) && AppSwitches.getHideDebugFloat().not())
        }.build()
        AppContext.updateConfig(apmConfig)
    }

    fun shouldSample(): Boolean {
        return true;
    }

    fun configureFromCorpInfo(context: Application) {
        // Non-positive corp values fall back to 500: 0 or -1 gives 500, while 800 stays 800.
        // blockTime is therefore always positive, which keeps block detection on below.
        val blockTime = ConfigManager2.getInstance().getCorpInfoIntValue("frame_rate_report_cost_android").let {
            if (it > 0) it else 500
        }
        WwLog.logDebug("ApmStarter", "config block time $blockTime")
        // A positive value turns the battery monitor off; zero or a negative value keeps it on.
        val disableBatteryMonitor = ConfigManager2.getInstance().getCorpInfoIntValue("disable_battery_monitor_android")
        WwLog.logDebug("ApmStarter", "disableBatteryMonitor $disableBatteryMonitor")
        val openStackCollect = ConfigManager2.getInstance().getCorpInfoIntValue("open_block_stack_collect_android")
        // Either a positive corp value or the local enableWeworkApmStackMonitor switch turns stack
        // collection on. The result is also stored in AppSwitches.toggle145.
        val enableStackCollect = if (openStackCollect > 0 || AppSwitches.enableWeworkApmStackMonitor.isEnabled()) {
            true
        } else {
            false
        }
        AppSwitches.toggle145 = enableStackCollect
        WwLog.logDebug("ApmStarter", "openBlockStackCollect $openStackCollect, $enableStackCollect")
        val openThreadMonitor = ConfigManager2.getInstance().getCorpInfoIntValue("open_thread_monitor_android")
        WwLog.logDebug("ApmStarter", "openThreadMonitor $openThreadMonitor")
        val openMemoryMonitor = ConfigManager2.getInstance().getCorpInfoIntValue("open_memory_monitor_android")
        WwLog.logDebug("ApmStarter", "openMemoryMonitor $openMemoryMonitor")
        val openCpuMonitor = ConfigManager2.getInstance().getCorpInfoIntValue("open_cpu_monitor_android")
        WwLog.logDebug("ApmStarter", "openCpuMonitor $openCpuMonitor")
        val openFdMonitor = ConfigManager2.getInstance().getCorpInfoIntValue("open_fd_monitor_android")
        WwLog.logDebug("ApmStarter", "openFdMonitor $openFdMonitor")

        WwLog.logDebug("ApmStarter", "ENABLE_WEWORK_APM_MONITOR ${AppSwitches.enableWeworkApmStackMonitor.isEnabled()}")

        // The thread, memory, CPU and fd flags follow the same rule as stack collection: a
        // positive corp value or the local switch, which ApmOomListener turns on after repeated
        // OOMs.
        val apmConfig = ApmConfig.Builder().apply {
            setEnableBlockDetect(blockTime > 0)
            setEnableStackMonitor(openStackCollect > 0 || AppSwitches.enableWeworkApmStackMonitor.isEnabled())
            setLooperBlockDetectTime(blockTime.toLong())
            setEnableBatteryMonitor(disableBatteryMonitor <= 0)
            setActivityOnResurrectionLeakTimeout(300000L)
            setEnableThreadMonitor(openThreadMonitor > 0 || AppSwitches.enableWeworkApmStackMonitor.isEnabled())
            setEnableMemoryMonitor(openMemoryMonitor > 0 || AppSwitches.enableWeworkApmStackMonitor.isEnabled())
            setEnableCpuMonitor(openCpuMonitor > 0 || AppSwitches.enableWeworkApmStackMonitor.isEnabled())
            setEnableFdMonitor(openFdMonitor > 0 || AppSwitches.enableWeworkApmStackMonitor.isEnabled())
            setCheckInterval(350)
            setCheckRepeat(7200)
            setSampleMonitorInterval(30000L)
            setCpuIntervalMillis(30000L)
            setEnableSampleMonitor(true)
        }.build()
        AppContext.updateConfig(apmConfig)
    }


    /**
     * Reads jsonObject[aggregation][itemName] as a double. For example, {"max":{"cpuRate":12.5}}
     * with "max" and "cpuRate" gives 12.5. The value is reported with the three names as byte
     * arrays. A missing key throws, and the caller's try catches it.
     */
    private fun reportMetric(jsonObject: JsonObject, dataType: String, aggregation: String, itemName: String) {
        val metricItemReport = MetricItemReport()
        val value = jsonObject.getAsJsonObject(aggregation).get(itemName).asDouble
        metricItemReport.value = value
        metricItemReport.dataType = dataType.toByteArray()
        metricItemReport.aggregation = aggregation.toByteArray()
        metricItemReport.itemName = itemName.toByteArray()
        DataReporter.report(
            80002713, MessageNano.toByteArray(metricItemReport)
        )
    }

    /**
     * Serialised by Gson in zipReport. Gson skips null fields by default, so unset values are
     * absent from the JSON.
     */
    data class ApmReport(
        val reportIssue: ReportIssue?,
        var vid: String?,
        var version: String?,
        var manufaturer: String?,
        var corpId: String?,
        var bundleId: String?,
        var buildNo: String?
    ) : IJsonData

    class ApmOomListener : AppContext.MemoryInfoListener {
        override fun onProcessMemoryInfo(processMemoryInfo: ProcessMemoryInfo) {
            // Skips all work after the first successful report.
            if (enabled) {
                return
            }
            val customInfo = PerformanceMonitor.CustomDebugInfo()
            try {
                // The Java heap string is parsed leniently: "12.7" becomes 12 and a non-numeric
                // value becomes 0. The native heap uses toFloat(), which throws on bad input; the
                // catch then leaves value2 unset while value1 is already filled.
                customInfo.value1 = processMemoryInfo.getJavaHeap().toFloatOrNull()?.toLong() ?: 0
                customInfo.value2 =  processMemoryInfo.getNativeHeap().toFloat().toLong()
            } catch (e: Exception) {
            }
            try {
                val extraInfo = JsonObject().apply {
                    addProperty("hasHprof", processMemoryInfo.getHasDumpOOMHeap())
                    addProperty("hprofSize", processMemoryInfo.getHprofSize())
                }
                // message1 joins PSS info, system status and Java OOM status as JSON, one per
                // line, followed by the hprof flag and size.
                customInfo.message1 = Gson().toJson(processMemoryInfo.getPssMemInfo()) + "\n" +
                        Gson().toJson(processMemoryInfo.getSystemStatus()) + "\n" +
                        Gson().toJson(processMemoryInfo.getJavaOOMStatus()) + "\n" + "$extraInfo"
                LaunchApiImpl.doReportDebugDataForce(customInfo)
                // Set only after the forced report returns, so if building or reporting throws,
                // the next callback tries again.
                enabled = true
                // The count is read before the increment, so the local switch turns on when three
                // OOMs were already stored, which is the fourth OOM: stored 3, writes 4, enables.
                // configureFromCorpInfo then forces the stack, thread, memory, CPU and fd monitors
                // on.
                val oomTimes = MeetingSettings.getInstance().getPreferences().getInt("oom_happened_times_key", 0)
                MeetingSettings.getInstance().getPreferences().putInt("oom_happened_times_key", oomTimes + 1)
                WwLog.logDebug("ApmStarter", "oom happened, oomTimes $oomTimes")
                if (oomTimes >= 3) {
                    WwLog.logDebug("ApmStarter", "enable local apm switch")
                    AppSwitches.enableWeworkApmStackMonitor.setEnabled(true)
                }
            } catch (e: Exception) {
            }
        }
    }

    class ApmPerformanceListener : AppContext.PerformanceListener {
        companion object {
            /**
             * Type 0 sends 15 memory reports (3 aggregations × 5 items). Types 1, 2 and 4 send 3
             * reports each, for thread count, CPU rate and fd count. Any other type sends none.
             */
            fun reportPerformanceInfo(type: Int, jsonObject: String) {
                WwLog.logDebug("ApmLog", "onPerformanceInfoReport, type:$type")
                val customInfo = PerformanceMonitor.CustomDebugInfo()
                // Parsing sits outside the try, so malformed JSON propagates to the caller. Inside
                // the try, the first missing key stops the remaining reports of this call.
                val item = JsonParser.parseString(jsonObject).asJsonObject
                val keys = listOf("min", "average", "max")
                try {
                    when (type) {
                        0 -> {
                            customInfo.debugType = 12
                            val items =
                                listOf("javaPss", "nativePss", "javaHeap", "nativeHeap", "totalPss")
                            for (key in keys) {
                                for (i in items) {
                                    reportMetric(item, "memory", key, i)
                                }
                            }
                        }

                        2 -> {
                            for (key in keys) {
                                reportMetric(item, "cpu", key, "cpuRate")
                            }
                        }

                        4 -> {
                            for (key in keys) {
                                reportMetric(item, "fd", key, "fdCount")
                            }
                        }

                        1 -> {
                            customInfo.debugType = 14
                            for (key in keys) {
                                reportMetric(item, "thread", key, "threadCount")
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

        }

        override fun onPerformanceInfo(infoJson: String, type: Int) {
            // Reporting is handed to ThreadUtil.post rather than run inside the library's
            // callback.
            ThreadUtil.post({
                reportPerformanceInfo(type, infoJson)
            })
        }
    }

    internal suspend fun zipReport(apmReport: ApmReport): String {
        // An empty return means an exception occurred before the zip path was assigned.
        var path = ""
        try {
            WwLog.logDebug("ApmStart", "generateLogAndReport")
            val reportString = Gson().toJson(apmReport)
            val logFolder = LogFileUtil.getLogDir(WwUtil.APPLICATION_CONTEXT, "apm")
            // mkdir creates only the last folder level, so the parent log directory must already
            // exist.
            if (!logFolder.exists()) {
                logFolder.mkdir()
            }
            // The name is apm_report_ plus the formatted current time, giving one file per call
            // unless two calls share the same formatted time.
            val jsonPath = logFolder.absolutePath + File.separator + "apm_report_${
                LogFileUtil.formatTime(System.currentTimeMillis())
            }" + ".json"
            WwLog.logDebug("ApmStart", "generateLogAndReport, save path $jsonPath")
            val fileWriter = FileWriter(jsonPath)
            // use closes the writer even if serialisation throws, and the exception still reaches
            // the outer catch.
            fileWriter.use {
                Gson().toJson(apmReport, fileWriter)
                fileWriter.flush()
            }
            if (jsonPath.isNotEmpty()) {
                // The zip is written beside the JSON file, with the same name and a .zip
                // extension.
                val zipFilePath = jsonPath.replace(".json", ".zip")
                ZipUtil.zip(jsonPath, zipFilePath)
                path = zipFilePath
            }
        } catch (e: Exception) {
        }
        return path
    }

    // Set once an OOM report has been sent, so later memory callbacks are skipped.
    var enabled = false

    /**
     * Returns this same singleton object.
     */
    val instance: ApmStarter
        get() = this

    /** Logs each main-thread block at debug level, with the activity on top. */
    fun registerDebugListener() {
        AppContext.addLogCallback(object : AppContext.BlockListener {
            override fun onBlockHappen(activityName: String, blockTime: Long, fps: Int, skipFrame: Int) {
                WwLog.logDebug("ApmDebug", "block $activityName $blockTime ms, fps $fps, skipped $skipFrame")
            }
        })
    }
}
