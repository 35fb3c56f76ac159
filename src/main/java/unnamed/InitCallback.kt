package unnamed

/** Result of the meeting SDK's set-up: 0 is success, any other code an error. */
fun interface InitCallback {
    fun onInitialized(code: Int, msg: String?)
}
