package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol
import com.tencent.weworklocal.foundation.logic.CalendarProtocolService
import com.tencent.weworklocal.foundation.logic.CalendarService
import stubs.engine.Engine
import stubs.engine.EngineStore

/** The calendar module's API, by the name its list screens use. */
typealias CalendarApiImpl = CalendarApi.CalendarApiImpl

/** The calendars of the signed-in account, over [CalendarService]. */
class CalendarApi {
    object CalendarApiImpl {
        /** Mail accounts (table "calendar.mail.account", by account id) and their calendar folders ("calendar.mail.folder", by folder id). */
        const val TABLE_MAIL_ACCOUNT = CalendarProtocolService.TABLE_MAIL_ACCOUNT
        const val TABLE_MAIL_FOLDER = "calendar.mail.folder"

        fun interface CalendarDetailCallback {
            fun onCalendarLoaded(data: CalendarBook?)
        }

        interface AccountFolderCallback {
            fun onAccountFolderLoaded(info: WwCalendarProtocol.CalendarAccountInfo?, folder: WwCalendarProtocol.CalendarFolder?)
        }

        /** Whether the stored calendar of the id is a SaaS one. */
        @JvmStatic
        fun isSaasCalendar(calendarId: String): Boolean =
            CalendarService.getService().GetCalendarById(calendarId).type == CalendarBook.ResultType.saasType()

        /** A calendar that may not be the default: one that is not stored as this account's own. */
        @JvmStatic
        fun isExcludedFromDefault(detail: CalendarCgi.CalendarDetail): Boolean =
            WwUtil.isEmptyBytes(detail.calId) || isSaasCalendar(detail.calId.bytesToString())

        @JvmStatic
        fun isExcludedFromDefault(book: CalendarBook): Boolean = isExcludedFromDefault(book.detail)

        /** One of the signed-in account's own calendars (the calendar list's "My calendar" group), or the one set as default. */
        @JvmStatic
        fun isDefaultCalendar(detail: CalendarCgi.CalendarDetail): Boolean =
            detail.createVid == AccountManager3.get().vid || CalendarApi.isDefaultCalendar(detail)

        /** Another member's calendar that lists the signed-in account among its sharers. */
        @JvmStatic
        fun isSharedCalendar(detail: CalendarCgi.CalendarDetail): Boolean =
            !isDefaultCalendar(detail) && CalendarFilter.isSharedCalendar(detail)

        /** A calendar another member keeps in the calendar list, taken from there. */
        @JvmStatic
        fun isSharedByOthers(book: CalendarBook): Boolean =
            book.type == CalendarBook.ResultType.calendarListType() && !isDefaultCalendar(book.detail)

        @JvmStatic
        fun isThirdPartyCalendar(book: CalendarBook): Boolean = book.type == CalendarResult.thirdPartyType

        @JvmStatic
        fun isOtherCalendar(detail: CalendarCgi.CalendarDetail): Boolean = !isDefaultCalendar(detail) && !isSharedCalendar(detail)

        /** A calendar whose events may have attendees: one the corp's server keeps. */
        @JvmStatic
        fun isMeetingCalendar(book: CalendarBook): Boolean = CalendarApi.isWeWorkCalendar(book)

        /** A calendar whose events may carry attachments: one the corp's server keeps. */
        @JvmStatic
        fun supportsAttachment(book: CalendarBook): Boolean = CalendarApi.isWeWorkCalendar(book)

        @JvmStatic
        fun calendarColor(book: CalendarBook): Int = CalendarApi.resolveColor(book.detail.color, book.type)

        @JvmStatic
        fun toCalendarDetail(folder: WwCalendarProtocol.CalendarFolder): CalendarCgi.CalendarDetail =
            CalendarCgi.CalendarDetail().apply { calId = folder.id }

        /** The stored mail account and its folder, on the main thread; null for what is not stored. */
        @JvmStatic
        fun getMailCalendarFolder(accountId: String, folderId: String, callback: AccountFolderCallback) {
            val info = EngineStore.get().find<WwCalendarProtocol.CalendarAccountInfo>(TABLE_MAIL_ACCOUNT, CalendarService.keyOf(accountId))
            val folder = EngineStore.get().find<WwCalendarProtocol.CalendarFolder>(TABLE_MAIL_FOLDER, CalendarService.keyOf(folderId))
            Engine.post { callback.onAccountFolderLoaded(info, folder) }
        }

        /** The stored calendar of the id as a book of the account's own calendars; null when there is none. */
        @JvmStatic
        fun getCalendarDetail(calId: String, callback: CalendarDetailCallback) {
            val req = CalendarCgi.GetCalendarDetailListReq().apply { this.calId = arrayOf(calId.toByteArray()) }
            CalendarService.getService().GetCalendarDetailList(req) { errCode, _, rsp ->
                val detail = if (errCode == 0) rsp?.details?.firstOrNull() else null
                callback.onCalendarLoaded(detail?.let { CalendarBook(it, CalendarBook.ResultType.qywxType()) })
            }
        }
    }

    companion object {
        val instance: Companion get() = this

        /** The drawer's groups: a third-party mail account's calendar, the account's own, one shared with it, one it subscribed to. */
        @JvmStatic
        fun isThirdPartyBook(detail: CalendarCgi.CalendarDetail): Boolean = detail.type == CalendarResult.thirdPartyType

        @JvmStatic
        fun isMyBook(detail: CalendarCgi.CalendarDetail): Boolean = CalendarApiImpl.isDefaultCalendar(detail)

        @JvmStatic
        fun isSharedToMeBook(detail: CalendarCgi.CalendarDetail): Boolean = CalendarApiImpl.isSharedCalendar(detail)

        @JvmStatic
        fun isSubscribedBook(detail: CalendarCgi.CalendarDetail): Boolean =
            !shouldSkip(detail) && CalendarApiImpl.isOtherCalendar(detail)

        /** The schedule's end (seconds) has passed. */
        @JvmStatic
        fun isEventEnded(detail: CalendarCgi.ScheduleDetail?): Boolean =
            detail?.idxinfo != null && detail.idxinfo.endtime * 1000L <= System.currentTimeMillis()

        /** Told a mail calendar account and its folder (null for what is not stored). */
        interface AccountFolderCallback {
            fun onAccountFolder(info: WwCalendarProtocol.CalendarAccountInfo?, folder: WwCalendarProtocol.CalendarFolder?)
        }

        @JvmStatic
        fun fetchAccountFolder(accountId: String, folderId: String, callback: AccountFolderCallback) {
            CalendarApiImpl.getMailCalendarFolder(accountId, folderId, object : CalendarApiImpl.AccountFolderCallback {
                override fun onAccountFolderLoaded(info: WwCalendarProtocol.CalendarAccountInfo?, folder: WwCalendarProtocol.CalendarFolder?) =
                    callback.onAccountFolder(info, folder)
            })
        }

        /** A calendar with no id is none to show. */
        @JvmStatic
        fun shouldSkip(detail: CalendarCgi.CalendarDetail?): Boolean = detail == null || WwUtil.isEmptyBytes(detail.calId)

        /** A calendar made by someone outside the corp (an external contact). */
        @JvmStatic
        fun isExternal(detail: CalendarCgi.CalendarDetail?): Boolean =
            detail != null && detail.createVid != 0L && CorpManager.getInstance().isExternalContact(detail.createVid)

        /** Another member's calendar that the signed-in account may not edit (its share lacks the edit bit, 2). */
        @JvmStatic
        fun isReadOnly(detail: CalendarCgi.CalendarDetail?): Boolean {
            if (detail == null) return false
            val self = AccountManager3.get().vid
            return detail.createVid != self && detail.shares.none { it.vid == self && it.permission and 2 != 0 }
        }

        /** The account's default calendar. */
        @JvmStatic
        fun isPrimary(detail: CalendarCgi.CalendarDetail?): Boolean = detail != null && isDefaultCalendar(detail)

        /** A calendar row's colour: its own (opaque), else the palette's colour of its kind. */
        @JvmStatic
        fun resolveColor(color: Int, type: Int): Int =
            if (color != 0) 0xff000000.toInt() or color else BOOK_COLORS[Math.floorMod(type, BOOK_COLORS.size)]

        /** A calendar's colour: one of the calendar palette's, the same for a calendar each time (by its id). */
        @JvmStatic
        fun getBookColor(book: CalendarBook?): Int {
            val id = book?.detail?.calId?.bytesToString() ?: ""
            return BOOK_COLORS[Math.floorMod(id.hashCode(), BOOK_COLORS.size)]
        }

        private val BOOK_COLORS = intArrayOf(
            0xFF1A73E8.toInt(), 0xFF34A853.toInt(), 0xFFFBBC04.toInt(), 0xFFEA4335.toInt(), 0xFF9334E6.toInt(), 0xFF12B5CB.toInt()
        )

        /** Whether the calendar of the id is another member's, shared with the signed-in account. */
        @JvmStatic
        fun isSubscribed(calendarId: String): Boolean {
            val detail = CalendarService.getService().GetCalendarById(calendarId)
            val self = AccountManager3.get().vid
            return detail.createVid != self && detail.shares.any { it.vid == self }
        }

        /** The account's default calendar: the one set as default, else the account's own personal one. */
        @JvmStatic
        fun isDefaultCalendar(detail: CalendarCgi.CalendarDetail): Boolean {
            val default = CalendarService.getService().GetDefaultCalendar()
            if (!WwUtil.isEmptyBytes(default.calId)) return default.calId.contentEquals(detail.calId)
            val self = AccountManager3.get().vid
            return detail.createVid == self && detail.calId.bytesToString() == self.toString()
        }

        /** How the calendar's events are drawn: 1 for the account's own calendars, 0 for the others'. */
        @JvmStatic
        fun getCalendarStyle(detail: CalendarCgi.CalendarDetail): Int =
            if (detail.createVid == AccountManager3.get().vid) 1 else 0

        /** Told the calendar book an occurrence belongs to (null when none is known). */
        fun interface CalendarBookCallback {
            fun onCalendarBook(book: CalendarBook?)
        }

        /** The app's calendar: one the corp's server keeps, not a mail or phone one. */
        @JvmStatic
        fun isWeWorkCalendar(book: CalendarBook?): Boolean = book != null && book.type == CalendarBook.ResultType.qywxType()

        /** A team calendar: an app calendar of kind 1, shared by its members. */
        @JvmStatic
        fun isTeamCalendarBook(book: CalendarBook?): Boolean = isWeWorkCalendar(book) && book!!.detail.type == 1

        /** Another member's calendar shared with the signed-in account. */
        @JvmStatic
        fun isSubscribed(book: CalendarBook?): Boolean {
            val detail = book?.detail ?: return false
            val self = AccountManager3.get().vid
            return detail.createVid != 0L && detail.createVid != self && detail.shares.any { it.vid == self }
        }

        private fun selfPermission(book: CalendarBook?): Int {
            val detail = book?.detail ?: return 0
            val self = AccountManager3.get().vid
            if (detail.createVid == self) return 7
            return detail.shares.filter { it.vid == self }.fold(0) { acc, share -> acc or share.permission }
        }

        /** The signed-in account may change the calendar's events: its own, or shared with the edit or manage bit. */
        @JvmStatic
        fun isWritable(book: CalendarBook?): Boolean = selfPermission(book) and 6 != 0

        /** The account may read the calendar's events: its own, or shared with any right. */
        @JvmStatic
        fun canViewDetail(book: CalendarBook?): Boolean = book != null && (!isWeWorkCalendar(book) || selfPermission(book) != 0)

        /** Another member's app calendar of which the account sees only when its owner is busy. */
        @JvmStatic
        fun isBusyOnly(book: CalendarBook?): Boolean = isWeWorkCalendar(book) && selfPermission(book) == 0

        @JvmStatic
        fun isEmailCalendarBook(book: CalendarBook?): Boolean = book != null && book.type == CalendarBook.ResultType.mailType()

        /** An event that came in by mail (source kind 3). */
        @JvmStatic
        fun isEmailEvent(event: CalendarCgi.ScheduleDetail?): Boolean = event?.sourceInfo?.sourceType == 3

        /** A mail calendar whose events the account may change: one of its own mail accounts. */
        @JvmStatic
        fun isMailEditable(book: CalendarBook?): Boolean = isEmailCalendarBook(book) && !book!!.accountId.isNullOrEmpty()

        /** A calendar kept by another corp. */
        @JvmStatic
        fun isRemoteCalendar(detail: CalendarCgi.CalendarDetail?): Boolean = isExternal(detail)

        /** A calendar whose sharers may change only its owner's events (its flag bit 1). */
        @JvmStatic
        fun isRestrictedCalendar(detail: CalendarCgi.CalendarDetail?): Boolean = detail != null && WwUtil.hasFlag(detail.flag, 1L)

        /** A calendar's colour by where it comes from. */
        @JvmStatic
        fun getColor(color: Int, source: Int): Int = resolveColor(color, source)

        /** The id of the calendar that new events go to: the default one, else the account's own. */
        @JvmStatic
        fun getDefaultSourceId(): String {
            val default = CalendarService.getService().GetDefaultCalendar()
            return if (!WwUtil.isEmptyBytes(default.calId)) default.calId.bytesToString() else AccountManager3.get().vid.toString()
        }

        /** The book of an occurrence: the one stored with it, else the calendar its event names. */
        @JvmStatic
        fun loadCalendarBook(occurrence: WwCalendar.CalOccurrence?, callback: CalendarBookCallback) {
            val stored = occurrence?.calendarBook
            if (stored != null && !WwUtil.isEmptyBytes(stored.detail)) {
                val detail = CalendarCgi.CalendarDetail.parseFrom(stored.detail)
                callback.onCalendarBook(CalendarBook(detail, stored.type, null, stored.accountId.bytesToString(), stored.emailAddress.bytesToString()))
                return
            }
            val calId = occurrence?.event?.sourceId?.bytesToString()
            if (calId.isNullOrEmpty()) {
                callback.onCalendarBook(null)
                return
            }
            val detail = CalendarService.getService().GetCalendarById(calId)
            callback.onCalendarBook(if (WwUtil.isEmptyBytes(detail.calId)) null else CalendarBook(detail, CalendarBook.ResultType.qywxType()))
        }
    }
}
