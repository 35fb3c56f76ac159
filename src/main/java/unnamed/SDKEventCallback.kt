package unnamed

import android.os.Bundle

/** Events the meeting service reports to its host. */
fun interface SDKEventCallback {
    fun onEvent(event: Int, params: Bundle?)
}
