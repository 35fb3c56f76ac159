package unnamed

import android.util.LongSparseArray
import com.tencent.wework.foundation.model.pb.CalendarCgi

/** Orders attendees: the creator, then accepted, undecided, no answer, refused; stable within each. */
object AttendeeSorter {
    /** The users in the order of their rule (idRuleMapping: vid to rank, low first); users with no rule last. */
    fun sortByRule(list: List<com.tencent.weworklocal.foundation.model.User>, idRuleMapping: LongSparseArray<Int>?): List<com.tencent.weworklocal.foundation.model.User> =
        list.sortedBy { idRuleMapping?.get(it.remoteId) ?: Int.MAX_VALUE }

    private fun rank(status: Int?): Int = when (status) {
        2, 3 -> 1
        1 -> 2
        4 -> 4
        else -> 3
    }

    fun sort(attendees: List<CalendarCgi.Attendees>, statuses: LongSparseArray<Int>?): List<CalendarCgi.Attendees> {
        val self = AccountManager3.get().getVid()
        return attendees.sortedBy { if (it.vid != 0L && it.vid == self) 0 else rank(statuses?.get(it.vid) ?: it.status) }
    }
}
