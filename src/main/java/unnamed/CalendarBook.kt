package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi

/**
 * A calendar as the calendar screens show it: its detail, where it comes from ([ResultType]) and, for a mail
 * calendar, the mail account it belongs to.
 */
open class CalendarBook @JvmOverloads constructor(
    val detail: CalendarCgi.CalendarDetail,
    val type: Int,
    val ownerName: String? = null,
    val accountId: String? = null,
    val email: String? = null,
    val accountType: Int = 0,
    val mailType: Int = 0,
) {
    fun bookType(): Int = type

    fun getCalendarDetail(): CalendarCgi.CalendarDetail? = detail

    /** The mail address of a mail calendar. */
    fun emailAddress(): String = email ?: ""

    companion object {
        /** The phone's own calendars, as one book. */
        @JvmField
        val SYSTEM = CalendarBook(CalendarCgi.CalendarDetail(), ResultType.systemType())
    }

    /** The [ResultType] a book gets from where its detail was read. */
    object Source {
        @JvmStatic fun normal() = ResultType.qywxType()
        @JvmStatic fun system() = ResultType.systemType()
        @JvmStatic fun email() = ResultType.mailType()
    }

    /** Where a calendar comes from; the stored calendars (WwCalendar.CalCalendarBook.type) keep the same codes. */
    object ResultType {
        @JvmStatic fun defaultType() = 0
        @JvmStatic fun qywxType() = 1
        @JvmStatic fun mailType() = 2
        @JvmStatic fun systemType() = 3
        @JvmStatic fun calendarListType() = 4
        @JvmStatic fun saasType() = 5
        /** The book type the phone calendar reader gives the phone's events (SystemCalendarManager). */
        @JvmStatic fun getTypeCode() = 1
    }
}
