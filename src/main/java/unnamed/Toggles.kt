package unnamed

import stubs.engine.EngineStore

/** The app's switches kept in its settings ("toggle.<name>"), off unless set. */
object Toggles {
    class Toggle(private val name: String) {
        val isOn: Boolean
            get() = EngineStore.get().getBool("toggle.$name", false)
    }

    /** The call's network log is written. */
    @JvmField
    val isOpenVoipNnetworkLog = Toggle("voipNetworkLog")

    /** The app runs against the staging servers. */
    @JvmField
    var isStaging = false

    /** The network's speed was measured (the CDN play then warns that one client plays at a time). */
    @JvmField
    var gotSpeed = false
}
