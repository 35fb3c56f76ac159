package unnamed

/** How a container's page is told to show a document, and which documents it can show. */
interface ContainerActionProtocol<T : Any> {
    fun isCompatible(url: String, extras: Map<String, Any>): Boolean

    fun switchContent(url: String, args: Map<String, Any>?, container: WebContainer<T>, callback: (String) -> Unit)

    fun onDetach(container: WebContainer<T>) {}
}
