package com.tencent.wework.common.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.WwLog

/**
 * Resumes a suspended caller with value; a continuation that was already resumed (a callback that
 * answers twice) is left as it is instead of throwing.
 */
fun <T> Continuation<T>.resumeSafely(value: T) {
    try {
        resume(value)
    } catch (e: IllegalStateException) {
        WwLog.logWarnDev("resumeSafely", "already resumed: ", e.message)
    }
}

/** As resumeSafely, called with the continuation. */
fun <T> safeResume(continuation: Continuation<T>, value: T) = continuation.resumeSafely(value)

/** As resumeSafely. */
fun <T> Continuation<T>.resumeWithValue(value: T) = resumeSafely(value)

/** As resumeSafely. */
fun <T> Continuation<T>.completeWith(value: T) = resumeSafely(value)

/** As resumeSafely, as an extension. */
@JvmName("safeResumeExt")
fun <T> Continuation<T>.safeResume(value: T) = resumeSafely(value)
