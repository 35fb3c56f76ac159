/*
 * Opens the mass-message list built on MassMessageByKindListActivity with (0, 1), which differs
 * from the enterprise list in its second argument. Its Parcelable parameter goes into the intent
 * as "extra_key_param".
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.os.Parcelable

/** The mass messages of the member to the member's own customers. */
class CustomerServicePersonalMassMessageListActivity : MassMessageByKindListActivity(0, 1) {

    override fun logTag(): String = "CustomerServicePersonalMassMessageListActivity"

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, param: Parcelable): Intent =
            Intent(context, CustomerServicePersonalMassMessageListActivity::class.java).putExtra("extra_key_param", param)
    }
}
