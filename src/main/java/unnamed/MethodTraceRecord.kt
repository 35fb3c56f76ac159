package unnamed

/** One traced method's run: its cost (ms) from start to end, and whether it ran wholly in the background. */
class MethodTraceRecord(val methodName: String, val costTime: Long, val isBg: Boolean) {
    var threadId = 0L
    var startTime = 0L
    var isMainThread = false
    var times = 1
}
