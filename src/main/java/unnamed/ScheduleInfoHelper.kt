package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi

/** Reads who made an event, and logs an event's identity. */
object ScheduleInfoHelper {
    /** The creator's vid: the extra info's, else the event's own. */
    fun getCreatorVid(event: CalendarCgi.ScheduleDetail?): Long {
        if (event == null) return 0L
        val extra = event.extrainfo?.createVid ?: 0L
        return if (extra != 0L) extra else event.createVid
    }

    fun logEvent(tag: String, message: String, event: CalendarCgi.ScheduleDetail?) {
        WwLog.d(tag, message, event?.scheduleId?.let { StringUtil2.bytesToString(it) }, event?.idxinfo?.starttime)
    }
}
