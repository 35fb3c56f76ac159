package unnamed

import android.content.Intent

/** Gets an intent made asynchronously. */
fun interface IntentCallback {
    fun onResult(intent: Intent)
}
