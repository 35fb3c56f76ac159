package com.tencent.wework.enterprise.bookmeeting.api

import com.tencent.wework.foundation.model.pb.CalendarCgi
import java.io.Serializable

/**
 * The room and time chosen for a schedule: the room, its day (yyyymmdd), start and end (epoch seconds), whether the
 * booking stands without a schedule, and the schedule's repeat (null: once).
 */
class SelectRoomToSchedule : Serializable {
    var roomId: Long = 0
    var date: Int = 0
    var startTime: Int = 0
    var endTime: Int = 0
    var createWithoutSchedule: Boolean = false
    @Transient
    var repeat: CalendarCgi.ScheduleRepeat? = null
}
