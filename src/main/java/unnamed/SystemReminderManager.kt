package unnamed

import stubs.engine.EngineStore

/** The phone calendar's reminders that the member has already seen, by occurrence start time. */
object SystemReminderManager {
    private const val KEY = "calendar.systemRemind.shown"

    /** Keeps the start time as shown, so its reminder is not raised again. */
    fun markShown(startTime: Long) {
        if (startTime <= 0L) return
        val shown = EngineStore.get().getSetting(KEY, "").split(',').filter { it.isNotEmpty() }.toMutableSet()
        shown.add(startTime.toString())
        EngineStore.get().putSetting(KEY, shown.joinToString(","))
    }
}
