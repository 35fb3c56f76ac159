package com.tencent.wework.trtc.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.foundation.logic.GroupLiveService
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.trtc.TrtcManager

/** The anchor's control of the members on the live room's mic, asked of the live service. */
class LinkMicViewModel : ViewModel() {

    /**
     * Asks the live service for op on the member (2 invite, 6/7 audio off/on, 8/9 video off/on); once it is done
     * the room's state of the member follows, then the callback hears the answer.
     */
    fun controlMic(member: GroupliveCgi.MICMember, op: Int,
                   callback: (errType: Int, errCode: Int, errMsg: String?, rsp: GroupliveCgi.ControlMICRsp?) -> Unit) {
        val req = GroupliveCgi.ControlMICReq()
        req.id = member.id
        req.type = member.type
        req.livingId = TrtcManager.getInstance().livingId
        req.op = op
        GroupLiveService.getGroupLiveService().ControlMIC(req) { errType, errCode, errMsg, rsp ->
            if (errType == 0) {
                val manager = TrtcManager.getInstance()
                val sdkUserId = toUtf8String(member.sdkUserid)
                when (op) {
                    2 -> manager.setMicStatus(member.id, 2)
                    6, 7 -> manager.setMediaOpen(sdkUserId, false, op == 7)
                    8, 9 -> manager.setMediaOpen(sdkUserId, true, op == 9)
                }
            }
            callback(errType, errCode, errMsg, rsp)
        }
    }

    /** Takes the member off the mic (op 3); the room counts it off the mic once that is done. */
    fun closeMic(member: GroupliveCgi.MICMember, livingId: Long, callback: GroupLiveService.IControlMICRspCallback?) {
        control(member, livingId, 3, callback)
    }

    /** Puts the member on the big screen (op 4). */
    fun switchBigMic(member: GroupliveCgi.MICMember, livingId: Long, callback: GroupLiveService.IControlMICRspCallback?) {
        control(member, livingId, 4, callback)
    }

    /** Takes the big screen back from the members on the mic (op 5). */
    fun cancelBigMic(member: GroupliveCgi.MICMember, livingId: Long, callback: GroupLiveService.IControlMICRspCallback?) {
        control(member, livingId, 5, callback)
    }

    private fun control(member: GroupliveCgi.MICMember, livingId: Long, op: Int, callback: GroupLiveService.IControlMICRspCallback?) {
        val req = GroupliveCgi.ControlMICReq()
        req.id = member.id
        req.type = member.type
        req.livingId = livingId
        req.op = op
        GroupLiveService.getGroupLiveService().ControlMIC(req) { errType, errCode, errMsg, rsp ->
            if (errType == 0 && op == 3) TrtcManager.getInstance().setMicStatus(member.id, 0)
            callback?.onResult(errType, errCode, errMsg, rsp)
        }
    }

    companion object {
        @JvmStatic
        fun get(activity: FragmentActivity): LinkMicViewModel = ViewModelProvider(activity).get(LinkMicViewModel::class.java)
    }
}
