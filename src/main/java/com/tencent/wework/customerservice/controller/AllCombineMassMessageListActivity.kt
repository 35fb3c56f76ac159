package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The corp's combined mass messages of a time span, by creator and filter, as the module API opens it. */
class AllCombineMassMessageListActivity : CustomerServicePage() {
    @Parcelize
    class AllCombineMassMessageListActivity_Param(
        var startTime: Long = 0L, var endTime: Long = 0L, var creatorVid: Long = 0L, var filterType: Int = 0
    ) : Parcelable

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, param: AllCombineMassMessageListActivity_Param): Intent =
            CustomerServicePage.intent(context, AllCombineMassMessageListActivity::class.java, param)
    }
}
