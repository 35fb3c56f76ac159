package unnamed

/** Told the phone calendar's event instances with their reminders ([AlarmTimeData]). */
interface RemindListCallback {
    fun onResult(list: ArrayList<*>)
}
