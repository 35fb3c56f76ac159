package unnamed

import org.json.JSONObject

/** What shows a document page whose office JS API calls are answered: the answer goes back to window.<callbackName>. */
interface JsBridgeHost {
    fun callbackToWeb(callbackName: String, code: Int, msg: String, data: JSONObject?)

    /** The address of the document shown ("" when the host does not keep one). */
    fun getUrl(): String = ""
}
