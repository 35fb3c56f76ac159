package com.tencent.wework.customerservice.resignationInheritance.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.foundation.model.pb.WwRichmessage

/** A hand-over card's detail, as its message opens it. */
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

    companion object {
        @JvmStatic
        fun start(activity: Activity, requestCode: Int, param: Param) =
            CustomerServicePage.start(activity, CustomerServicePage.intent(activity, ResignationInheritanceSucceedDetailActivity::class.java, param), requestCode)

        @JvmStatic
        fun launch(activity: Activity, requestCode: Int, param: Param) = start(activity, requestCode, param)
    }
}
