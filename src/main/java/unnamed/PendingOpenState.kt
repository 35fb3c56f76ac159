package unnamed

/**
 * A file that the disk list opens once it has loaded (a link into the disk names it): the list opens it at most once;
 * a file that is gone or can't be opened turns the state off.
 */
object PendingOpenState {
    @get:JvmName("isEnabled")
    @set:JvmName("setEnabled")
    var enabled = false
    var fileId: String? = null
    private var opened = false

    fun isReady(): Boolean = fileId != null && !opened

    fun onOpened() {
        opened = true
    }

    fun reset() {
        fileId = null
        opened = false
    }
}
