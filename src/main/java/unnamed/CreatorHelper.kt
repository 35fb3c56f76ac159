package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi

/** Who made a schedule. */
class CreatorHelper {
    companion object {
        /** The vid of the schedule's creator (0 when the schedule says none). */
        fun getCreateVid(detail: CalendarCgi.ScheduleDetail?): Long = detail?.extrainfo?.createVid ?: 0L
    }
}
