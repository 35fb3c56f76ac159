package unnamed

import android.app.Activity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar

/** An invitation's reply: the member's status, the scope of a reply to a repeating event. */
object ReplyHelper {
    /** Called with the reply status and the scope module (1 this occurrence, 2 all). */
    fun interface ScopeCallback {
        fun onScope(status: Int, module: Int)
    }

    /** An attendee's status, 0 (none) when outside 1..4. */
    @JvmStatic
    fun getReplyStatus(attendee: CalendarCgi.Attendees?): Int {
        val status = attendee?.status ?: 0
        return if (status in 1..4) status else 0
    }

    /** Fills the parts of an occurrence that the screen reads, from its event's index. */
    @JvmStatic
    fun normalize(occurrence: WwCalendar.CalOccurrence?) {
        if (occurrence == null) return
        val event = occurrence.event ?: CalendarCgi.ScheduleDetail().also { occurrence.event = it }
        if (event.idxinfo == null) event.idxinfo = CalendarCgi.ScheduleDetail.Idxinfo()
        if (event.attendees == null) event.attendees = CalendarCgi.Attendees.emptyArray()
        if (occurrence.starttime == 0L) occurrence.starttime = event.idxinfo.starttime
        if (occurrence.endtime == 0L) occurrence.endtime = event.idxinfo.endtime
    }

    /**
     * A repeating event in a book whose scope the member controls asks whether the reply covers this
     * occurrence or all; returns false when no dialog is needed.
     */
    @JvmStatic
    fun showScopeDialogIfNeeded(
        activity: Activity, event: CalendarCgi.ScheduleDetail?, scoped: Boolean,
        titleRes: Int, singleRes: Int, allRes: Int, callback: ScopeCallback,
    ): Boolean {
        if (!scoped || !CalendarEventHelper.isRepeatEvent(event)) return false
        val choices = arrayOf(WwUtil.getString(singleRes), WwUtil.getString(allRes))
        android.app.AlertDialog.Builder(activity)
            .setTitle(WwUtil.getString(titleRes))
            .setItems(choices) { _, which ->
                val module = if (which == 0) 1 else 2
                callback.onScope(statusFor(titleRes, module), module)
            }
            .show()
        return true
    }

    private fun statusFor(titleRes: Int, module: Int): Int = when (titleRes) {
        StringResources.accept_scope_dialog_title -> if (module == 1) 3 else 2
        StringResources.reject_scope_dialog_title -> 4
        StringResources.undetermined_scope_dialog_title -> 1
        else -> 0
    }
}
