package unnamed

import com.tencent.weworklocal.foundation.logic.CalendarService

/**
 * The calendar list's one page: every calendar the engine keeps for the account, each as a book of the kind its
 * detail names (one of the corp's server when it names none).
 */
class CalendarBookRepository private constructor() : BaseRepository<String, ArrayList<WrapCalendarDetail>>() {
    override fun requestData(param: String, callback: (ArrayList<WrapCalendarDetail>) -> Unit, errorCallback: (Int, Any?) -> Unit) {
        CalendarService.getService().GetCalendarList { details ->
            val books = ArrayList<WrapCalendarDetail>()
            for (detail in details) {
                books.add(WrapCalendarDetail(detail, if (detail.type != 0) detail.type else CalendarBook.ResultType.qywxType()))
            }
            callback(books)
        }
    }

    companion object {
        private val INSTANCE = CalendarBookRepository()

        @JvmStatic
        fun get(): CalendarBookRepository = INSTANCE
    }
}
