/*
 * A single shared instance counts each lost link, then calls every listener registered at that
 * moment, in the order they were added.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** Tells the child process's listeners when its link to the main process is lost. */
class MainProcessMonitor {
    fun interface Listener {
        fun onMainProcessDisconnected()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    @Volatile
    var disconnectCount = 0
        private set

    fun addListener(listener: Listener) {
        // A listener already in the list is not added again, so it hears each loss once.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun onMainProcessDisconnected() {
        disconnectCount++
        listeners.forEach { it.onMainProcessDisconnected() }
    }

    companion object {
        @JvmStatic
        val instance = MainProcessMonitor()
    }
}
