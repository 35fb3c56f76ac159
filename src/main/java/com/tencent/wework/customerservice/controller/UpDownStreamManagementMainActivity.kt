/*
 * Builds intents for the up/downstream management page. obtainIntent opens it with no param.
 * obtainIntentWithId passes a Param holding only the chain id, with corpId and groupId left at 0.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The corp's up/downstream chains (one chain where an id is given). */
class UpDownStreamManagementMainActivity : CustomerServicePage() {
    /**
     * Parcelable so it can travel as an intent extra.
     */
    @Parcelize
    class Param(var chainId: Long = 0L, var corpId: Long = 0L, var groupId: Long = 0L) : Parcelable

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = CustomerServicePage.intent(context, UpDownStreamManagementMainActivity::class.java)

        @JvmStatic
        fun obtainIntentWithId(context: Context, chainId: Long): Intent =
            CustomerServicePage.intent(context, UpDownStreamManagementMainActivity::class.java, Param(chainId))
    }
}
