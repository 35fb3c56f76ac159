/*
 * Samples process health on the background looper and hands each full window of each kind to the
 * performance listener. start keeps the config, cancels any pending tick and, when sampling is on,
 * sets the cpu baseline and schedules tick. tick samples and then posts itself again, so at most
 * one loop is pending. sampleOnce adds to that kind's list in samples, and add turns a full list
 * into JSON and empties it.
 */
package unnamed

import android.os.Handler
import android.os.Process
import android.os.SystemClock
import com.google.gson.JsonObject
import com.tencent.wework.apm.model.ReportIssue
import com.tencent.wework.apm.sample.memory.ProcessMemoryInfo
import com.tencent.wework.apm.sample.memory.snapshot
import java.io.File

/**
 * Samples the process's memory, threads, fds and cpu every sampleMonitorInterval ms (when the config turns sampling
 * on); each window of [WINDOW] samples goes to the performance listener as min / average / max, one JSON per kind.
 */
class PerformanceSampler {
    private val handler = Handler(ThreadUtil.backgroundHandler.looper)
    /**
     * Each kind's samples, emptied once it holds WINDOW entries; only add touches it, and add is
     * reached only through synchronized sampleOnce.
     */
    private val samples = HashMap<Int, MutableList<Map<String, Double>>>()
    private var config: ApmConfig? = null
    /**
     * Baseline for the next cpu sample; start resets it, so the first rate covers only the time
     * since start.
     */
    private var lastCpuTime = 0L
    private var lastWallTime = 0L

    private val tick = object : Runnable {
        override fun run() {
            // A null config ends the loop without rescheduling.
            val config = config ?: return
            sampleOnce(config)
            handler.postDelayed(this, config.getLong("sampleMonitorInterval", 30000L))
        }
    }

    @Synchronized
    fun start(config: ApmConfig) {
        this.config = config
        // Removing the pending tick first keeps a second start from running two loops at once.
        handler.removeCallbacks(tick)
        if (config.getBoolean("enableSampleMonitor")) {
            lastCpuTime = Process.getElapsedCpuTime()
            lastWallTime = SystemClock.elapsedRealtime()
            handler.postDelayed(tick, config.getLong("sampleMonitorInterval", 30000L))
        }
    }

    /** Takes one sample of each kind the config turns on; a full window is reported and emptied. */
    @Synchronized
    fun sampleOnce(config: ApmConfig) {
        if (config.getBoolean("enableMemoryMonitor")) {
            val info = ProcessMemoryInfo.snapshot(false)
            add(TYPE_MEMORY, info.figures())
        }
        if (config.getBoolean("enableThreadMonitor")) {
            // Counts this process's threads from its task entries; when that listing fails, the
            // JVM's active thread count is used instead.
            val threads = File("/proc/self/task").list()?.size ?: Thread.activeCount()
            add(TYPE_THREAD, mapOf("threadCount" to threads.toDouble()))
        }
        if (config.getBoolean("enableCpuMonitor")) {
            val cpu = Process.getElapsedCpuTime()
            val wall = SystemClock.elapsedRealtime()
            // Percent of one core over the gap: 300 ms of cpu in 30000 ms of wall time gives 1.0;
            // no elapsed time gives 0.
            val rate = if (wall > lastWallTime) (cpu - lastCpuTime) * 100.0 / (wall - lastWallTime) else 0.0
            lastCpuTime = cpu
            lastWallTime = wall
            add(TYPE_CPU, mapOf("cpuRate" to rate))
        }
        if (config.getBoolean("enableFdMonitor")) {
            val fds = File("/proc/self/fd").list()?.size ?: 0
            add(TYPE_FD, mapOf("fdCount" to fds.toDouble()))
        }
    }

    private fun add(type: Int, sample: Map<String, Double>) {
        val window = samples.getOrPut(type) { ArrayList() }
        window.add(sample)
        if (window.size >= WINDOW) {
            val json = aggregate(window)
            // Taken before clear, since the check below needs this window's peak; a peak of 512
            // reports "thread count reached 512".
            val maxThreads = if (type == TYPE_THREAD) window.maxOf { it["threadCount"] ?: 0.0 } else 0.0
            window.clear()
            AppContext.getPerformanceListener()?.onPerformanceInfo(json, type)
            if (maxThreads > THREAD_LIMIT) {
                AppContext.reportIssue(ReportIssue("thread", "thread count reached ${maxThreads.toInt()}"))
            }
        }
    }

    companion object {
        const val TYPE_MEMORY = 0
        const val TYPE_THREAD = 1
        const val TYPE_CPU = 2
        const val TYPE_FD = 4
        const val WINDOW = 10
        private const val THREAD_LIMIT = 500

        /** {"min": {k: v}, "average": {k: v}, "max": {k: v}} over the samples, key by key. */
        @JvmStatic
        fun aggregate(window: List<Map<String, Double>>): String {
            val min = JsonObject()
            val average = JsonObject()
            val max = JsonObject()
            // Keys come from the first sample, which always exists here because add calls this
            // only on a full window; values 100 and 120 give min 100, average 110 and max 120.
            for (key in window.first().keys) {
                val values = window.mapNotNull { it[key] }
                min.addProperty(key, values.minOrNull() ?: 0.0)
                average.addProperty(key, values.average())
                max.addProperty(key, values.maxOrNull() ?: 0.0)
            }
            return JsonObject().apply {
                add("min", min)
                add("average", average)
                add("max", max)
            }.toString()
        }
    }
}
