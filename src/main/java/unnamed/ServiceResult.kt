package unnamed

/** A service call's answer: its code (0 ok), its message and its data. */
class ServiceResult<T>(val code: Int, val message: String?, val data: T)
