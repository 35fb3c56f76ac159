package com.tencent.wework.enterprise.bookmeeting.utils

import java.io.Serializable

/**
 * A stretch of a day's half-hour slots, first and last slot both included (startIndex..endIndex), with the times
 * (epoch seconds) it stands for when it comes from a booking.
 */
data class TimeSection @JvmOverloads constructor(
    var startIndex: Int,
    var endIndex: Int,
    var startTime: Int = 0,
    var endTime: Int = 0
) : Serializable {
    val from: Int get() = startIndex
    val to: Int get() = endIndex
    val startSlot: Int get() = startIndex
    val endSlot: Int get() = endIndex
}
