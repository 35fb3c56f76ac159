package com.tencent.wework.trtc.miccontrolop

import android.content.Context
import android.content.Intent
import unnamed.MenuItemAction

/** The menu of a small class's pupil on the mic: the mic and the camera, off or on. */
class SmallClassAudienceOperationActivity : GeneralLiveAudienceSpeechingActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context, items: IntArray, action: MenuItemAction): Intent =
            intentFor(context, items, action, SmallClassAudienceOperationActivity::class.java)
    }
}
