package unnamed

/** Callback with one int value. */
interface IntCallback {
    fun onCallback(curTemplateId: Int)
}
