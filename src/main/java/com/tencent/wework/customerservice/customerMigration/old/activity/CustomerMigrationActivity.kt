package com.tencent.wework.customerservice.customerMigration.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import android.view.LayoutInflater
import android.view.View

/** Migrates the customers (and their groups) from WeChat. */
class CustomerMigrationActivity : CustomerServicePage() {
    /** The migration's page: the customers it moves and those in customer groups, or that it is off. */
    override fun initLayout(inflater: LayoutInflater): View = CustomerMigrationStatActivity.transferPage(this)

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = CustomerServicePage.intent(context, CustomerMigrationActivity::class.java)

        @JvmStatic
        fun createIntent(context: Context): Intent = obtainIntent(context)
    }
}
