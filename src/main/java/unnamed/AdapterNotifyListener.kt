package unnamed

/** Told of each data change of a watched adapter. */
interface AdapterNotifyListener {
    fun onNotify(adapterInfo: AdapterInfo, record: NotifyRecord)
}
