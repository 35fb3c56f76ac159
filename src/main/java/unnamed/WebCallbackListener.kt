package unnamed

/** The host of an editor web page: told when the page's document changes. */
interface WebCallbackListener {
    fun onDocContentChange()
}
