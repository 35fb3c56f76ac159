package unnamed

import com.tencent.wework.enterprise.bookmeeting.utils.SelectInfo
import com.tencent.wework.foundation.logic.RoomBookingService
import com.tencent.wework.foundation.model.pb.RoomBooking

/** Turns the slots picked in a room's day into the engine's requests. */
object RoomSelectUtil {
    /** The booking request of the pick: its room, day, and the times of its first slot's start and its last slot's end. */
    @JvmStatic
    fun buildBookReq(info: SelectInfo, withSchedule: Boolean): RoomBooking.BookMeetingRoomReq {
        val req = RoomBooking.BookMeetingRoomReq()
        req.meetingroomid = info.roomId
        req.date = info.date
        req.startTime = MeetingTimeSlotHelper.slotToTimestamp(info.date, info.timeSection.startIndex)
        req.endTime = MeetingTimeSlotHelper.slotToTimestamp(info.date, info.timeSection.endIndex + 1)
        if (withSchedule) req.subject = info.roomName.toByteArray()
        return req
    }

    /** The rooms of the pick's day under the current filter, from the first page. */
    @JvmStatic
    fun loadRoomList(info: SelectInfo, keepPage: Boolean, callback: (Int?, String?, RoomBooking.GetMeetingRoomListRsp) -> Unit) {
        val filter = RoomFilterUtil.getCurrentFilter()
        filter.date = info.date
        if (!keepPage) filter.lastid = 0
        RoomBookingService.getService().GetMeetingRoomList(filter) { code, msg, rsp -> callback(code, msg, rsp) }
    }
}
