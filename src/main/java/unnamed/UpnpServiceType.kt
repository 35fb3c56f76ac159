package unnamed

import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.controlpoint.ControlPointImpl
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.types.ServiceId
import org.fourthline.cling.model.types.UDAServiceId

/** The renderer services a session controls, and the control point its sessions go through. */
class UpnpServiceType(val controlPoint: ControlPoint) {

    /** A session over the device's transport, reporting to listener. */
    fun createSession(device: Device<*, *, *>, listener: RemoteListener): RemoteControl =
        UpnpRemoteController(controlPoint, device, listener)

    companion object {
        @JvmField
        val avTransportId: ServiceId = UDAServiceId("AVTransport")

        @JvmField
        val renderingControlId: ServiceId = UDAServiceId("RenderingControl")

        /** The transport's own events come from the AVTransport service. */
        @JvmField
        val avTransportEventId: ServiceId = avTransportId

        @JvmField
        val instance = UpnpServiceType(ControlPointImpl())
    }
}
