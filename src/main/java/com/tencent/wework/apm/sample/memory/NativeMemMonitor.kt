package com.tencent.wework.apm.sample.memory

import android.os.Debug
import android.util.Log

/**
 * Watches the native heap from the moment it is started: the report gives the heap then and now
 * and what it grew by, under the key it was started with.
 */
object NativeMemMonitor {
    private const val TAG = "NativeMemMonitor"
    private var key: String? = null
    private var startAllocated = -1L

    @JvmStatic
    fun initMonitor(key: String?) {
        this.key = key
        startAllocated = Debug.getNativeHeapAllocatedSize()
        Log.i(TAG, "start key=$key allocated=$startAllocated")
    }

    /** Returns the report, or null when the monitor was never started; logs it when [print] is true. */
    @JvmStatic
    fun printReport(print: Boolean): String? {
        if (startAllocated < 0) {
            return null
        }
        val now = Debug.getNativeHeapAllocatedSize()
        val report = "key=$key start=$startAllocated now=$now grown=${now - startAllocated}"
        if (print) {
            Log.i(TAG, report)
        }
        return report
    }
}
