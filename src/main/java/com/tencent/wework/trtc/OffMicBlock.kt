package com.tencent.wework.trtc

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import unnamed.LinkRequestItem
import unnamed.ToastUtil

/**
 * A member on the mic in the last list (micStatus 5), given the same member of the new list or null when it is
 * gone: once it is no longer on the mic the room drops its mic, audio and video, and the anchor is told.
 */
class OffMicBlock(
    private val old: GroupliveCgi.MICMember,
    private val conversationId: Long,
) : (GroupliveCgi.MICMember?) -> Unit {

    override fun invoke(now: GroupliveCgi.MICMember?) {
        if (now != null && now.micStatus == 5) return
        val manager = TrtcManager.getInstance()
        val sdkUserId = toUtf8String(old.sdkUserid)
        manager.setMicStatus(old.id, 0)
        manager.setMediaOpen(sdkUserId, false, false)
        manager.setMediaOpen(sdkUserId, true, false)
        ToastUtil.showToastText(WwUtil.formatStringRes(unnamed.R.string.link_mic_off_mic, LinkRequestItem.displayName(old)))
    }
}
