package unnamed

import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.lastchange.EventedValue

/** Hears a remote renderer: its subscriptions coming and going, and the state it sends. */
interface RemoteListener {
    fun onDeviceUpdated(device: Device<*, *, *>)

    fun onDeviceRemoved(device: Device<*, *, *>)

    fun onEventReceived(event: EventedValue<*>)
}
