/*
 * Takes its params either from a serialized LiveAppointParams or, for obtainIntent, from the
 * separate extras. It then asks the live service for the detail and enters the TRTC room only when
 * a config comes back. inRoom records whether exitRoom is still owed: entry sets it, and both the
 * end button's callback and onDestroy clear it, so the room is left once.
 */
package com.tencent.wework.liveappointment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.foundation.logic.GroupLiveService
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.liveappointment.model.LiveAppointParams
import com.tencent.wework.trtc.TrtcManager

/**
 * The anchor's room of a booked live: it enters the live as its anchor (or goes back into it when re-entered), and
 * ending it marks the live ended and closes the room.
 */
class WorkAppLiveAppointmentRoomActivity : SuperActivity() {
    lateinit var params: LiveAppointParams
    private var inRoom = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fallback, used by obtainIntent, builds params that are neither re-entered nor a
        // preview, with the default room and open flag.
        params = intent.getSerializableExtra(EXTRA_PARAMS) as? LiveAppointParams
            ?: LiveAppointParams(intent.getLongExtra(EXTRA_LIVING_ID, 0L), false, false, intent.getIntExtra(EXTRA_CATEGORY, 0))
        val state = TextView(this)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(state)
        GroupLiveService.getGroupLiveService().GetGroupLiveDetail(
            GroupliveCgi.GetLivingDetailReq().apply { livingid = params.livingId }
        ) { errCode, _, _, rsp ->
            if (isFinishing || isDestroyed) return@GetGroupLiveDetail
            val config = rsp?.liveConfig
            // On an error or a missing config, the room is not entered and the screen says so.
            if (errCode != 0 || config == null) {
                state.setText(R.string.live_room_not_found)
                return@GetGroupLiveDetail
            }
            TrtcManager.getInstance().enterRoom(params.livingId, config, true)
            inRoom = true
            // The theme bytes are decoded with the default charset, and a null theme shows as
            // empty.
            state.text = String(config.theme ?: ByteArray(0))
        }
        root.addView(Button(this).apply {
            setText(R.string.live_room_end_button)
            setOnClickListener {
                // The callback ignores what it is handed, so the room is left and closed even when
                // marking the end did not succeed.
                GroupLiveService.getGroupLiveService().MarkEndAndGetLiveStat(params.livingId) { _, _, _ ->
                    inRoom = false
                    TrtcManager.getInstance().exitRoom()
                    finish()
                }
            }
        })
        setContentView(root)
    }

    override fun onDestroy() {
        // This is skipped when the end button already left the room, so exitRoom is not called
        // twice.
        if (inRoom) {
            inRoom = false
            TrtcManager.getInstance().exitRoom()
        }
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_PARAMS = "live_appoint_params"
        private const val EXTRA_LIVING_ID = "living_id"
        private const val EXTRA_CATEGORY = "live_category"
        private const val EXTRA_FROM = "from_type"

        @JvmStatic
        fun newIntent(context: Context, params: LiveAppointParams): Intent =
            Intent(context, WorkAppLiveAppointmentRoomActivity::class.java).putExtra(EXTRA_PARAMS, params)

        @JvmStatic
        fun obtainIntent(context: Context, fromType: Int, livingId: Long, liveCategory: Int): Intent =
            Intent(context, WorkAppLiveAppointmentRoomActivity::class.java)
                .putExtra(EXTRA_FROM, fromType)
                .putExtra(EXTRA_LIVING_ID, livingId)
                .putExtra(EXTRA_CATEGORY, liveCategory)
    }
}
