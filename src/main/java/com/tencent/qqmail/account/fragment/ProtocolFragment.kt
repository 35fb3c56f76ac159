package com.tencent.qqmail.account.fragment

import com.tencent.qqmail.fragment.base.BaseFragment

/** A screen of the mail sign-in (the agent guide, the new-corp guide): the account it signs in (0: none yet). */
abstract class ProtocolFragment(private val accountId: Int) : BaseFragment() {
    open fun getAccountId(): Int = accountId
}
