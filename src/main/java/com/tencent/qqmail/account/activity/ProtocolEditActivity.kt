package com.tencent.qqmail.account.activity

import com.tencent.qqmail.fragment.base.BaseFragmentActivity
import unnamed.IdRes3

/** The screen where a mail account's servers (receive and send host, port, security) are entered by hand. */
class ProtocolEditActivity : BaseFragmentActivity() {
    override val layoutId: Int
        get() = IdRes3.fragmentContainer
}
