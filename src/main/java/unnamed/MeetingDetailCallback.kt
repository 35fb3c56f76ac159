package unnamed

/** Told when a meeting's detail page has been opened (code 0) or could not be (another code). */
fun interface MeetingDetailCallback {
    fun onResult(code: Int)
}
