/*
 * A mass message list that passes 1 and 0 to the MassMessageByKindListActivity constructor and
 * logs under its own tag. obtainIntent puts the caller's parcelable under "extra_key_param".
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.os.Parcelable

/** The mass messages of the member to the corp's customer groups. */
class GroupManagementEnterpriseMassMessageListActivity : MassMessageByKindListActivity(1, 0) {

    override fun logTag(): String = "GroupManagementEnterpriseMassMessageListActivity"

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, param: Parcelable): Intent =
            Intent(context, GroupManagementEnterpriseMassMessageListActivity::class.java).putExtra("extra_key_param", param)
    }
}
