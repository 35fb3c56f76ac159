package com.tencent.wework.qydisk.flutter.rpc

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.PermissionHelper

/** Resumes a storage permission call with the answer. */
class PermissionCallback(private val continuation: Continuation<Boolean>) : PermissionHelper.PermissionCallback {
    override fun call(result: Boolean) {
        continuation.resume(result)
    }
}
