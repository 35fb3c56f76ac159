package com.tencent.wework.meeting.ilink.flutter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.flutter.base.SuperFlutterFragmentActivity
import com.tencent.wework.meeting.ilink.ILinkMeetingPluginApi

/**
 * The iLink meeting's screen: its delegate runs the meeting's session and audio along the screen's lifecycle.
 * Once created, the screen tells the delegate of the room the meeting entered.
 */
class ILinkMeetingActivity : SuperFlutterFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ILinkMeetingActivityDelegate.launch(this)
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val info = ILinkMeetingPluginApi.enterRoomInfo()
        if (info == null) {
            finish()
            return
        }
        WwUtil.getSingletonHelper().publish(ILinkMeetingPluginApi.SCREEN_TOPIC, 1003, 0, 0, info)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ILinkMeetingActivity::class.java)
    }
}
