/*
 * When called, opens room template selection under request code 1000 with the given current id,
 * passing the room template read from the fragment's view model at that moment and cast to
 * RoomTemplate.
 */
package com.tencent.wework.customerservice.controller

import androidx.fragment.app.FragmentActivity
import com.tencent.wework.customerservice.template.RoomTemplateLauncher
import com.tencent.wework.foundation.model.pb.ConversationTemplate
import unnamed.IntCallback

class NameSettingCallback(
    private val activity: FragmentActivity,
    private val fragment: GroupBoardDetailNameSettingFormFragment
): IntCallback{
    override fun onCallback(curTemplateId: Int) {
        RoomTemplateLauncher.launchRoomTemplateSelection(activity, 1000, curTemplateId,
            fragment.obtainViewModel().roomTemplate().currentValue() as ConversationTemplate.RoomTemplate
        )
    }
}
