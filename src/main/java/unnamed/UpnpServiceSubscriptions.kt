/*
 * Bridges the Cling control point to a renderer's services. Subscription.addListener wraps a
 * listener in a SubscriptionCallback, parses each LastChange document into evented values for it,
 * and starts the subscription. cancel() ends all of them. StateListener keeps the latest value per
 * variable and the live subscription id. AvTransportSubscription sends SetAVTransportURI, Play,
 * Pause and Stop through execute(), which reports each outcome to a ResultCallback.
 */
package unnamed

import org.fourthline.cling.controlpoint.ActionCallback
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.controlpoint.SubscriptionCallback
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.lastchange.EventedValue
import org.fourthline.cling.support.lastchange.LastChangeParser

/** The subscriptions a session holds on a renderer's services, and the transport commands it sends. */
object UpnpServiceSubscriptions {

    /** Hears one subscription: established, failed, ended, and each evented value. */
    interface SubscriptionListener {
        fun onEstablished(subscriptionId: String)

        fun onFailed(subscriptionId: String)

        fun onEnded(subscriptionId: String)

        fun onEventReceived(subscriptionId: String, event: EventedValue<*>)
    }

    interface AvTransportListener : SubscriptionListener

    /** Keeps the last value heard of each evented variable. */
    open class StateListener : SubscriptionListener {
        /**
         * Insertion-ordered by the first time each variable is heard. A later event overwrites the
         * value but keeps its position.
         */
        val values = LinkedHashMap<String, Any?>()
        /**
         * Set when the subscription is established and cleared when it ends. A failure leaves it
         * as it was.
         */
        var subscriptionId: String? = null
            private set

        override fun onEstablished(subscriptionId: String) {
            this.subscriptionId = subscriptionId
        }

        override fun onFailed(subscriptionId: String) {
            Logger.info("UpnpServiceSubscriptions", "subscription failed: ", subscriptionId)
        }

        override fun onEnded(subscriptionId: String) {
            this.subscriptionId = null
        }

        override fun onEventReceived(subscriptionId: String, event: EventedValue<*>) {
            values[event.name] = event.value
        }
    }

    class RenderingControlListener : StateListener()

    class AvTransportEventListener : StateListener()

    open class Subscription(val controlPoint: ControlPoint, val service: Service<*, *>?) {
        private val callbacks = ArrayList<SubscriptionCallback>()

        /**
         * Each call starts a separate subscription, so adding the same listener twice delivers
         * every event to it twice.
         */
        fun addListener(listener: SubscriptionListener, parser: LastChangeParser) {
            val callback = object : SubscriptionCallback(service) {
                override fun established(subscriptionId: String) = listener.onEstablished(subscriptionId)

                // The failure reason is dropped; the listener learns only the subscription id.
                override fun failed(subscriptionId: String, reason: String) = listener.onFailed(subscriptionId)

                override fun ended(subscriptionId: String) = listener.onEnded(subscriptionId)

                // One LastChange document can carry several variables, and each becomes its own
                // onEventReceived call in the order the parser returns them.
                override fun eventReceived(subscriptionId: String, lastChange: String) {
                    parser.parse(lastChange).forEach { listener.onEventReceived(subscriptionId, it) }
                }
            }
            callbacks.add(callback)
            controlPoint.execute(callback)
        }

        /** Ends every subscription this holds. */
        fun cancel() {
            // The list is cleared after ending each callback, so a second cancel ends nothing
            // again, and later addListener calls start from an empty list.
            callbacks.forEach { it.end() }
            callbacks.clear()
        }

        protected fun execute(action: String, input: Map<String, Any>, callback: ResultCallback<Unit>) {
            // The caller's map is copied, so it is never modified. InstanceID is put after the
            // copy, so it is always "0", overriding any value the caller passed.
            controlPoint.execute(object : ActionCallback(service, action, HashMap<String, Any>(input).apply { put("InstanceID", "0") }) {
                override fun success(output: Map<String, Any>?) = callback.onComplete(Unit)

                // The action name prefixes the message, e.g. a failed Play with message "busy"
                // becomes "Play failed: busy".
                override fun failure(errorCode: Int, message: String?) =
                    callback.onError(errorCode, RuntimeException("$action failed: $message"))
            })
        }
    }

    class AvTransportSubscription(controlPoint: ControlPoint, service: Service<*, *>?) : Subscription(controlPoint, service) {
        fun setUri(uri: String, title: String, callback: ResultCallback<Unit>) =
            execute("SetAVTransportURI", mapOf("CurrentURI" to uri, "CurrentURIMetaData" to metadata(uri, title)), callback)

        fun play(speed: String, callback: ResultCallback<Unit>) = execute("Play", mapOf("Speed" to speed), callback)

        fun pause(callback: ResultCallback<Unit>) = execute("Pause", emptyMap(), callback)

        fun stop(callback: ResultCallback<Unit>) = execute("Stop", emptyMap(), callback)

        private fun metadata(uri: String, title: String): String {
            // `&` is replaced first so that the `&lt;` added for `<` is not escaped again, e.g.
            // "a&b<c" becomes "a&amp;b&lt;c".
            val escapedTitle = title.replace("&", "&amp;").replace("<", "&lt;")
            val escapedUri = uri.replace("&", "&amp;").replace("<", "&lt;")
            return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" " +
                "xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><item id=\"1\" parentID=\"0\" restricted=\"1\">" +
                "<dc:title>$escapedTitle</dc:title><res>$escapedUri</res></item></DIDL-Lite>"
        }
    }

    class RenderingControlSubscription(controlPoint: ControlPoint, service: Service<*, *>?) : Subscription(controlPoint, service)

    class AvTransportEventSubscription(controlPoint: ControlPoint, service: Service<*, *>?) : Subscription(controlPoint, service)
}
