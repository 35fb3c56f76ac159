/*
 * Lazily opens one RemoteControl for the held Device through UpnpServiceType.instance and reuses
 * it until release cancels it; the next getSession call then opens a fresh one.
 */
package unnamed

import org.fourthline.cling.model.meta.Device

class DeviceSession {
    private val device: Device<*, *, *>
    private val listener: RemoteListener

    private var session: RemoteControl? = null

    constructor(device: Device<*, *, *>, listener: RemoteListener) {
        this.device = device
        this.listener = listener
    }

    fun getSession(): RemoteControl {
        if (session == null) {
            session = UpnpServiceType.instance.createSession(this.device, listener)
        }
        return session!!
    }

    fun release() {
        session?.cancel()
        session = null
    }
}
