package com.tencent.wework.customerservice.resignationInheritance.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** A hand-over of a leaver's customers was made (its task). */
class ResignationInheritanceDistributionSuccessActivity : CustomerServicePage() {
    @Parcelize
    class Param(
        var taskId: String? = null, var scene: Int = 0, var dismissCount: Int = 0, var doneText: String? = null
    ) : Parcelable

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, param: Param): Intent = CustomerServicePage.intent(context, ResignationInheritanceDistributionSuccessActivity::class.java, param)

        @JvmStatic
        fun createIntent(context: Context, param: Param): Intent = obtainIntent(context, param)
    }
}
