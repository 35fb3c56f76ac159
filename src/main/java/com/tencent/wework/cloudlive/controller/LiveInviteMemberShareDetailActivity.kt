package com.tencent.wework.cloudlive.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.foundation.logic.GroupLiveService

/** A sales live's invite page for a member: the live the member's shares invite to. */
class LiveInviteMemberShareDetailActivity : SuperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val livingId = intent.getLongExtra(EXTRA_LIVING_ID, 0L)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val title = TextView(this)
        root.addView(title)
        GroupLiveService.getGroupLiveService().GetGroupLiveDetail(
            GroupliveCgi.GetLivingDetailReq().apply { livingid = livingId }
        ) { errCode, _, _, rsp ->
            val theme = rsp?.liveConfig?.theme
            if (errCode == 0 && theme != null) {
                title.text = getString(R.string.live_invite_share_detail, String(theme))
            } else {
                title.setText(R.string.live_room_not_found)
            }
        }
        setContentView(root)
    }

    companion object {
        private const val EXTRA_LIVING_ID = "living_id"
        private const val EXTRA_MESSAGE = "sales_message"

        @JvmStatic
        fun obtainIntent(context: Context, livingId: Long, message: GroupliveCgi.ShowLiveSalesMessage?): Intent =
            Intent(context, LiveInviteMemberShareDetailActivity::class.java)
                .putExtra(EXTRA_LIVING_ID, livingId)
                .putExtra(EXTRA_MESSAGE, message?.let { com.google.protobuf.nano.MessageNano.toByteArray(it) })
    }
}
