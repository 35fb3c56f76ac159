package com.tencent.wework.trtc.miccontrolop

import android.content.Context
import android.content.Intent
import com.tencent.wework.cloudlive.AudienceModel
import unnamed.MenuItemAction

/** The room's menu of operations on a member on the mic (big screen, off the mic): the anchor's menu, for the room's tiles. */
class GeneralLiveAudienceOperationActivity : LiveAnchorOperateAudienceActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context, ops: IntArray, audience: AudienceModel, action: MenuItemAction): Intent =
            LiveAnchorOperateAudienceActivity.createIntent(context, ops, audience, action)
                .setClass(context, GeneralLiveAudienceOperationActivity::class.java)
    }
}
