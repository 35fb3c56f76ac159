package com.tencent.qqmail.maillist.fragment

import com.tencent.qqmail.fragment.base.QMBaseFragment

/** The settings page of one mail account. */
open class AccountSettingFragment(private val accountId: Int = 0) : QMBaseFragment() {
    fun getAccountId(): Int = accountId
}
