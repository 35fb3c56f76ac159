package com.tencent.tdocsdk.database

/** When a storage request started and ended (uptime ms). */
data class TimeData(val start: Long, val end: Long) {
    val cost: Long
        get() = end - start
}
