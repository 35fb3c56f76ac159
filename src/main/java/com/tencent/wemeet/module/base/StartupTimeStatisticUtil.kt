/*
 * Measures app startup: the first scene to finish sets one end time, and its cost from
 * appAttachTime is reported once, along with process-to-attach time, extra params and library load
 * times. Named stages are timed through beginSceneTrace and endSceneTrace. When the common library
 * is loaded they go to native begin/end calls, otherwise to Android Trace sections. Their
 * wall-clock times are cached and flushed to native code when a home or guest scene is reached.
 * All state lives in this object, so appAttachTime must be set before uploadStartupTime or the
 * upload is cancelled.
 */
package com.tencent.wemeet.module.base

import android.os.SystemClock
import android.os.Trace

import com.tencent.wemeet.sdk.WemeetSession
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.libraryloader.ReLinkerLibraryLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import unnamed.StatefulViewModelSource

object StartupTimeStatisticUtil {
    /**
     * Merged into the startup stat unless the recorded scene is the permission dialog.
     */
    val extraParams = ConcurrentHashMap<String, String>()
    /**
     * Written only by tryMarkSceneEnd, together with sceneEndTime, and never cleared, so the first
     * scene marked wins.
     */
    private var sceneType: StartSceneType? = null
    private var sceneEndTime: Long? = null
    /**
     * Start point of the cost: sceneEndTime minus this value, so both must come from the same
     * clock (uploadStartupTime defaults to SystemClock.elapsedRealtime).
     */
    var appAttachTime: Long? = null
    /**
     * Queried at most once per process and then reused.
     */
    private var processCreateTime: Long? = null
    var startAppWay: StartAppWay = StartAppWay.CLICK_ICON
    /**
     * Set after the first accepted upload; it then blocks further uploads and new stage traces.
     */
    private var sceneReported: Boolean = false
    private val reportEvents = mutableMapOf<String, ReportEvent>()
    private var atraceEnabled = true
    /**
     * Tags whose stage was opened as an Android Trace section, so the end side knows to close a
     * section instead of calling native end.
     */
    private val traceSectionTags = ConcurrentHashMap.newKeySet<String>()
    /**
     * Equality and hash use only name and code, so timings never affect comparisons.
     */
    class ReportEvent(val name: String, val code: Int) {
        var beginTime = 0L
        var endTime = 0L
        var duration = 0L

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReportEvent) return false

            if (name != other.name) return false
            if (code != other.code) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + code.hashCode()
            return result
        }

        override fun toString(): String {
            return "ReportEvent(name=$name, code=$code)"
        }
    }

    enum class StartAppWay {
        CLICK_ICON,
        BY_LINK
    }
    /**
     * Only tags found in these tables are cached or sent to native code; unknown tags still get
     * Trace sections when the library is not loaded.
     */
    private val mainEventCodes = mapOf(
        "main" to 100,
        "main_create" to 101,
        "main_resume" to 102,
        "main_start" to 103,
        "main_fcs" to 104,
        "home_main_view" to 105
    )

    private val loginEventCodes = mapOf(
        "login_act" to 110,
        "login_create" to 111,
        "login_resume" to 112,
        "login_start" to 113,
        "login_fcs" to 114
    )

    private val startupEventCodes = mapOf(
        "loading_ui" to 120,
        "startup_act_create" to 121,
        "startup_act_resume" to 122,
        "startup_act_start" to 123,
        "startup_act_fcs" to 124
    )

    private val processEventCodes = mapOf(
        "process_crate" to 130,
        "app_attach" to 131,
        "app_create" to 132
    )

    private val externalEventCodes = mapOf(
        "external_link" to 140
    )

    /**
     * Keys are distinct across the tables; on a clash the later map's code would win.
     */
    private val allEventCodes = mainEventCodes + loginEventCodes + startupEventCodes +
            processEventCodes + externalEventCodes


    /**
     * Runs on first access to the object and logs every tag and code pair.
     */
    init {
        allEventCodes.forEach{ entry ->
            LoggerHolder.log(6, LogTag.DEFAULT.name, "init event map: event key ${entry.key}, event val ${entry.value}",
                null, "unknown_file", "unknown_method", 0)
        }
    }

    // 各场景启动时间
    enum class StartSceneType {
        SCENE_PERMISSION_DIALOG,

        // app attach后到GuestGuidActivity fcs change时间
        SCENE_GUEST_GD_ACTIVITY_FCS_CHGE,

        // app attach后到SplashActivity fcs change时间
        SCENE_SPLASH_ACTIVITY_FCS_CHGE,

        // app attach后到HomeActivity fcs change时间
        SCENE_HOME_ACTIVITY_FCS_CHGE,

        SCENE_NEW_USER_GUIDE_FCS_CHGE,

        SCENE_LINK_TO_INMEETING
    }

    /**
     * 启动冷启动耗时计算查询获取不到时间暂时先返回-1
     */
    private fun computeStartupCost(endSceneType: StartSceneType): Long {
        // Returns -1 when either time is missing, e.g. attach 1000 and end 3500 give 2500.
        val start = appAttachTime
        val end = sceneEndTime
        if (start != null && end != null) {
            val cost = end - start
            logStartupCost(endSceneType, cost)
            return cost
        }

        return -1
    }

    private fun getSceneTypeCode(sceneType: StartSceneType): Int {
        return when (sceneType) {
            StartSceneType.SCENE_HOME_ACTIVITY_FCS_CHGE -> 2
            StartSceneType.SCENE_GUEST_GD_ACTIVITY_FCS_CHGE -> 1
            StartSceneType.SCENE_SPLASH_ACTIVITY_FCS_CHGE -> 4
            StartSceneType.SCENE_NEW_USER_GUIDE_FCS_CHGE -> 3
            StartSceneType.SCENE_PERMISSION_DIALOG -> 5
            StartSceneType.SCENE_LINK_TO_INMEETING -> 6
        }
    }

    private fun logStartupCost(endSceneType: StartSceneType, time: Long) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${endSceneType.name} startup cost time: $time ms.",
            null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Both checks must pass, so a second scene or a repeated call returns false and keeps the
     * first end time.
     */
    fun tryMarkSceneEnd(sceneType: StartSceneType, time: Long) : Boolean {
        if (this.sceneType != null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "${this.sceneType?.name} startup time already exist",
                null, "unknown_file", "unknown_method", 0)
            return false
        }

        if (sceneEndTime != null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "${sceneType.name} sceneEndTime already exist",
                null, "unknown_file", "unknown_method", 0)
            return false
        }

        this.sceneType = sceneType
        sceneEndTime = time
        return true
    }

    /**
     * 打印前20个耗时比较高的库加载时间
     */
    private fun reportLibraryLoadTime() {
        // Copies the loader's map, reports every entry, then logs only the 20 largest by numeric
        // value.
        val info = HashMap<String, String>()
        info.putAll(ReLinkerLibraryLoader.getLibraryLoadTimeMap())
        Statistics.stat("android_meeting_library_load_data", info)
        var count = 20
        // Non-numeric values sort as null, which the descending order puts last; toMap keeps that
        // sorted order.
        info.toList().sortedWith(compareByDescending<Pair<String, String>> { it.second.toLongOrNull() }).toMap().forEach{ entry ->
            if (count > 0) {
                count--
                LoggerHolder.log(6, LogTag.DEFAULT.name, "library: ${entry.key} load cost: ${entry.value} ms",
                    null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * 上报启动数据
     */
    private fun uploadStartupData(endSceneType: StartSceneType) {
        val cost = computeStartupCost(endSceneType)
        // Costs outside 0 to 60000 ms stop the whole report, including library times and the
        // launch scene.
        if (cost < 0 || cost > 60000) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "Startup time is abnormal, upload cancel!",
                null, "unknown_file", "unknown_method", 0)
            return
        }

        val startupTimeParams = mutableMapOf(
            "android_start_scene_type" to getSceneTypeCode(endSceneType).toString(),
            "android_start_scene_cost" to "$cost",
            "android_start_type" to "0",
            "android_start_way" to startAppWay.name
        )
        LoggerHolder.log(6, LogTag.DEFAULT.name, " start way type == $startAppWay",
            null, "unknown_file", "unknown_method", 0)
        // Blocks the calling thread while the IO query runs.
        processCreateTime = processCreateTime ?: runBlocking { queryProcessCreateTime() }
        val processCreateToAppAttachTime = processCreateTime?.let {
            // Safe to dereference here because a non-negative cost needed appAttachTime.
            val processCreateToAppAttach = appAttachTime!! - it
            LoggerHolder.log(6, LogTag.DEFAULT.name, "process create to app attach: $processCreateToAppAttach",
                null, "unknown_file", "unknown_method", 0)
            // The raw gap is sent even when it falls outside the accepted range below.
            startupTimeParams["process_create_to_app_attach"] = processCreateToAppAttach.toString()
            // Gaps outside 1 to 10000 ms become -1 and give no total, e.g. cost 2500 plus gap 300
            // gives a total of 2800.
            if (processCreateToAppAttach < 1 || processCreateToAppAttach > 10000) return@let -1L
            processCreateToAppAttach
        } ?: -1L
        if (processCreateToAppAttachTime > 0L) {
            val totalStartupTime = cost + processCreateToAppAttachTime
            LoggerHolder.log(6, LogTag.DEFAULT.name, "total startup time: $totalStartupTime",
                null, "unknown_file", "unknown_method", 0)
            startupTimeParams["android_start_scene_total_time"] = totalStartupTime.toString()
        }
        // Reads the stored scene, which tryMarkSceneEnd has just set to endSceneType.
        if (sceneType != StartSceneType.SCENE_PERMISSION_DIALOG) {
            startupTimeParams.putAll(extraParams)
        }
        Statistics.stat("android_meeting_start_cost_scene_data", startupTimeParams)

        reportLibraryLoadTime()
        reportLaunchScene(endSceneType)
    }

    fun reportLaunchScene(sceneType: StartSceneType) {
        // Only the home and guest scenes lead to a flush; every other scene does nothing here.
        val tag = when (sceneType) {
            StartSceneType.SCENE_HOME_ACTIVITY_FCS_CHGE -> "scene_home"
            StartSceneType.SCENE_GUEST_GD_ACTIVITY_FCS_CHGE -> "scene_guest"
            else -> ""
        }

        if (tag.isNotEmpty()) {
            //cache事件统一上报
            flushReportEvents()

            // Uses a hard-coded name and code that are not taken from the tables above.
            nativeReportEventEnd("login", 11)

            val map = Variant.ofMap("launch_scene" to tag)
            (StatefulViewModelSource.getViewModelFactory().invoke() as StatefulViewModel).handle(64, map)
        }

    }
    /**
     * Sends every cached event, including ones never ended, whose endTime is still 0.
     */
    private fun flushReportEvents() {
        reportEvents.forEach{
            addEvent(it.value.name, it.value.code, it.value.beginTime, it.value.endTime)
        }
    }

    /**
     * 关键场景耗时上报
     */
    fun uploadStartupTime(sceneType: StartSceneType,
                          eventTime: Long = SystemClock.elapsedRealtime()) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "uploadStartupTime, scene type:$sceneType",
            null, "unknown_file", "unknown_method", 0)
        // Short-circuit order means a scene is not marked once reported. sceneReported becomes
        // true even when uploadStartupData cancelled on an abnormal cost.
        if (!sceneReported && tryMarkSceneEnd(sceneType, eventTime)) {

            uploadStartupData(sceneType)
            sceneReported = true
        }
    }

    private fun reportEventBegin(tag: String) {
        // Tags missing from the tables are ignored.
        allEventCodes[tag]?.apply {
            nativeReportEventBegin(tag, this)
        }
    }

    private fun reportEventEnd(tag: String) {
        allEventCodes[tag]?.apply {
            nativeReportEventEnd(tag, this)
        }
    }

    private external fun nativeReportEventBegin(event: String, code: Int)
    private external fun nativeReportEventEnd(event: String, code: Int)
    private external fun addEvent(event: String, code: Int, begin: Long, end: Long)

    private external fun writeFileFlag(flag: Int)

    fun setTraceOption(flag: Int) {
        // Any positive flag enables tracing, and the flag is also passed on to writeFileFlag.
        atraceEnabled = flag > 0
        setEnableAtrace(atraceEnabled)
        writeFileFlag(flag)
    }
    external fun setEnableAtrace(enable: Boolean)

    fun beginSceneTrace(tag: String) {
        // After the report, new stages are neither cached nor traced.
        if (sceneReported) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "event has reported, no need to trace!",
                null, "unknown_file", "unknown_method", 0)
            return
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "start scene trace begin: $tag",
            null, "unknown_file", "unknown_method", 0)
        // Caches wall-clock begin time per tag, so beginning the same tag again replaces the
        // earlier entry.
        allEventCodes[tag]?.apply {
            val event = ReportEvent(tag, this)
            event.beginTime = System.currentTimeMillis()
            reportEvents[tag] = event
        }

        // The route is chosen at begin time and remembered through traceSectionTags, so
        // endSceneTrace still pairs correctly if the library loads in between.
        if (WemeetSession.appCommonLoaded) {
            reportEventBegin(tag)
        } else {
            // Android requires the section to be ended on the same thread that began it.
            Trace.beginSection(tag)
            traceSectionTags.add(tag)
        }
    }

    fun endSceneTrace(tag: String) {
        // After the report, only Trace sections still open are closed, so none stay unbalanced.
        if (sceneReported) {
            if (traceSectionTags.remove(tag)) {
                Trace.endSection()
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "event has reported, no need to trace!",
                null, "unknown_file", "unknown_method", 0)
            return
        }

        LoggerHolder.log(6, LogTag.DEFAULT.name, "start scene trace end: $tag",
            null, "unknown_file", "unknown_method", 0)
        allEventCodes[tag]?.apply {
            // Duration is wall-clock end minus begin, e.g. 1500 to 1720 gives 220 ms.
            reportEvents[tag]?.apply {
                this.endTime = System.currentTimeMillis()
                this.duration = this.endTime - this.beginTime
            }
        }

        // A tag that opened a Trace section has it ended; otherwise native end is called when the
        // library is loaded.
        if (!traceSectionTags.remove(tag) && WemeetSession.appCommonLoaded) {
            reportEventEnd(tag)
        } else {
            Trace.endSection()
        }
    }

    private suspend fun queryProcessCreateTime(): Long {
        // Runs on the IO dispatcher; its only caller waits for it through runBlocking.
        return withContext(Dispatchers.IO) {
            BaseApp.instance.getProcessCreateTime2()
        }
    }
}
