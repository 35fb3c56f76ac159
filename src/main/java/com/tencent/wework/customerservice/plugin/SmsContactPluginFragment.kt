/*
 * A page fragment for the plug-in that reaches parents by SMS, opened through obtainIntent.
 */
package com.tencent.wework.customerservice.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The plug-in that reaches parents by SMS. */
class SmsContactPluginFragment : CustomerServicePage.PageFragment() {
    /**
     * obtainIntent passes no params, so the fragment is created without any.
     */
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = CustomerServicePage.fragmentIntent(context, SmsContactPluginFragment::class.java)
    }
}
