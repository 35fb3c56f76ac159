package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The corp's customer tags. */
class CustomerCorpTagListActivity : CustomerServicePage() {
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = CustomerServicePage.intent(context, CustomerCorpTagListActivity::class.java)
    }
}
