package com.tencent.weworklocal.voip.utils

import com.tencent.wework.msg.api.IMsgItem
import unnamed.CallTypeProvider

/** Shares a document message into the call going on. */
object ShareDocHelper {
    /** The callback hears the document's name once the call shows it; "" when the call can't share it. */
    @JvmStatic
    fun share(msgItem: IMsgItem, callback: (String) -> Unit) {
        val shared = CallTypeProvider.getCurrentCall().startShareDoc(msgItem)
        callback(if (shared) msgItem.name ?: "" else "")
    }
}
