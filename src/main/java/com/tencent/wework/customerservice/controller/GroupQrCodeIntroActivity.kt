/*
 * Explains what a customer group's QR code does, then lists the customer groups by name.
 * initLayout builds the titled page with its tip and asks CrmRoomService for the room list. In the
 * callback it parses the returned bytes as a ServiceRoomDataList and adds one text row per room.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import android.view.LayoutInflater
import android.view.View
import com.tencent.wework.common.utils.WwUtil
import android.widget.TextView
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.weworklocal.foundation.logic.CrmRoomService
import unnamed.StringRes9

/** What a customer group's QR code does. */
class GroupQrCodeIntroActivity : CustomerServicePage() {
    /** What the code does, then the customer groups it leads to. */
    override fun initLayout(inflater: LayoutInflater): View {
        val root = page(this, WwUtil.getStringRes(StringRes9.join_room), WwUtil.getStringRes(StringRes9.group_qrcode_tip))
        // A nonzero code or a null payload adds no rows, leaving the title and tip alone.
        CrmRoomService.getService().GetCRMRoomList { code, _, _, rooms ->
            if (code != 0 || rooms == null) return@GetCRMRoomList
            for (room in WwCrmRoom.ServiceRoomDataList.parseFrom(rooms).datas) {
                // Room names arrive as bytes and are decoded as UTF-8.
                root.addView(TextView(this).apply { text = String(room.roomname, Charsets.UTF_8) })
            }
        }
        return root
    }

    companion object {
        @JvmStatic
        fun start(context: Context) = CustomerServicePage.start(context, CustomerServicePage.intent(context, GroupQrCodeIntroActivity::class.java))
    }
}
