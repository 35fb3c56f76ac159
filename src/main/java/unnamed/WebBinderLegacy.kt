package unnamed

/** The main process' listener the web process' service holds (X5 engine). */
object WebBinderLegacy {
    @Volatile
    var callback: WebProcessClientApi? = null
        private set

    fun setCallback(client: WebProcessClientApi?) {
        callback = client
    }
}
