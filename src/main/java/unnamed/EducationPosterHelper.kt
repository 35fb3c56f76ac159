package unnamed

import android.app.Activity
import android.content.Intent

/** Shares an admissions poster (its address) through the apps of the phone that take a text. */
object EducationPosterHelper {
    fun sharePoster(activity: Activity, posterUrl: String?) {
        if (posterUrl.isNullOrEmpty()) return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, posterUrl)
        activity.startActivity(Intent.createChooser(send, null))
    }
}
