/*
 * Makes a copy of a calendar event with the signed-in member in its attendee list. It then sends
 * the copy to CalendarService.modifyEvent as an occurrence that spans the event's indexed start
 * and end. The service's answer comes back through JoinCallback, parsed into a ScheduleDetail on
 * success.
 */
package unnamed

import android.app.Activity
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.weworklocal.foundation.logic.CalendarService

/** Joins the signed-in member to an event as an attendee who has accepted. */
object JoinEventHelper {
    fun interface JoinCallback {
        fun onResult(errCode: Int, errMsg: String?, event: CalendarCgi.ScheduleDetail?)
    }

    /** [code] and [docId] name the invitation (share code, shared document) the member joins by. */
    @JvmStatic
    fun join(activity: Activity?, event: CalendarCgi.ScheduleDetail?, code: String?, docId: String?, callback: JoinCallback) {
        // A null event answers -1 at once and sends nothing to the service.
        if (event == null) {
            callback.onResult(-1, null, null)
            return
        }
        // The round trip through bytes makes a separate message, so adding the attendee leaves the
        // caller's event as it was.
        val joined = CalendarCgi.ScheduleDetail.parseFrom(MessageNano.toByteArray(event))
        val self = AccountManager3.get().getVid()
        // The member is added only once; when already listed, the attendees are sent as they are.
        if (joined.attendees.none { it.vid == self }) {
            val me = CalendarCgi.Attendees().apply { vid = self; status = 2 }
            joined.attendees = joined.attendees + me
        }
        val occurrence = WwCalendar.CalOccurrence().apply {
            this.event = joined
            starttime = joined.idxinfo?.starttime ?: 0L
            endtime = joined.idxinfo?.endtime ?: 0L
        }
        CalendarService.getService().modifyEvent(MessageNano.toByteArray(occurrence), null, 2, { err, msg, data ->
            callback.onResult(err, msg, if (err == 0 && data != null) CalendarCgi.ScheduleDetail.parseFrom(data) else null)
        }, false)
    }
}
