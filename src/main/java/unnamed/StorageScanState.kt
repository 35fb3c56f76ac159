package unnamed

/** Where the storage page's work stands: the scan finished, the clean-up finished. */
data class StorageScanState(var scanDone: Boolean = false, var cleanDone: Boolean = false)
