package unnamed

import android.app.Activity
import android.app.AlertDialog

/**
 * Asks before greeting the customers of a handover card: on OK the greeting goes out as a reply to the card's
 * message (msgId) in the scene given, and onSent runs.
 */
object SayHiDialogHelper {
    @JvmStatic
    fun show(activity: Activity, text: CharSequence, msgId: Long, scene: Int, onSent: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(text)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                com.tencent.weworklocal.foundation.logic.CustomerServiceToolService.getService()
                    .SayHiToSucceedCustomers(msgId, scene) { err -> if (err == 0) onSent() }
            }
            .show()
    }

    /** The apply page shows instead where the member may not use the handover (not an admin, not a staff member, the page set). */
    @JvmStatic
    fun needShowTencentApplyH5(): Boolean = CustomerServiceUtils.shouldShowApplyEntry()

    /** As [show], the greeting's answer (0: sent) told to callback. */
    @JvmStatic
    fun sendSucceedWelcomeMsg(activity: Activity, text: String, msgId: Long, scene: Int,
                              callback: com.tencent.weworklocal.foundation.callback.ISuccessCallback?) {
        AlertDialog.Builder(activity)
            .setMessage(text)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                com.tencent.weworklocal.foundation.logic.CustomerServiceToolService.getService()
                    .SayHiToSucceedCustomers(msgId, scene) { err -> callback?.onResult(err) }
            }
            .show()
    }

    /** The topic on which a handover that was made is told, so the handover pages reload. */
    const val TOPIC_REFRESH = "customer_succeed_refresh"

    /** What a handover that was made sends: the refresh topic. */
    const val MSG_REFRESH = TOPIC_REFRESH
}
