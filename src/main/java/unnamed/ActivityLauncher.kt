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

    private val nextRequestCode = java.util.concurrent.atomic.AtomicInteger(0x7000)

    /**
     * Starts intent from activity for its answer: callback hears onComplete(data) when the screen answers
     * RESULT_OK, else onCancel. A screen that hands on its results (ActivityObservable) lets it be heard.
     */
    @JvmStatic
    fun start(activity: Activity, intent: Intent, callback: ResultCallback<Intent?>) {
        val requestCode = nextRequestCode.incrementAndGet() and 0xffff
        if (activity is ActivityObservable) {
            activity.addActivityCallbacks(object : ActivityResultListener {
                override fun onActivityResult(code: Int, resultCode: Int, data: Intent?): Boolean {
                    if (code != requestCode) {
                        return false
                    }
                    activity.removeActivityCallbacks(this)
                    if (resultCode == Activity.RESULT_OK) {
                        callback.onComplete(data)
                    } else {
                        callback.onCancel()
                    }
                    return true
                }
            })
        }
        activity.startActivityForResult(intent, requestCode)
    }
}
