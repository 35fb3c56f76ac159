package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the listeners that the window hooks tell of window creation and touches. */
object WindowHookDispatcher {
    private val listeners = CopyOnWriteArrayList<WindowEventListener>()

    fun register(listener: WindowEventListener) {
        listeners.addIfAbsent(listener)
    }
}
