package com.tencent.wework.common.utils

import kotlin.coroutines.Continuation

/** As resumeSafely: a continuation already resumed is left as it is. */
fun <T> Continuation<T>.safeResume(value: T) = resumeSafely(value)
