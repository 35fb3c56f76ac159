package unnamed

/** What a promise-based JS API resolves with: the data the page gets beside "<api>:ok". */
class PromiseResult(val data: Map<String, Any?>? = null)
