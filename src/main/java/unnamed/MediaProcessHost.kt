package unnamed

/** A screen that shows the camera for the beauty settings and follows their camera choices. */
interface MediaProcessHost {
    fun setImmersiveMode(immersive: Boolean)
    fun handleCameraUpdate(cameraId: String)
    fun handleHorizSwitchUpdate(isHorizSwitch: Boolean)
}
