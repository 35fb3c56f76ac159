package com.tencent.wework.enterprise.bookmeeting.api

import java.io.Serializable

/**
 * What the room screen hands back to the schedule: whether anything changed, whether an earlier booking's cancel
 * request was sent (hadSendCancelCji 1), the chosen room and time, the room's name and its place's text.
 */
class BookRoomToScheduleResult : Serializable {
    var hadSendCancelCji: Int = 0
    var hasChange: Boolean = false
    var roomInfo: SelectRoomToSchedule = SelectRoomToSchedule()
    var roomId: Long = 0
    var roomName: String = ""
    var roomCityName: String = ""
}
