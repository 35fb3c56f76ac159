package unnamed

/** Starts and stops the remote meeting service. */
interface ServiceController {
    fun startAndBindService(): Boolean
    fun stopAndUnbindService()
}
