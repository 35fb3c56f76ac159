package unnamed

import android.app.Activity
import com.tencent.wework.office.api.ITencentOffice

/** Opens a report's online document in the document screen; false when it has no address. */
object DocWorklogPreviewer {
    fun previewFile(activity: Activity, url: String?, name: String?, readOnly: Boolean): Boolean {
        if (url.isNullOrEmpty()) {
            WwLog.logWarnDev("DocWorklogPreviewer", "previewFile without url", name)
            return false
        }
        activity.startActivity(ITencentOffice.get().getOfficeCommonActivityIntent(activity, url))
        return true
    }
}
