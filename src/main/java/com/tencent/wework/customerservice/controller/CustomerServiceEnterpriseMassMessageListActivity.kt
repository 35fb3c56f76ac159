/*
 * Opens a mass-message list built on MassMessageByKindListActivity with the arguments (0, 0).
 * obtainIntent puts its Parcelable parameter straight into the intent under "extra_key_param".
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.os.Parcelable

/** The mass messages of the member to the corp's customers. */
class CustomerServiceEnterpriseMassMessageListActivity : MassMessageByKindListActivity(0, 0) {

    /**
     * The tag on the list's log lines, equal to the class's simple name.
     */
    override fun logTag(): String = "CustomerServiceEnterpriseMassMessageListActivity"

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, param: Parcelable): Intent =
            Intent(context, CustomerServiceEnterpriseMassMessageListActivity::class.java).putExtra("extra_key_param", param)
    }
}
