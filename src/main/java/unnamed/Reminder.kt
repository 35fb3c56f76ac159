package unnamed

/** A system calendar reminder: how many minutes before the start it rings. */
class Reminder(val minutes: Int)
