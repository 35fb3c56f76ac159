package unnamed

import android.util.Log
import com.tencent.qqmail.fragment.base.MailFragment
import com.tencent.qqmail.utilities.log.QMLog

/** The long-click menu's multi-select item: the list turns multi-select on from the row pressed. */
class MultiSelectAction(
    private val fragment: MailFragment,
    private val operation: MailLongClickOperation,
    private val position: Int
) : Runnable {
    override fun run() {
        QMLog.log(Log.INFO, "MailLongClickDialog", "点击 " + fragment.getString(StringRes7.mailplugin_multi_select))
        operation.startMultiSelect(position)
    }
}
