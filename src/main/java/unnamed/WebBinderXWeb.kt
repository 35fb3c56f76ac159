package unnamed

/** The main process' listener the web process' service holds (XWeb engine). */
object WebBinderXWeb {
    @Volatile
    var callback: WebProcessClientApi? = null
        private set

    fun setCallback(client: WebProcessClientApi?) {
        callback = client
    }
}
