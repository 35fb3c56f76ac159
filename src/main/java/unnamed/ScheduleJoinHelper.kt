/*
 * joinSchedule sends the share code to CalendarService's getAndJoinSchedule. On success it answers
 * with a copy of the caller's detail with the current account appended as an accepted attendee;
 * the third value in the reply is ignored.
 */
package unnamed

import android.app.Activity
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.enterprise.api.IEnterprise
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.weworklocal.foundation.logic.CalendarService

/** Joins a shared schedule by its share code. */
class ScheduleJoinHelper {
    companion object {
        /** The callback hears 0 and the schedule with the current user among its attendees, or the error. */
        fun joinSchedule(activity: Activity?, detail: CalendarCgi.ScheduleDetail?, shareCode: String?, callback: IEnterprise.JoinScheduleCallback?) {
            val req = CalendarCgi.GetAndJoinScheduleReq()
            // A null share code is sent as empty bytes.
            req.shareCode = (shareCode ?: "").toByteArray(Charsets.UTF_8)
            CalendarService.getService().getAndJoinSchedule(req, { result, errMsg, _ ->
                if (callback == null) return@getAndJoinSchedule
                // A success with no detail is still reported as an error, -1, with the server's
                // message.
                if (result != 0 || detail == null) {
                    callback.onResult(if (result != 0) result else -1, errMsg, null)
                    return@getAndJoinSchedule
                }
                // The round trip through bytes makes a deep copy, so appending an attendee leaves
                // the caller's detail unchanged.
                val joined = CalendarCgi.ScheduleDetail.parseFrom(MessageNano.toByteArray(detail))
                val me = CalendarCgi.Attendees()
                me.vid = AccountManager3.get().currentVid
                // Status 1 matches ScheduleHelper's accepted status, so isJoined holds for the
                // returned copy.
                me.status = 1
                // A null attendee array becomes one holding just this account; the append does not
                // check whether the account is already listed.
                joined.attendees = (joined.attendees ?: emptyArray()) + me
                callback.onResult(0, "", joined)
            }, true)
        }
    }
}
