package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol
import com.tencent.weworklocal.foundation.logic.CalendarProtocolService
import com.tencent.weworklocal.foundation.logic.CalendarService
import stubs.engine.Engine
import stubs.engine.EngineStore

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
    }
}
