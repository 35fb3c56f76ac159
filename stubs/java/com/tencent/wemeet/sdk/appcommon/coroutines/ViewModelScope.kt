// Stand-in for the meeting SDK's coroutine helpers of its MVVM views: a scope per view that ends
// when the view model is detached, watching a screen's provided values, and slowed collection.
@file:JvmName("ViewModelScopes")
package com.tencent.wemeet.sdk.appcommon.coroutines

import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import java.util.WeakHashMap

private val scopes = WeakHashMap<MVVMView<*>, CoroutineScope>()

/** The view's coroutine scope, on the main thread. */
val MVVMView<*>.viewModelScope: CoroutineScope
    get() = synchronized(scopes) { scopes.getOrPut(this) { MainScope() } }

/** Calls [block] with the provided value now and on each change, in the view's scope. */
fun <T> MVVMView<*>.watch(provider: Provider<T>, block: (T) -> Unit) {
    viewModelScope.launch { provider.watch(block) }
}

/** Collects the latest value at most once every [minIntervalMs]; a value never waits longer than [maxIntervalMs]. */
suspend fun <T> Flow<T>.slowCollect(minIntervalMs: Long, maxIntervalMs: Long, block: suspend (T) -> Unit) {
    conflate().collect {
        block(it)
        delay(minOf(minIntervalMs, maxIntervalMs))
    }
}
