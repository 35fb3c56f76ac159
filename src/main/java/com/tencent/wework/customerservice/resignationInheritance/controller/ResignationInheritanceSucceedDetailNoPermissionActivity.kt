/*
 * Explains why there is nothing handed over to show. The Boolean passed as the page param selects
 * one of two texts.
 */
package com.tencent.wework.customerservice.resignationInheritance.controller

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.tencent.wework.customerservice.controller.CustomerServicePage
import unnamed.StringRes9

/** Tells the member there is nothing handed over to see: not a customer server (or none handed over). */
class ResignationInheritanceSucceedDetailNoPermissionActivity : CustomerServicePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing param, or one that is not a Boolean, counts as true and shows the not-server
        // text.
        val notServer = param as? Boolean ?: true
        setContentView(TextView(this).apply {
            // false selects the nothing-handed-over text.
            setText(if (notServer) StringRes9.succeed_detail_not_server else StringRes9.succeed_detail_nothing)
        })
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun launch(activity: Activity, notServer: Boolean = true) =
            CustomerServicePage.start(activity, CustomerServicePage.intent(activity, ResignationInheritanceSucceedDetailNoPermissionActivity::class.java, notServer))
    }
}
