/*
 * Bridges a binder made in another process into a coroutine: whoever awaits deferred resumes with
 * that binder once onBinderCreated runs.
 */
package com.tencent.wemeet.ipc

import android.os.IBinder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CompletableDeferred
import unnamed.ICreateBinderCallback

/** Receives the binder another process made for factoryClsName and completes deferred with it. */
class BinderCallback(
    private val deferred: CompletableDeferred<IBinder?>,
    private val factoryClsName: String,
) : ICreateBinderCallback.Stub() {
    override fun onBinderCreated(binder: IBinder?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onBinderCreated, factoryClsName = $factoryClsName, binder = $binder", null, "unknown_file", "unknown_method", 0)
        // Only the first call completes deferred, and later calls are ignored; a null binder is
        // passed on as null.
        deferred.complete(binder)
    }
}
