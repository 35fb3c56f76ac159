/*
 * Rebuilds the live's detail from the protobuf bytes carried in the intent and fills three text
 * rows: theme, time range and state. createIntent and newIntent write those bytes, and stateText
 * picks the state string.
 */
package com.tencent.wework.liveappointment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.R
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import unnamed.LiveTimeUtil

/** A live's detail page: its theme, its time and whether it is to come, on air or over. */
class LiveAppointmentDetailActivity : SuperActivity() {
    lateinit var detail: GroupliveCgi.GetLivingDetailRsp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extra, an empty array is merged, giving a message whose fields are all defaults.
        detail = MessageNano.mergeFrom(GroupliveCgi.GetLivingDetailRsp(),
            intent.getByteArrayExtra(EXTRA_DETAIL) ?: ByteArray(0))
        val config = detail.liveConfig
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(this).apply { text = config?.theme?.let { String(it) } ?: "" })
        // The booking's start time wins over the summary's.
        val start = detail.subscribeInfo?.startTime ?: detail.summaryInfo?.startTime ?: 0
        // The summary's end is used when positive. Otherwise the end is the start plus the booked
        // liveTime, so start 1000 with liveTime 3600 gives 4600.
        val end = detail.summaryInfo?.endTime?.takeIf { it > 0 } ?: (start + (detail.subscribeInfo?.liveTime ?: 0))
        // The time row is left out when no start is known.
        if (start > 0) {
            root.addView(TextView(this).apply { text = LiveTimeUtil.formatTimeRange(start.toLong(), end.toLong()) })
        }
        root.addView(TextView(this).apply { setText(stateText(detail)) })
        setContentView(root)
    }

    companion object {
        private const val EXTRA_DETAIL = "extra_living_detail"

        /** Ended at subscribe status 2 (or living status 2 for a live that was not booked), on air at 1 (or living), else to come. */
        @JvmStatic
        fun stateText(rsp: GroupliveCgi.GetLivingDetailRsp): Int {
            // With no config at all, the live counts as to come.
            val config = rsp.liveConfig ?: return R.string.live_detail_state_upcoming
            val status = rsp.subscribeInfo?.subscribeStatus ?: 0
            return when {
                // && binds tighter than ||. liveType 0 is judged by livingStatus, every other
                // liveType by subscribeStatus.
                config.liveType == 0 && config.livingStatus == 2 || config.liveType != 0 && status == 2 -> R.string.live_detail_state_ended
                // A liveType 0 live that has not ended counts as on air whatever its status. For
                // liveType 1, status 1 is on air and status 0 is to come.
                config.liveType == 0 || status == 1 -> R.string.live_detail_state_living
                else -> R.string.live_detail_state_upcoming
            }
        }

        @JvmStatic
        fun createIntent(context: Context, rsp: GroupliveCgi.GetLivingDetailRsp): Intent =
            Intent(context, LiveAppointmentDetailActivity::class.java).putExtra(EXTRA_DETAIL, MessageNano.toByteArray(rsp))

        @JvmStatic
        fun newIntent(context: Context, rsp: GroupliveCgi.GetLivingDetailRsp): Intent = createIntent(context, rsp)
    }
}
