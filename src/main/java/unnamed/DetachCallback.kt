package unnamed

/** Hears that a document container left its screen (false: there was none). */
interface DetachCallback {
    fun onDetachFinished(success: Boolean)
}
