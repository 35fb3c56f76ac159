package unnamed

/** Sends a list page's request and answers its response (null when the request failed). */
interface RequestLoader<Req, Rsp> {
    fun load(req: Req, onResult: (Rsp?) -> Unit)
}
