/*
 * Opens the page of online staff as a fragment in BaseContentActivity, with no parameter.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The customer service staff online. */
class CustomerServiceOnlineFragment : CustomerServicePage.PageFragment() {
    companion object {
        /**
         * The intent has no param key, so paramOf reads the key as 0. The map never holds 0
         * because keys start at 1, so paramOf falls back to KEY_DATA.
         */
        @JvmStatic
        fun start(context: Context) = CustomerServicePage.start(context, CustomerServicePage.fragmentIntent(context, CustomerServiceOnlineFragment::class.java))
    }
}
