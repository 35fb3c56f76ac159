package io.grpc.kotlin.extern

import io.grpc.MethodDescriptor
import io.grpc.Status
import io.grpc.StatusException
import java.io.ByteArrayInputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.ApiResult

/** Cancels this job with the given message and cause, then waits for it to complete. */
suspend fun Job.cancelJobAndAwait(message: String, cause: Exception?) {
    cancel(message, cause)
    // cancel returns at once; join suspends until the job has finished, so the caller resumes only
    // after its completion.
    join()
}

suspend fun <T> Flow<T>.singleOrStatus(expected: String, descriptor: Any): T
        = singleOrStatusFlow(expected, descriptor).single()

/** Passes on the single element of this flow, failing with a [StatusException] if there is none. */
fun <T> Flow<T>.singleOrStatusFlow(expected: String, descriptor: Any): Flow<T>
        = flow {
    var received = false
    this@singleOrStatusFlow.collect { value ->
        if (received)
            throw StatusException(Status.INTERNAL
                    .withDescription("Expected one $expected for $descriptor but received more"))
        emit(value)
        received = true
    }
    // An empty flow completes without emitting and fails here.
    if (!received)
        throw StatusException(Status.INTERNAL
                .withDescription("Expected one $expected for $descriptor but received none"))
}

/**
 * Wraps the single element of this flow in an [ApiResult]; on failure the result carries
 * the error code and text together with a value parsed from an empty stream.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> Flow<T>.singleOrStatusResult(expected: String, descriptor: MethodDescriptor<*, *>): ApiResult<T> {
    return try {
        ApiResult(0, "ok", singleOrStatusFlow(expected, descriptor).single(), Status.OK)
    } catch (ex: StatusException) {
        ApiResult<T>(ex.status.code.value(), ex.toString(), descriptor.parseResponse(ByteArrayInputStream(byteArrayOf())) as T, ex.status)
    } catch (ex2: ServiceException) {
        // The code comes from the exception itself, while the status is always UNKNOWN.
        ApiResult<T>(ex2.code, ex2.toString(), descriptor.parseResponse(ByteArrayInputStream(byteArrayOf())) as T, Status.UNKNOWN)
    }
}
