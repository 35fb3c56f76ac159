package unnamed

/**
 * The event that the calendar shows as chosen: the schedule id and where the choice came from (9: a to-do's
 * calendar link). The lists mark the row with that id; a calendar screen that closes lets it go.
 */
object SelectedEventState {
    private var selectSource = 0
    private var selectedScheduleId: String? = null

    @JvmStatic
    fun select(source: Int, scheduleId: String?) {
        selectSource = source
        selectedScheduleId = scheduleId
    }

    @JvmStatic
    fun getSelectSource(): Int = selectSource

    @JvmStatic
    fun getSelectedScheduleId(): String? = selectedScheduleId

    @JvmStatic
    fun clearSelection() {
        selectSource = 0
        selectedScheduleId = null
    }
}
