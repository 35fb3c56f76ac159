package unnamed

import android.os.Handler
import android.os.Looper
import org.greenrobot.eventbus.ThreadMode
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Marks a handler of the app's event bus: its one parameter is the event type. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class EventSubscribe(val sticky: Boolean = false, val threadMode: ThreadMode = ThreadMode.POSTING)

/**
 * The app's event bus of the meeting modules: post() calls each registered @EventSubscribe handler
 * whose parameter takes the event (MAIN handlers on the main thread); the last sticky event of a
 * type is also given to sticky handlers when they register.
 */
class AppEventBus private constructor() {
    private class Handler(val target: Any, val method: Method, val sticky: Boolean, val main: Boolean)

    private val handlers = CopyOnWriteArrayList<Handler>()
    private val stickyEvents = ConcurrentHashMap<Class<*>, Any>()
    private val mainHandler by lazy { android.os.Handler(Looper.getMainLooper()) }

    fun register(subscriber: Any) {
        if (handlers.any { it.target === subscriber }) return
        val found = ArrayList<Handler>()
        var cls: Class<*>? = subscriber.javaClass
        while (cls != null && cls != Any::class.java) {
            for (m in cls.declaredMethods) {
                val a = m.getAnnotation(EventSubscribe::class.java) ?: continue
                if (m.parameterTypes.size != 1) continue
                m.isAccessible = true
                found.add(Handler(subscriber, m, a.sticky, a.threadMode == ThreadMode.MAIN))
            }
            cls = cls.superclass
        }
        handlers.addAll(found)
        for (h in found.filter { it.sticky }) {
            stickyEvents.values.filter { h.method.parameterTypes[0].isInstance(it) }.forEach { call(h, it) }
        }
    }

    fun unregister(subscriber: Any) {
        handlers.removeAll { it.target === subscriber }
    }

    fun post(event: Any) {
        handlers.filter { it.method.parameterTypes[0].isInstance(event) }.forEach { call(it, event) }
    }

    fun postSticky(event: Any) {
        stickyEvents[event.javaClass] = event
        post(event)
    }

    private fun call(h: Handler, event: Any) {
        if (h.main && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { h.method.invoke(h.target, event) }
        } else {
            h.method.invoke(h.target, event)
        }
    }

    companion object {
        private val default = AppEventBus()

        @JvmStatic
        fun getDefault(): AppEventBus = default
    }
}

/** The meeting modules' local settings, a preferences file of text values. */
object LocalSettings {
    /** Writes a setting: (context, name, value). */
    @JvmStatic
    fun settingWriter(): (android.content.Context, String, String) -> Unit = { context, name, value ->
        context.getSharedPreferences("wemeet_local_settings", android.content.Context.MODE_PRIVATE).edit().putString(name, value).apply()
    }
}
