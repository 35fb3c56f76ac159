package com.tencent.wework.trtc.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.foundation.logic.GroupLiveService
import com.tencent.wework.foundation.model.pb.GroupliveCgi

/** A live room's sign-in: the task the viewer was asked to sign, and the living's sign-in task as the live service answers it. */
class LiveSignInViewModel : ViewModel() {

    /** Hears the live service's answer. */
    fun interface Callback {
        fun onResult(errCode: Int, errMsg: String?, rsp: GroupliveCgi.GetLivingSignInTaskInfoRsp?)
    }

    /** The sign-in task the viewer was last asked to sign (0: none). */
    var taskId: Long = 0L

    /** The living's sign-in task now (null before the first answer). */
    var signInInfo: GroupliveCgi.LiveSignInInfo? = null
        private set

    /** Asks the live service for the living's sign-in task; an answer with a task is kept, then the callback hears it. */
    fun requestSignInTaskInfo(req: GroupliveCgi.GetLivingSignInTaskInfoReq, callback: Callback?) {
        GroupLiveService.getGroupLiveService().GetLivingSignInTaskInfo(req) { errCode, errMsg, rsp ->
            if (errCode == 0 && rsp?.signinInfo != null) signInInfo = rsp.signinInfo
            callback?.onResult(errCode, errMsg, rsp)
        }
    }

    companion object {
        /** The room screen's sign-in (one a screen). */
        @JvmStatic
        fun of(activity: FragmentActivity): LiveSignInViewModel = ViewModelProvider(activity).get(LiveSignInViewModel::class.java)

        @JvmStatic
        fun from(activity: FragmentActivity): LiveSignInViewModel = of(activity)
    }
}
