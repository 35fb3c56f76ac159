package unnamed

/** One list adapter the view hook watches: the screen (activity-fragment) showing it, its class, its list view's class, and each data change it notified. */
class AdapterInfo(
    private var actFragment: String,
    val adapterName: String,
    val listViewName: String,
    private val records: MutableList<NotifyRecord>
) {
    fun getActFragment() = actFragment

    fun setActFragment(actFragment: String) {
        this.actFragment = actFragment
    }

    fun getRecords() = records
}
