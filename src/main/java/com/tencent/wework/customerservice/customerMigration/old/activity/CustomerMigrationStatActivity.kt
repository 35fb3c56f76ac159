package com.tencent.wework.customerservice.customerMigration.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** How far the customer migration has come. */
class CustomerMigrationStatActivity : CustomerServicePage() {
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = CustomerServicePage.intent(context, CustomerMigrationStatActivity::class.java)

        @JvmStatic
        fun createIntent(context: Context): Intent = obtainIntent(context)
    }
}
