package unnamed

import android.app.Activity
import android.content.Intent
import com.tencent.wework.meeting.api.ILinkVoIPCreateParam
import com.tencent.wework.voip.api.VoipUtil_EmRemoteCtrl

/**
 * Hands on what a group's settings picked for a call (request 9): a voice call with the signed-in
 * user first, then the picked members; through the iLink call when the upgrade is on (kind 2),
 * else through the call module, whose audio lock the settings took before the picker. Nothing
 * picked (or the picker left) starts nothing and gives that lock back.
 */
object RoomSettingDispatcher {
    fun dispatchResult(activity: Activity, data: Intent?, conversationId: Long) {
        val items = ContactChooseService.getInstance().getSelectedResultFromIntent(data)
        if (items == null || items.isEmpty()) {
            if (!ConfigManager2.getInstance().iLinkVoIPUpgradeEnable()) AudioManagerHolder.get().releaseLocked()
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
        Logger3.logDebug("RoomSettingDispatcher", "dispatchResult", conversationId, vids.size)
        if (!ConfigManager2.getInstance().iLinkVoIPUpgradeEnable()) {
            val voip = AudioManagerHolder.get()
            voip.outCall(activity, conversationId, voip.genInviteType(true, false, VoipUtil_EmRemoteCtrl.NO), true, vids)
            return
        }
        val param = ILinkVoIPCreateParam()
        param.inviteType = 2
        param.vids = vids.toLongArray()
        param.convId = conversationId
        MeetingHomeLauncher.getInstance()?.startILinkVoIP(param)
    }
}
