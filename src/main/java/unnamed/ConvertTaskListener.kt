package unnamed

/**
 * Hears a file conversion task: [onProgressChange] gets the bytes of each file converted (an increment, not a total),
 * [onFinish] whether the conversion ended without error.
 */
interface ConvertTaskListener : FileIteratorListener {
    fun onFinish(ret: Boolean)

    fun onProgressChange(current: Long)

    override fun onFinished(success: Boolean) = onFinish(success)

    /** The visited-file count is not a size; conversion progress comes through onProgressChange. */
    override fun onProgress(fileCount: Int) {}
}
