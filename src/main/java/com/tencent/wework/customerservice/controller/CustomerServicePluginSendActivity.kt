/*
 * Declares the plug-in send page and its Param, a Parcelable holding an Int scene that defaults to
 * 0. The page has no start helper of its own.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** Sends the customer-service plug-in (its scene). */
class CustomerServicePluginSendActivity : CustomerServicePage() {
    /**
     * describe shows scene even when it is 0, since a boxed Int is never null.
     */
    @Parcelize
    class Param(@JvmField var scene: Int = 0) : Parcelable
}
