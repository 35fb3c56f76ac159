package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi

/** Rules on calendar details. */
object CalendarDetailUtil {
    /** Another member's calendar that is shared with the signed-in account. */
    @JvmStatic
    fun isSharedDetail(detail: CalendarCgi.CalendarDetail): Boolean {
        val self = AccountManager3.get().vid
        return detail.createVid != self && detail.shares.any { it.vid == self }
    }
}

/** Told that a calendar row's more action was chosen. */
interface MoreListener {
    fun onMoreClick(detail: CalendarCgi.CalendarDetail?)
}
