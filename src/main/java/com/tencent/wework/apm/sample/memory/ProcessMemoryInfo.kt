package com.tencent.wework.apm.sample.memory

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import java.io.File
import unnamed.AppContext

/** Memory figures of this process and of the device, as the performance panel shows them. */
class ProcessMemoryInfo {

    /** The device's memory state at one moment; sizes in MB. */
    class SystemStatus(
        private val totalMem: Long,
        private val availMem: Long,
        private val lowMem: Boolean,
        private val lowMemThreshold: Long,
        private val javaHeapSize: Long,
        private val nativeHeapSize: Long
    ) {
        fun getTotalMem(): String = "$totalMem MB"
        fun getAvailMem(): String = "$availMem MB"
        fun isLowMem(): Boolean = lowMem
        fun getLowMemThreshold(): String = "$lowMemThreshold MB"
        fun getJavaHeapSize(): String = "$javaHeapSize MB"
        fun getNativeHeapSize(): String = "$nativeHeapSize MB"
    }

    companion object {
        private const val MB = 1024L * 1024L

        /** Null when the monitor has no application to ask the system with. */
        fun getSystemStatus(): SystemStatus? {
            val app = AppContext.getApplication() ?: return null
            val am = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
            val info = ActivityManager.MemoryInfo()
            am.getMemoryInfo(info)
            val runtime = Runtime.getRuntime()
            return SystemStatus(
                info.totalMem / MB,
                info.availMem / MB,
                info.lowMemory,
                info.threshold / MB,
                (runtime.totalMemory() - runtime.freeMemory()) / MB,
                Debug.getNativeHeapAllocatedSize() / MB
            )
        }

        /** The process's virtual memory size (VmSize of /proc/self/status), or "" where it can't be read. */
        fun getVmSize(): String = readStatus("VmSize")

        /** The process's peak virtual memory size (VmPeak of /proc/self/status), or "" where it can't be read. */
        fun getVmPeak(): String = readStatus("VmPeak")

        private fun readStatus(key: String): String {
            return try {
                File("/proc/self/status").readLines()
                    .firstOrNull { it.startsWith("$key:") }
                    ?.substringAfter(':')?.trim() ?: ""
            } catch (e: Exception) {
                ""
            }
        }
    }

    // ---- one moment's figures (the OOM report and the performance sampler); sizes in MB, pss in KB
    private var javaHeap = 0.0
    private var nativeHeap = 0.0
    private var javaPss = 0.0
    private var nativePss = 0.0
    private var totalPss = 0.0
    private var oom = false
    private var systemStatus: SystemStatus? = null
    private var maxMemory = 0L

    fun getJavaHeap(): String = javaHeap.toString()

    fun getNativeHeap(): String = nativeHeap.toString()

    /** No heap dump is taken here. */
    fun getHasDumpOOMHeap(): Boolean = false

    fun getHprofSize(): Long = 0L

    fun getPssMemInfo(): Map<String, Double> = mapOf("javaPss" to javaPss, "nativePss" to nativePss, "totalPss" to totalPss)

    fun getSystemStatus(): SystemStatus? = systemStatus

    fun getJavaOOMStatus(): Map<String, Any> = mapOf("oom" to oom, "javaHeap" to javaHeap, "maxMemory" to maxMemory / MB)

    /** The figures the performance sampler reports for memory. */
    fun figures(): Map<String, Double> = mapOf(
        "javaPss" to javaPss, "nativePss" to nativePss, "javaHeap" to javaHeap, "nativeHeap" to nativeHeap, "totalPss" to totalPss
    )

    internal fun fill(oom: Boolean) {
        val runtime = Runtime.getRuntime()
        javaHeap = (runtime.totalMemory() - runtime.freeMemory()).toDouble() / MB
        nativeHeap = Debug.getNativeHeapAllocatedSize().toDouble() / MB
        maxMemory = runtime.maxMemory()
        val memoryInfo = Debug.MemoryInfo()
        Debug.getMemoryInfo(memoryInfo)
        javaPss = memoryInfo.dalvikPss.toDouble()
        nativePss = memoryInfo.nativePss.toDouble()
        totalPss = memoryInfo.totalPss.toDouble()
        this.oom = oom
        systemStatus = ProcessMemoryInfo.getSystemStatus()
    }
}

/** The process's memory figures now; [oom] when taken because the Java heap ran out. */
fun ProcessMemoryInfo.Companion.snapshot(oom: Boolean): ProcessMemoryInfo = ProcessMemoryInfo().apply { fill(oom) }
