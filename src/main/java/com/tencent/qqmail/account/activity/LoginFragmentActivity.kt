package com.tencent.qqmail.account.activity

import android.content.Intent
import android.os.Bundle
import com.tencent.qqmail.account.fragment.LoginAccountFragment
import com.tencent.qqmail.account.model.AccountType
import com.tencent.qqmail.fragment.base.BaseFragmentActivity
import com.tencent.wework.common.utils.WwUtil

/**
 * The sign-in to a mail account of a type (extra "arg_account_type"); once signed in, the sign-in page opens the
 * screen the caller asked for (extra "arg_goto_intent").
 */
class LoginFragmentActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val type = AccountType.valueOf(intent.getStringExtra(ARG_ACCOUNT_TYPE) ?: AccountType.qqmail.name)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, LoginAccountFragment(type)).commitNow()
        }
    }

    companion object {
        const val ARG_ACCOUNT_TYPE = "arg_account_type"
        const val ARG_GOTO_INTENT = "arg_goto_intent"

        @JvmStatic
        fun createIntent(accountType: String, gotoIntent: Intent?): Intent =
            Intent(WwUtil.appContext, LoginFragmentActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(ARG_ACCOUNT_TYPE, accountType)
                .putExtra(ARG_GOTO_INTENT, gotoIntent)
    }
}
