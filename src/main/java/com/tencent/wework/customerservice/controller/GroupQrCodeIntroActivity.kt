package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** What a customer group's QR code does. */
class GroupQrCodeIntroActivity : CustomerServicePage() {
    companion object {
        @JvmStatic
        fun start(context: Context) = CustomerServicePage.start(context, CustomerServicePage.intent(context, GroupQrCodeIntroActivity::class.java))
    }
}
