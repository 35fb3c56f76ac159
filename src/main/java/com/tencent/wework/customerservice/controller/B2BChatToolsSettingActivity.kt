/*
 * Opens the chat tools page of an up/downstream chat: obtainIntent builds its intent through
 * CustomerServicePage.intent, with the help bar parameter, which may be null, as the page's
 * parameter.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.msg.api.HelpBarParam

/** The chat tools of an up/downstream chat (its help bar). */
class B2BChatToolsSettingActivity : CustomerServicePage() {
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, param: HelpBarParam?): Intent =
            CustomerServicePage.intent(context, B2BChatToolsSettingActivity::class.java, param)
    }
}
