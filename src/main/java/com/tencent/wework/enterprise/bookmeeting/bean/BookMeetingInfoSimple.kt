package com.tencent.wework.enterprise.bookmeeting.bean

import com.tencent.wework.enterprise.bookmeeting.utils.TimeSection
import java.io.Serializable

/** One booking of a room's day as the time line draws it: its slots, who booked it (vid) and its status. */
data class BookMeetingInfoSimple(val timeSection: TimeSection, val vid: Long, val status: Int) : Serializable
