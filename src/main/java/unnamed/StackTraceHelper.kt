package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the listeners that want the stack information of the process. */
object StackTraceHelper {
    interface StackInfoListener {
        fun onStackTrace(stackInfo: String)
    }

    private val listeners = CopyOnWriteArrayList<StackInfoListener>()

    @JvmStatic
    fun addListener(listener: StackInfoListener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: StackInfoListener) {
        listeners.remove(listener)
    }
}
