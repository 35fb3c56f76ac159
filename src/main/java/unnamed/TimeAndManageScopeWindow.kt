package unnamed

import android.app.Activity
import android.app.AlertDialog

/**
 * Picks the time range of a statistics page (today, the last 7 days, the last 30 days); the scope of members and
 * departments it was given goes back with the pick.
 */
object TimeAndManageScopeWindow {
    private val RANGES = arrayOf("1", "7", "30")

    fun show(activity: Activity, timeType: Int, scopeType: Int, vids: List<Long>, partyIds: List<Long>, listener: TimeAndManageScopeListener?) {
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(RANGES, timeType.coerceIn(0, RANGES.size - 1)) { dialog, which ->
                dialog.dismiss()
                listener?.onSelected(which, vids, partyIds)
            }
            .show()
    }
}
