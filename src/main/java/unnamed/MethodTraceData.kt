package unnamed

/** One traced method's start or end: when, on which thread, and whether the app was in the background. */
class MethodTraceData(val threadId: Long, val timestamp: Long, val isBg: Boolean, val isMainThread: Boolean)
