package unnamed

/** Whether the document's page has said it is ready. */
class OfficeDocState(private val ready: Boolean) {
    fun isReady(): Boolean = ready
}
