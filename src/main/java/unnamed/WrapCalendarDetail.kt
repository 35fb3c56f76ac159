package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi

/** A calendar of the calendar list: the [CalendarBook] the list rows name, with the mail account's name. */
class WrapCalendarDetail @JvmOverloads constructor(
    detail: CalendarCgi.CalendarDetail,
    type: Int,
    ownerName: String? = null,
    accountId: String? = null,
    mailName: String? = null,
    accountType: Int = 0,
    mailType: Int = 0,
) : CalendarBook(detail, type, ownerName, accountId, mailName, accountType, mailType) {
    val bookType: Int
        get() = type

    val mailName: String?
        get() = email

    companion object {
        @JvmStatic
        fun defaultBookType() = ResultType.defaultType()
    }
}

/** A calendar of the calendar switcher's groups: the [CalendarBook] with where it comes from. */
class CalendarResult(detail: CalendarCgi.CalendarDetail, type: Int) : CalendarBook(detail, type) {
    val calendarId: ByteArray?
        get() = detail.calId

    /** The calendar's colour. */
    val theamColor: Int
        get() = detail.color

    companion object {
        const val defaultType = 0
        const val thirdPartyType = 6
    }
}
