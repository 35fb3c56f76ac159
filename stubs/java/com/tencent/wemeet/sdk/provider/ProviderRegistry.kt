// Stand-in for the meeting SDK's provider registry: values and services a screen provides to the
// views it holds, looked up by their type.
package com.tencent.wemeet.sdk.provider

import android.app.Activity
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.WeakHashMap

/** A value a screen provides; its views watch it. */
open class Provider<T>(initial: T) {
    private val state = MutableStateFlow(initial)

    var value: T
        get() = state.value
        set(v) {
            state.value = v
        }

    /** Calls [block] with the value now and on each change. */
    suspend fun watch(block: (T) -> Unit) {
        state.collect { block(it) }
    }

    suspend fun watchResult(lifecycleOwner: Any? = null, block: (T) -> Unit) = watch(block)
}

object ProviderRegistry {
    private val screens = WeakHashMap<Activity, HashMap<Class<*>, Any>>()

    private fun of(activity: Activity) = synchronized(screens) { screens.getOrPut(activity) { HashMap() } }

    /** The screen's instance of [type]; a provided value type is made on first use. */
    class Query<T>(private val type: Class<T>) {
        fun by(activity: Activity): T {
            val map = of(activity)
            synchronized(map) {
                @Suppress("UNCHECKED_CAST")
                return map.getOrPut(type) { type.getDeclaredConstructor().newInstance() as Any } as T
            }
        }
    }

    /** Installs what [factory] makes as the screen's instance of [type]. */
    class Provide<T>(private val type: Class<T>, private val factory: () -> T) {
        fun install(activity: Activity) {
            val map = of(activity)
            synchronized(map) { map[type] = factory() as Any }
        }
    }
}
