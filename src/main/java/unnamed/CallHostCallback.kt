package unnamed

import android.os.Bundle

/** Handles a call the meeting process makes to the host app; the answer goes back to the caller. */
fun interface CallHostCallback {
    fun onCallHost(action: Int, params: Bundle?): Bundle?
}
