package unnamed

import com.tencent.wework.enterprise.bookmeeting.views.BooleanCallback
import com.tencent.wework.foundation.logic.RoomBookingService

/** What can be done to a booking already made: cancelling it. */
class RoomBookingAction {
    companion object {
        @JvmStatic
        val instance = RoomBookingAction()
    }

    fun cancelBooking(bookingId: Long, roomId: Long, scheduleId: String?, calendarId: Long, notify: Boolean, isRepeat: Boolean, callback: BooleanCallback) {
        callback.onBooleanCallback(RoomBookingService.getService().CancelBooking(bookingId))
    }
}
