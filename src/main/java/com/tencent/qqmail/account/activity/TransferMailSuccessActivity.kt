package com.tencent.qqmail.account.activity

import android.os.Bundle
import android.widget.TextView
import com.tencent.qqmail.fragment.base.BaseFragmentActivity
import com.tencent.wework.R

/** Shown once a mailbox moved to the corp mail has signed in: it says the move is done. */
class TransferMailSuccessActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.transfer_mail_success) })
    }
}
