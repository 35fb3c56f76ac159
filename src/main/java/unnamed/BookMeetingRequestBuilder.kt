package unnamed

import com.tencent.wework.enterprise.bookmeeting.api.SelectRoomToSchedule
import com.tencent.wework.foundation.model.pb.RoomBooking

/** The engine's booking requests for the room and time a schedule chose. */
class BookMeetingRequestBuilder {
    companion object {
        /** One booking of the room on its day, from its start to its end (epoch seconds). */
        fun getBookMeetingRoomReq(room: SelectRoomToSchedule): RoomBooking.BookMeetingRoomReq =
            RoomBooking.BookMeetingRoomReq().apply {
                meetingroomid = room.roomId
                date = room.date
                startTime = room.startTime
                endTime = room.endTime
            }

        /** The room at the same hours every day from the schedule's day. */
        fun getBookRepeatMeetingRoomReq(room: SelectRoomToSchedule): RoomBooking.BookRepeatMeetingRoomReq =
            RoomBooking.BookRepeatMeetingRoomReq().apply {
                meetingroomid = room.roomId
                startDate = room.date
                startTime = room.startTime
                endTime = room.endTime
            }
    }
}
