package com.tencent.wework.customerservice.recommendMiniCustomerService

import android.app.Activity
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** Recommends a mini customer service (where the page was opened from, and the service); its page opens through start. */
class RecommendMiniCustomerServiceViewModel : ViewModel() {
    /** The recommendation page. */
    class Page : CustomerServicePage()

    companion object {
        @Parcelize
        class Param(var source: Int = 0, var serviceId: Long = 0L) : Parcelable

        @JvmStatic
        fun start(activity: Activity, param: Param) = CustomerServicePage.start(activity, CustomerServicePage.intent(activity, Page::class.java, param))
    }
}
