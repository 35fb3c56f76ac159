package unnamed

/** One traced event shown by the performance panel: a title with its suffix, the time it took (0 if none) and its id. */
class TraceInfo(
    private val title: String?,
    private val suffix: String = "",
    private val time: Long = 0L,
    private val id: Int = 0
) {
    fun getTitle(): String? = title

    fun getSuffix(): String = suffix

    fun getTime(): Long = time

    fun getId(): Int = id
}
