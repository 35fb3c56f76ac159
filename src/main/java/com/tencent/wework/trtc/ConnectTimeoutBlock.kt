package com.tencent.wework.trtc

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import unnamed.LinkRequestItem
import unnamed.ToastUtil

/**
 * The end of a member's connecting to the mic (micStatus 3 or 4 in the last list), given the same member of the new
 * list, or null when it is gone: on the mic (status 5) it counts as on it in the room; otherwise the connection timed
 * out, the room takes it off the mic and the anchor is told.
 */
class ConnectTimeoutBlock(
    private val old: GroupliveCgi.MICMember,
    private val conversationId: Long,
    private val window: LinkMicWindow,
) : (GroupliveCgi.MICMember?) -> Unit {

    override fun invoke(now: GroupliveCgi.MICMember?) {
        if (now != null && now.micStatus == 5) {
            TrtcManager.getInstance().setMicStatus(old.id, 1)
            return
        }
        if (now != null && (now.micStatus == 3 || now.micStatus == 4)) return
        TrtcManager.getInstance().setMicStatus(old.id, 0)
        ToastUtil.showToastText(WwUtil.formatStringRes(unnamed.R.string.link_mic_connect_timeout, LinkRequestItem.displayName(old)))
    }
}
