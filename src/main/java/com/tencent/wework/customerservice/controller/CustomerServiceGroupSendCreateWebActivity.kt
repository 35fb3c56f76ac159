/*
 * Opens the mass-message creation web page for a result. CustomerServicePage keeps the Param in
 * its in-process map, and only an int key goes into the intent, so Param need not be Parcelable.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The web page that makes a mass message (its first address and tip). */
class CustomerServiceGroupSendCreateWebActivity : CustomerServicePage() {
    /**
     * CustomerServicePage.describe shows these fields one per line and leaves out null ones.
     */
    class Param {
        @JvmField var initUrl: String? = null
        @JvmField var tipStr: String? = null
    }

    companion object {
        /**
         * A result comes back only when requestCode is 0 or more and context is an Activity;
         * otherwise the page opens with startActivity.
         */
        @JvmStatic
        fun startForResult(context: Context, requestCode: Int, param: Param) =
            CustomerServicePage.start(context, CustomerServicePage.intent(context, CustomerServiceGroupSendCreateWebActivity::class.java, param), requestCode)
    }
}
