package unnamed

/** The outcome of a local call: code 0 on success with its data, else the error code and text. */
class ApiResult2<T>(val code: Int, val message: String, val data: T? = null) {
    val isSuccess: Boolean
        get() = code == 0
}
