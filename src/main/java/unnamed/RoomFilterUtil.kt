package unnamed

import com.google.protobuf.nano.MessageNano
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.foundation.model.pb.RoomBooking

/** The room list's filter as last set (today, any place, any devices until the list sets one). */
object RoomFilterUtil {
    private var current: RoomBooking.MeetingRoomFilter? = null

    /** A copy of the current filter. */
    @JvmStatic
    fun getCurrentFilter(): RoomBooking.MeetingRoomFilter {
        val filter = current ?: RoomBooking.MeetingRoomFilter().apply {
            date = BookMeetingUtils.toDateInt((System.currentTimeMillis() / 1000).toInt())
        }
        return MessageNano.mergeFrom(RoomBooking.MeetingRoomFilter(), MessageNano.toByteArray(filter))
    }

    @JvmStatic
    fun setCurrentFilter(filter: RoomBooking.MeetingRoomFilter) {
        current = filter
    }
}
