package com.tencent.wework.customerservice.customerMigration.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** Turns the customer migration tool on. */
class CustomerMigrationToolEnableActivity : CustomerServicePage() {
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = CustomerServicePage.intent(context, CustomerMigrationToolEnableActivity::class.java)

        @JvmStatic
        fun createIntent(context: Context): Intent = obtainIntent(context)
    }
}
