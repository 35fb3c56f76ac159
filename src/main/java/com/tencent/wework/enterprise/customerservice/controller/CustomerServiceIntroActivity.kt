/*
 * Opens the customer service introduction page through WwUtil.startActivitySimple, with an intent
 * that carries no extras.
 */
package com.tencent.wework.enterprise.customerservice.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.common.utils.WwUtil
import unnamed.TextPageActivity

/** The customer service app's introduction. */
class CustomerServiceIntroActivity : TextPageActivity() {
    companion object {
        /**
         * JvmStatic lets Java callers reach obtainIntent without going through Companion.
         */
        @JvmStatic
        fun obtainIntent(context: Context): Intent = Intent(context, CustomerServiceIntroActivity::class.java)

        @JvmStatic
        fun start(context: Context) {
            WwUtil.startActivitySimple(context, obtainIntent(context))
        }
    }
}
