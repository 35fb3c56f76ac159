package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/** Starts screens for a result from an activity. */
object ActivityLauncher {

    @JvmStatic
    fun startActivityForResult(context: Activity, intent: Intent, requestCode: Int, options: Bundle?) {
        context.startActivityForResult(intent, requestCode, options)
    }

    @JvmStatic
    fun launchForResult(context: Activity, intent: Intent, requestCode: Int, options: Bundle?) =
        startActivityForResult(context, intent, requestCode, options)
}
