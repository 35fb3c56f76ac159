package unnamed

import io.grpc.Status

/** The outcome of a remote call: code 0 with the answer, or the error code and text with the gRPC status. */
data class ApiResult<T>(val code: Int, val msg: String, val data: T, val status: Status) {
    val isSuccess: Boolean
        get() = code == 0
}
