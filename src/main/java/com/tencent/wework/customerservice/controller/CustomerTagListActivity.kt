package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The customer tags (of the scene given). */
class CustomerTagListActivity : CustomerServicePage() {
    @Parcelize
    class Param(var scene: Int = 0) : Parcelable

    companion object {
        @JvmStatic
        fun start(context: Context, scene: Int) = CustomerServicePage.start(context, CustomerServicePage.intent(context, CustomerTagListActivity::class.java, Param(scene)))
    }
}
