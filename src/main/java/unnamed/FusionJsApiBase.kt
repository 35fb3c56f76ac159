package unnamed

import android.os.Bundle
import org.jdeferred.Promise
import org.json.JSONObject

/**
 * A JS API whose work settles a promise: the page's arguments come in as JSON; once the promise is resolved the
 * page gets "<name>:ok" with the result's data, once rejected "<name>:fail_<reason>".
 */
abstract class FusionJsApiBase : JsApi2 {
    abstract fun execute(handler: JsApiHandler?, inputData: JSONObject): Promise<PromiseResult, PromiseProgress, Void?>

    abstract fun getName(): String

    fun resolve(deferred: Deferred2<PromiseResult, PromiseProgress, Void?>, data: Map<String, Any?>? = null) {
        deferred.resolve(PromiseResult(data))
    }

    fun reject(deferred: Deferred2<PromiseResult, PromiseProgress, Void?>, reason: String) {
        deferred.reject(PromiseProgress(reason))
    }

    fun succeedRequest(deferred: Deferred2<PromiseResult, PromiseProgress, Void?>, data: Map<String, Any?>) = resolve(deferred, data)

    fun failRequest(deferred: Deferred2<PromiseResult, PromiseProgress, Void?>, reason: String) = reject(deferred, reason)

    /** The user backed out: the page gets "<name>:fail_cancel". */
    fun cancelRequest(deferred: Deferred2<PromiseResult, PromiseProgress, Void?>) = reject(deferred, "cancel")

    override fun run(handler: JsApiHandler, callbackId: String, args: Bundle) {
        val input = JSONObject()
        for (key in args.keySet()) {
            @Suppress("DEPRECATION")
            input.put(key, JSONObject.wrap(args.get(key)))
        }
        execute(handler, input)
            .done { handler.notifyJsMessageHandled(callbackId, getName() + ":ok", it.data) }
            .fail { handler.notifyJsMessageHandled(callbackId, getName() + ":fail_" + it.message, null) }
    }
}
