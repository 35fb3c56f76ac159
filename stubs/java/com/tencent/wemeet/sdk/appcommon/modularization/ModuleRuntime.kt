// Stand-in for the meeting SDK's module runtime (the SDK's modules answer calls by id and raise events by id).
// Without the SDK no module answers: a call leaves its result as given, and events come only from emit.
package com.tencent.wemeet.sdk.appcommon.modularization

import com.tencent.wemeet.sdk.appcommon.Variant
import java.util.concurrent.ConcurrentHashMap

object ModuleRuntime {
    @JvmStatic
    val app: App = App()

    class App {
        private val services = ConcurrentHashMap<Int, Service>()

        fun getService(id: Int): Service = services.getOrPut(id) { Service(id) }
    }

    class Service(val id: Int) {
        private val handlers = ConcurrentHashMap<Int, (Variant) -> Unit>()

        fun call(action: Int, args: Variant?) {
        }

        fun call(action: Int, args: Variant?, result: Variant) {
        }

        fun subscribe(event: Int, handler: (Variant) -> Unit) {
            handlers[event] = handler
        }

        fun unsubscribe(event: Int) {
            handlers.remove(event)
        }

        /** Raises the event to its subscriber, as the SDK's module would. */
        fun emit(event: Int, value: Variant) {
            handlers[event]?.invoke(value)
        }
    }
}
