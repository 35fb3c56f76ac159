/*
 * Offers obtainIntent, which builds this page's intent through CustomerServicePage.intent with the
 * help-bar param as the page's param; a null param is passed on unchanged.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.msg.api.HelpBarParam

/** The chat tools of a customer chat (its help bar). */
class CustomerServiceChatToolsSettingActivity : CustomerServicePage() {
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, param: HelpBarParam?): Intent =
            CustomerServicePage.intent(context, CustomerServiceChatToolsSettingActivity::class.java, param)
    }
}
