package com.tencent.weworklocal.meeting.ilink

import com.tencent.wework.meeting.api.ILinkVoIPCreateParam
import com.tencent.wework.meeting.ilink.ILinkMeetingPluginApi
import com.tencent.wework.foundation.logic.ILinkVoipService
import unnamed.AccountManager3
import unnamed.VoipServiceByILink

/** Starts a call of the param's members (the account left out) over the talk-room engine; the room it makes runs here. */
object ILinkMeetingPluginApiWrapper {
    fun startILinkVoIP(param: ILinkVoIPCreateParam?) {
        val self = AccountManager3.getInstance().vid
        val callees = param?.vids?.filter { it != self }?.toLongArray() ?: return
        if (callees.isEmpty()) return
        VoipServiceByILink.getInstance().invite(param.convId, param.inviteType, callees) { err, _ ->
            if (err == 0) ILinkMeetingPluginApi.onStarted(ILinkVoipService.getILinkVoipService().roomId)
        }
    }

    /** The same call, with the members already picked by the caller. */
    fun startILinkVoipWithSelectVid(param: ILinkVoIPCreateParam?) = startILinkVoIP(param)
}
