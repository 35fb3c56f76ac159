package unnamed

import android.content.Intent

/** Hears the document screen's intent once it is ready (signed in), or why it is not. */
interface OfficeIntentCallback {
    fun onResult(success: Boolean, errMsg: String, intent: Intent)
}
