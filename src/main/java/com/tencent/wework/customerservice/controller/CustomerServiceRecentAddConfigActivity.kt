package com.tencent.wework.customerservice.controller

import android.app.Activity

/** The settings of which lately added customers the customer contact page shows (admins only). */
class CustomerServiceRecentAddConfigActivity : CustomerServicePage() {
    companion object {
        @JvmStatic
        fun start(activity: Activity?) {
            activity?.startActivity(CustomerServicePage.intent(activity, CustomerServiceRecentAddConfigActivity::class.java))
        }
    }
}
