/*
 * Builds the intent for the page that sets who sees the corp's moments. The intent carries no
 * parameter, only this class, through CustomerServicePage.intent.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** Who sees the corp's moments. */
class EnterpriseMomentsVisualRangeActivity : CustomerServicePage() {
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = CustomerServicePage.intent(context, EnterpriseMomentsVisualRangeActivity::class.java)
    }
}
