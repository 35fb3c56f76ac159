package com.tencent.qqmail.account.model

import unnamed.AccountManager

/** What every mail CGI request carries (as request_json): the signed-in account's vid and, where asked, the vid encrypted for the server. */
open class VidBaseReq {
    var vid: Long = AccountManager.sharedInstance().getVid()
    var encode_vid: String? = null
}
