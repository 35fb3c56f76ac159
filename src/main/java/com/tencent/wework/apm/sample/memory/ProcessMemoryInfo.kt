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
}
