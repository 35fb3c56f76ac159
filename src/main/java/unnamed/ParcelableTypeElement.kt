package unnamed

/** An element that another process made for this page: the page's calls go to it over its binder. */
class ParcelableTypeElement(private val remote: RemoteEmbeddedElement) : EmbeddedElement {
    override fun load(params: Map<String, Any>) {
        remote.load(params)
    }

    override fun unload() {
        remote.unload()
    }

    override fun destroy() {
        remote.onDestroy()
    }
}

/** The attributes as a map (the form a binder call carries). */
fun QueryParams.getParams(): Map<String, String> = params
