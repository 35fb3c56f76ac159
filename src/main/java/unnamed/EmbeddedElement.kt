package unnamed

/** A native element a web page embeds (a widget the page places by a tag); loaded with its native handle. */
interface EmbeddedElement {
    fun load(params: Map<String, Any>)

    fun unload()

    /** The page no longer shows the element: frees it. */
    fun destroy()

    /** Told as the element loads, unloads and is destroyed. */
    interface LifecycleCallback {
        fun onLoaded()

        fun onUnloaded()

        fun onDestroy()
    }
}
