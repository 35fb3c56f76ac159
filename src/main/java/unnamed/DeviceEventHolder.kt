package unnamed

/** Who holds the running call's audio while the phone has a call of its own (set by the call that runs). */
object DeviceEventHolder {
    interface HoldOnHandler {
        fun startHoldOn()

        fun endHoldOn()
    }

    @JvmStatic
    var handler: HoldOnHandler? = null
}
