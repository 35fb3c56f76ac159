package unnamed

/** An engine a page path runs on, and when it was made. */
data class EngineData(val path: String, val createdAt: Long)
