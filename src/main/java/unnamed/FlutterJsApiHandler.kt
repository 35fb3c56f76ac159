package unnamed

import io.flutter.plugin.common.MethodChannel

/**
 * The page's office JS API calls that the native handler does not answer: handed to the Flutter page over
 * its channel ("onJsApiCall": method, params, callback name).
 */
class FlutterJsApiHandler(private val channel: MethodChannel) {
    fun invoke(method: String, paramsJson: String?, callbackName: String) {
        channel.invokeMethod(
            "onJsApiCall",
            mapOf("method" to method, "params" to (paramsJson ?: "{}"), "callbackName" to callbackName)
        )
    }
}
