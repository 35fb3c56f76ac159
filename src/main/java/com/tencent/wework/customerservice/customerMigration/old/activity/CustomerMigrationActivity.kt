package com.tencent.wework.customerservice.customerMigration.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** Migrates the customers (and their groups) from WeChat. */
class CustomerMigrationActivity : CustomerServicePage() {
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = CustomerServicePage.intent(context, CustomerMigrationActivity::class.java)

        @JvmStatic
        fun createIntent(context: Context): Intent = obtainIntent(context)
    }
}
