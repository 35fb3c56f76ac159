package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.os.Parcelable

/** The mass messages of the member to the member's own customer groups. */
class GroupManagementPersonalMassMessageListActivity : MassMessageByKindListActivity(1, 1) {

    override fun logTag(): String = "GroupManagementPersonalMassMessageListActivity"

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, param: Parcelable): Intent =
            Intent(context, GroupManagementPersonalMassMessageListActivity::class.java).putExtra("extra_key_param", param)
    }
}
