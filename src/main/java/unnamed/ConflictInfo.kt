package unnamed

import android.content.Intent
import com.tencent.wework.common.controller.ConflictIntentHelper
import com.tencent.wework.foundation.model.pb.RoomBooking

/** The bookings a repeat booking runs into, carried to the booking's screen. */
open class ConflictInfo {
    var infos: Array<RoomBooking.BookMeetingInfo>? = null

    fun setConflictInfo(conflicts: Array<RoomBooking.BookMeetingInfo>?) {
        infos = conflicts
    }

    fun putIntent(intent: Intent) {
        ConflictIntentHelper.putConflictInfo(intent, this)
    }
}

typealias ConflictInfoHolder = ConflictInfo
