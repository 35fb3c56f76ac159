package com.tencent.qqmail.account.model

/** Reports the recent contacts' vids, each encrypted for the server. */
class ReportInfoVidListReq : VidBaseReq() {
    var vidlist: List<String>? = null
}
