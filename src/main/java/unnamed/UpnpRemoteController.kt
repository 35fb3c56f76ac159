/*
 * Controls a UPnP device through three subscriptions made with a Cling control point: its AV
 * transport service, its rendering control service and an AV transport event service, each found
 * on the device by id. Stop, play, set-URI and pause commands go straight to the AV transport
 * subscription along with the caller's callback. Only the AV transport subscription reports to
 * RemoteListener. Establishment and failure become device updates, the end of the subscription
 * becomes device removal, and parsed LastChange values are forwarded as events, each only while
 * isActive() returns false.
 */
package unnamed

import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser
import org.fourthline.cling.support.lastchange.EventedValue
import org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlLastChangeParser

class UpnpRemoteController(controlPoint: ControlPoint, device: Device<*, *, *>, listener: RemoteListener) : RemoteControl {

    private val avTransport: UpnpServiceSubscriptions.AvTransportSubscription
    private val renderingControl: UpnpServiceSubscriptions.RenderingControlSubscription
    private val avTransportEvents: UpnpServiceSubscriptions.AvTransportEventSubscription
    /**
     * Backs isActive(), which gates every callback forwarded from the AV transport listener.
     */
    private var isSubscribed = false

    init {
        avTransport = UpnpServiceSubscriptions.AvTransportSubscription(
                controlPoint,
                device.findService(UpnpServiceType.avTransportId))
        avTransport.addListener(object : UpnpServiceSubscriptions.AvTransportListener {
            override fun onEstablished(subscriptionId: String) {
                if (!this@UpnpRemoteController.isActive()) {
                    listener.onDeviceUpdated(device)
                }
            }

            override fun onFailed(subscriptionId: String) {
                if (!this@UpnpRemoteController.isActive()) {
                    listener.onDeviceUpdated(device)
                }
            }

            override fun onEnded(subscriptionId: String) {
                if (!this@UpnpRemoteController.isActive()) {
                    listener.onDeviceRemoved(device)
                }
            }

            // Values arrive already parsed by the AVTransportLastChangeParser registered with this
            // listener.
            override fun onEventReceived(subscriptionId: String, event: EventedValue<*>) {
                if (!this@UpnpRemoteController.isActive()) {
                    listener.onEventReceived(event)
                }
            }
        }, AVTransportLastChangeParser())

        renderingControl = UpnpServiceSubscriptions.RenderingControlSubscription(
                controlPoint,
                device.findService(UpnpServiceType.renderingControlId))
        // Rendering control changes are parsed by their own parser but go to a default listener,
        // so they do not reach RemoteListener from here.
        renderingControl.addListener(UpnpServiceSubscriptions.RenderingControlListener(), RenderingControlLastChangeParser())

        avTransportEvents = UpnpServiceSubscriptions.AvTransportEventSubscription(
                controlPoint,
                device.findService(UpnpServiceType.avTransportEventId))
        // AV transport event values likewise go to a default listener rather than to
        // RemoteListener.
        avTransportEvents.addListener(UpnpServiceSubscriptions.AvTransportEventListener(), AVTransportLastChangeParser())
    }

    override fun stop(callback: ResultCallback<Unit>) {
        avTransport.stop(callback)
    }

    override fun play(speed: String, callback: ResultCallback<Unit>) {
        avTransport.play(speed, callback)
    }

    override fun setUri(uri: String, title: String, callback: ResultCallback<Unit>) {
        avTransport.setUri(uri, title, callback)
    }
    override fun pause(callback: ResultCallback<Unit>) {
        avTransport.pause(callback)
    }

    fun isActive(): Boolean {
        return isSubscribed
    }
}
