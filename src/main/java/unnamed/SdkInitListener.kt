package unnamed

/**
 * Hears how the meeting SDK's set-up went (TMAccount hands it to TMSDK.F): success or an error code with its
 * message, the progress, and the proxy's result. As an InitCallback, code 0 is success and any other code an error.
 */
interface SdkInitListener : InitCallback {
    fun onInitSuccess(i: Int, s: String)
    fun onInitProgress(i: Int, s: String)
    fun onSetProxyResult(i: Int, s: String)
    fun onSdkError(i: Int, s: String)

    override fun onInitialized(code: Int, msg: String?) = onInitSuccess(code, msg ?: "")
}
