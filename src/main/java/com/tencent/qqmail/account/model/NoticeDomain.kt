package com.tencent.qqmail.account.model

/** A domain whose notices are synced to the mail tab. */
class NoticeDomain {
    var domain: String? = null
    var corpname: String? = null
}
