/*
 * Opens room template selection under request code 1000 with the given current template id and the
 * template fixed when this callback was built.
 */
package com.tencent.wework.customerservice.controller

import androidx.fragment.app.FragmentActivity
import com.tencent.wework.customerservice.template.RoomTemplateLauncher
import com.tencent.wework.foundation.model.pb.ConversationTemplate
import unnamed.IntCallback

class RoomTemplateCallback(
    private val activity: FragmentActivity,
    private val template: ConversationTemplate.RoomTemplate
)
    : IntCallback {
    override fun onCallback(curTemplateId: Int) {
        RoomTemplateLauncher.launchRoomTemplateSelection(activity, 1000, curTemplateId, template)
    }
}
