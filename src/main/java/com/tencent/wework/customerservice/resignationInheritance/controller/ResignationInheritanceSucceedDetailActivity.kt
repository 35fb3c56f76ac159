package com.tencent.wework.customerservice.resignationInheritance.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.foundation.model.pb.WwRichmessage
import unnamed.StringRes

/** What was handed to the member (from the entrance), or a hand-over card's detail (its title and text), as its message opens it. */
class ResignationInheritanceSucceedDetailActivity : CustomerServicePage() {
    class Param {
        var succeedCardMsg: WwRichmessage.SucceedCardMsg? = null
        var msgId = 0L
        var conversationId = 0L
        var title: String? = null
        var desc: String? = null
        var scene = 0
        var customerCount = 0
        var roomCount = 0
    }

    /** Its title, then the counts of customers and customer groups handed over and the card's text. */
    override fun initLayout(inflater: LayoutInflater): View {
        val p = param as? Param ?: Param()
        return page(this, p.title ?: WwUtil.getStringRes(StringRes.new_succeed_home_circle_tip_5309),
            WwUtil.formatStringRes(StringRes.too_much_customer_8515, p.customerCount),
            WwUtil.formatStringRes(StringRes.too_much_customer_room_8516, p.roomCount), p.desc ?: "")
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, requestCode: Int, param: Param) =
            CustomerServicePage.start(activity, CustomerServicePage.intent(activity, ResignationInheritanceSucceedDetailActivity::class.java, param), requestCode)

        @JvmStatic
        fun launch(activity: Activity, requestCode: Int, param: Param) = start(activity, requestCode, param)
    }
}
