package unnamed

import android.app.Activity
import android.content.Intent
import com.tencent.wework.meeting.api.ILinkVoIPCreateParam

/**
 * Hands on what a group's settings picked for a call (request 9): a voice call (kind 2) with the
 * signed-in user first, then the picked members. Nothing picked starts nothing.
 */
object RoomSettingDispatcher {
    fun dispatchResult(activity: Activity, data: Intent?, conversationId: Long) {
        val items = ContactChooseService.getInstance().getSelectedResultFromIntent(data)
        if (items == null || items.isEmpty()) {
            return
        }
        val vids = ArrayList<Long>()
        vids.add(AccountManager2.getSelfVid())
        for (item in items) {
            val vid = item.user?.remoteId ?: item.itemId
            if (vid != 0L && !vids.contains(vid)) {
                vids.add(vid)
            }
        }
        val param = ILinkVoIPCreateParam()
        param.inviteType = 2
        param.vids = vids.toLongArray()
        param.convId = conversationId
        Logger3.logDebug("RoomSettingDispatcher", "dispatchResult", conversationId, vids.size)
        MeetingHomeLauncher.getInstance()?.startILinkVoIP(param)
    }
}
