package unnamed

/** What the document chooser keeps between its screens: the documents picked so far, and single-select mode. */
object DocChooserState {
    val instance: DocChooserState
        get() = this

    private val picked = LinkedHashMap<String, Any>()
    @Volatile
    var singleSelectMode = false
        private set

    fun clearCache() {
        synchronized(picked) { picked.clear() }
    }

    fun reset() {
        singleSelectMode = false
    }
}
