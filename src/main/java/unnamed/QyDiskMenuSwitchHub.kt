package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** Hears a switch of the disk page's mode (its name and whether it is on). */
fun interface QyDiskMenuSwitchListener {
    fun onChange(name: String, on: Boolean)
}

/** Tells the listeners when the disk page switches a mode (the multi-select menu). */
object QyDiskMenuSwitchHub {
    private val listeners = CopyOnWriteArrayList<QyDiskMenuSwitchListener>()

    val instance: QyDiskMenuSwitchHub
        get() = this

    fun subscribe(listener: QyDiskMenuSwitchListener) {
        listeners.addIfAbsent(listener)
    }

    fun unsubscribe(listener: QyDiskMenuSwitchListener) {
        listeners.remove(listener)
    }

    fun notifyChange(name: String, on: Boolean) {
        listeners.forEach { it.onChange(name, on) }
    }
}
