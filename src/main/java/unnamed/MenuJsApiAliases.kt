package unnamed

/** The web page's menu JS APIs under the names the document pages use. */
typealias ShareMenuJsApi = MenuJsApi
typealias MenuDialogBuilder = InterruptMenu
typealias JsCallbackHandler = JsApiHandler
