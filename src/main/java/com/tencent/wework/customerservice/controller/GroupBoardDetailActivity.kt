/*
 * Shows a board of customer groups from two extras: a Param with the title, and a list of
 * CustomerGrpConvData rooms. obtainIntent puts them under the private keys KEY_PARAM and
 * KEY_ROOMS, and onCreate reads them back under the same keys, so both sides must change together.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.controller.SuperActivity
import kotlinx.parcelize.Parcelize

/** A board of customer groups (its title, scene and where it was opened from): the name and head count of each group. */
class GroupBoardDetailActivity : SuperActivity() {
    @Parcelize
    class Param(var scene: Int = 0, var title: String? = null, var routeFrom: String? = null) : Parcelable

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing Param extra falls back to the defaults: no title and scene 0.
        val param = intent.getParcelableExtra<Param>(KEY_PARAM) ?: Param()
        title = param.title
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Without a rooms extra the page stays empty. A row with no protoInfo is skipped.
        intent.getParcelableArrayListExtra<CustomerGrpConvData>(KEY_ROOMS)?.forEach { row ->
            val room = row.protoInfo ?: return@forEach
            // Room names arrive as bytes and are decoded with the platform's default charset. A
            // null name shows as empty, so a room of 12 members reads " (12)".
            page.addView(TextView(this).apply { text = "${String(room.roomname ?: ByteArray(0))} (${room.memberCount})" })
        }
        setContentView(page)
    }

    companion object {
        const val SCENE_BOARD = 1
        const val SCENE_MINI_CUSTOMER_SERVICE = 2
        private const val KEY_PARAM = "param"
        private const val KEY_ROOMS = "rooms"

        @JvmStatic
        fun obtainIntent(activity: Activity, param: Param, rooms: ArrayList<CustomerGrpConvData>): Intent =
            Intent(activity, GroupBoardDetailActivity::class.java).putExtra(KEY_PARAM, param).putParcelableArrayListExtra(KEY_ROOMS, rooms)
    }
}
