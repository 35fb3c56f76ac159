package unnamed

import com.tencent.wework.foundation.logic.RoomBookingService

/** Books a room for a schedule that is already saved (the meeting), over the schedule's time. */
object RoomBookingApi {
    interface Callback {
        fun callback(errCode: Int, errMsg: String)
    }

    @JvmStatic
    fun bookRoom(meetingId: Long, roomId: Long, subject: String?, members: LongArray?, force: Boolean, isRepeat: Boolean, callback: Callback) {
        RoomBookingService.getService().BookMeetingRoomForSchedule(meetingId, roomId, subject) { code, msg, _ ->
            callback.callback(code ?: -1, msg ?: "")
        }
    }
}
