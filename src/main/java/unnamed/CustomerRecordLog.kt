package unnamed

/** The log tag of the customer record lists. */
object CustomerRecordLog {
    const val TAG = "CustomerRecordLog"
}
