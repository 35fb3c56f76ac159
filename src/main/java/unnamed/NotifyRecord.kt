package unnamed

/** One data change of a watched adapter: whether it was the adapter being set, when (ms), how long after the activity was created, and the calling stack. */
class NotifyRecord(val isSetAdapter: Boolean, val createTime: Long, val diff: Long, val stackTrace: String)
