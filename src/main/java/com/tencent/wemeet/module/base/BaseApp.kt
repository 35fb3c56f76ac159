package com.tencent.wemeet.module.base

import android.os.Process

/** The meeting module's view of its process: when the process was created. */
class BaseApp private constructor() {
    /** uptime (ms) at which this process was started */
    fun getProcessCreateTime2(): Long = Process.getStartUptimeMillis()

    companion object {
        @JvmStatic
        val instance = BaseApp()
    }
}
