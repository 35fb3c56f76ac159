package unnamed

import android.app.Activity
import android.widget.PopupWindow
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol

/**
 * The limit popup asked for by the meeting itself (its join check): a button tells onConfirm, the popup going
 * away tells onDismiss. Without an activity the popup goes to the activity on top.
 */
class AdvancedLimitDialogParams : MeetingJoinParam() {
    var activity: Activity? = null
        set(value) {
            field = value
            if (value != null) {
                context = value
            }
        }
    var resp: TencentMeetingProtocol.TmMeetingJoinCheckRsp?
        get() = joinCheckRsp
        set(value) {
            joinCheckRsp = value
        }
    var onConfirm: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    init {
        context = ApplicationHolder.getContext()
        callback = Callback { onConfirm?.invoke() }
        onDismissListener = PopupWindow.OnDismissListener { onDismiss?.invoke() }
    }
}
