package unnamed

import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.wedoc.api.IOnWeDocSelectResult
import com.tencent.weworklocal.foundation.callback.ICommonLinkMessageCallback

/** An online document picked to be sent: its link message. */
object DocSelectHelper {
    /** The document's link message to the callback; false when the document has no address. */
    fun buildLinkMessage(item: Tcntdoc.QQDocItem?, callback: ICommonLinkMessageCallback?): Boolean {
        if (item == null || item.url == null || item.url.isEmpty()) return false
        callback?.let { CollectUrlChecker.get().buildLinkMessage(item, it) }
        return true
    }

    /** Hands the picked document's link message to the picker's callback. */
    fun handleSelectResult(activity: SuperActivity, conversationId: Long, item: Tcntdoc.QQDocItem, callback: IOnWeDocSelectResult?) {
        CollectUrlChecker.get().buildLinkMessage(item) { result, message ->
            WwLog.logInfo("DocSelectHelper", "handleSelectResult", conversationId, result)
            if (result == 0) callback?.onSelectResult(activity, message)
        }
    }
}
