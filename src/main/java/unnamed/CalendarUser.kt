package unnamed

/** A calendar account of the phone's own calendar: its display name, owner account, colour and row id. */
class CalendarUser(val name: String?, val id: String?, val color: Int, val accountIdInDb: Int) {
    val ownerAccount: String?
        get() = id
}

/** Gets the phone's calendar accounts (SystemCalendarManager.loadCalendarUsers). */
interface CalendarUserCallback {
    fun onCalendarUsers(list: ArrayList<CalendarUser>)
}

/** A tab or page of the calendar that reloads what it shows when asked. */
interface Refreshable {
    fun refresh()
}
