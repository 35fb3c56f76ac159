/*
 * Handlers sit in one copy-on-write list sorted by priority: register() changes it under a lock,
 * while post() reads it without one. Sticky events are kept by exact class and replayed to sticky
 * handlers when they register. One default bus is shared through the companion.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Publish/subscribe bus: register() finds the @Subscribe methods of an object (one parameter,
 * the event type); post() calls every handler whose parameter type accepts the event, on the
 * posting thread, higher priority first. A sticky post is kept (the last one per type) and given
 * to sticky handlers when they register.
 */
class EventBus2 private constructor(private val strictMode: Boolean) {
    private class Handler(val target: Any, val method: Method, val eventType: Class<*>, val sticky: Boolean, val priority: Int)

    private val handlers = CopyOnWriteArrayList<Handler>()
    private val stickyEvents = ConcurrentHashMap<Class<*>, Any>()

    fun register(subscriber: Any) {
        val found = findHandlers(subscriber)
        if (found.isEmpty() && strictMode) {
            throw IllegalArgumentException("${subscriber.javaClass.name} has no @Subscribe methods")
        }
        synchronized(handlers) {
            // A subscriber can be registered only once; checking under the lock keeps two racing
            // registrations from both passing.
            if (handlers.any { it.target === subscriber }) {
                throw IllegalStateException("${subscriber.javaClass.name} is already registered")
            }
            for (handler in found) {
                // Inserting before the first lower-priority handler keeps the list in descending
                // priority, with ties in registration order: with priorities [5, 3, 0], a new 3
                // goes in at index 2, after the old 3.
                val index = handlers.indexOfFirst { it.priority < handler.priority }
                handlers.add(if (index < 0) handlers.size else index, handler)
            }
        }
        /**
         * Replay comes after insertion, so the new subscriber already hears anything posted during
         * it.
         */
        for (handler in found) {
            if (!handler.sticky) continue
            for ((type, event) in stickyEvents) {
                // isAssignableFrom lets a handler of a supertype receive every stored sticky event
                // of a subclass, one call each.
                if (handler.eventType.isAssignableFrom(type)) invoke(handler, event)
            }
        }
    }

    fun unregister(subscriber: Any) {
        synchronized(handlers) {
            handlers.removeAll { it.target === subscriber }
        }
    }

    fun isRegistered(subscriber: Any): Boolean = handlers.any { it.target === subscriber }

    fun post(event: Any) {
        // The copy-on-write list is iterated as a snapshot, so registering or unregistering inside
        // a handler doesn't change this delivery.
        for (handler in handlers) {
            if (handler.eventType.isInstance(event)) invoke(handler, event)
        }
    }

    fun postSticky(event: Any) {
        // Keyed by the event's exact class, so a later sticky event of the same class replaces the
        // earlier one.
        stickyEvents[event.javaClass] = event
        post(event)
    }

    fun removeStickyEvent(type: Class<*>): Any? = stickyEvents.remove(type)

    private fun invoke(handler: Handler, event: Any) {
        try {
            handler.method.invoke(handler.target, event)
        } catch (e: InvocationTargetException) {
            // Unwraps the handler's own exception; it escapes post(), so the remaining handlers
            // don't get this event.
            throw RuntimeException("event handler ${handler.method} failed", e.targetException)
        }
    }

    private fun findHandlers(subscriber: Any): List<Handler> {
        val result = ArrayList<Handler>()
        var cls: Class<*>? = subscriber.javaClass
        // Inherited @Subscribe methods count too; the walk stops before Object.
        while (cls != null && cls != Any::class.java) {
            for (method in cls.declaredMethods) {
                val annotation = method.getAnnotation(Subscribe::class.java) ?: continue
                if (method.parameterTypes.size != 1) {
                    if (strictMode) throw IllegalArgumentException("@Subscribe method $method must take one event")
                    continue
                }
                method.isAccessible = true
                result.add(Handler(subscriber, method, boxed(method.parameterTypes[0]), annotation.sticky, annotation.priority))
            }
            cls = cls.superclass
        }
        return result
    }

    /**
     * An int parameter becomes Integer, since isInstance on a primitive class is false for every
     * event.
     */
    private fun boxed(type: Class<*>): Class<*> = if (type.isPrimitive) type.kotlin.javaObjectType else type

    class Builder internal constructor() {
        private var strictMode = false

        fun setStrictMode(strict: Boolean): Builder = apply { strictMode = strict }

        fun build(): EventBus2 = EventBus2(strictMode)

        /** Makes the default bus; throws when a default bus is already in use. */
        fun installDefaultEventBus(): EventBus2 {
            synchronized(EventBus2::class.java) {
                if (defaultBus != null) {
                    throw IllegalStateException("Default instance already exists.")
                }
                return build().also { defaultBus = it }
            }
        }
    }

    companion object {
        @Volatile
        private var defaultBus: EventBus2? = null

        @JvmStatic
        fun builder(): Builder = Builder()

        @JvmStatic
        fun getDefault(): EventBus2 {
            // Fast path without the lock; the volatile field and the locked recheck keep one
            // default bus across threads.
            defaultBus?.let { return it }
            synchronized(EventBus2::class.java) {
                return defaultBus ?: EventBus2(false).also { defaultBus = it }
            }
        }
    }
}
