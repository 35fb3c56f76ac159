package unnamed

import android.app.Activity
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.launch.ActivityNavigator
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi
import com.tencent.wework.msg.model.MessageItem
import com.tencent.wework.msg.model.MessageManager

/** Discussing a part of a document: its text is sent as a message into the conversations the member picks. */
class DiscussHandler {
    /** Opens the pick of conversations for a text; an empty text is refused (not a success). */
    fun handle(activity: SuperActivity, param: EnterpriseDiskAndDocBridgeApi.DiscussParam): EnterpriseDiskAndDocBridgeApi.DiscussResult {
        val result = EnterpriseDiskAndDocBridgeApi.DiscussResult()
        if (param.content.isEmpty()) return result
        val item = MessageHelper.get().initMsgItem()
        item.setContentType(0)
        (item as? MessageItem<*>)?.setContent(param.content)
        val picker = ContactChooseService.getInstance().obtainSelectForMsgForward(activity, 1, 0L, 0L, "", null, param.content, null, 0, 0)
        ActivityNavigator.FOR(activity).startActivityForResult(picker) { code, data ->
            if (code == Activity.RESULT_OK && data != null) {
                MessageManager.forwardMessages(activity, data, listOf(MessageItem.safeCast(item)), false,
                    ContactChooseService.get().getForwardOpTypeFromIntent(data))
            }
        }
        result.success = true
        return result
    }

    companion object {
        val instance = DiscussHandler()
    }
}
