/*
 * Handles a viewer chosen from the audience list by copying them into a mic member and asking
 * LinkMicViewModel to run mic operation 2. A toast then reports the result.
 */
package com.tencent.wework.trtc

import androidx.fragment.app.FragmentActivity
import com.tencent.wework.cloudlive.controller.CloudLiveAudienceSelectListFragment
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.trtc.viewmodel.LinkMicViewModel
import unnamed.LinkRequestItem
import unnamed.ToastUtil

/** The viewer picked from the audience of the living livingId is invited to the mic (op 2), and the anchor is told. */
class AudienceSelectListener(
    val livingId: Long,
    private val window: LinkMicWindow,
) : CloudLiveAudienceSelectListFragment.SelectListener {

    override fun onSelected(activity: FragmentActivity, watcher: GroupliveCgi.Watcher) {
        // Only id, type and profile carry over from the watcher, and the toast's display name
        // comes from these fields.
        val member = GroupliveCgi.MICMember()
        member.id = watcher.id
        member.type = watcher.type
        member.profile = watcher.profile
        // The callback reads only errType. Zero shows the invited text with the member's display
        // name, any other value shows the generic failure tip, and the other three arguments are
        // ignored.
        LinkMicViewModel.get(activity).controlMic(member, 2) { errType, _, _, _ ->
            ToastUtil.showToastText(
                if (errType == 0) WwUtil.formatStringRes(unnamed.R.string.link_mic_invited, LinkRequestItem.displayName(member))
                else WwUtil.getStringRes(unnamed.CloudLiveStrings.operate_failed_tip)
            )
        }
    }
}
