package com.tencent.qqmail.account.model

/** A transfer's sync info: whether the client's data is kept, and under which alias. */
class MxAccountData {
    var isKeepClientData: Boolean = false
    var keepClientMsg: KeepClientMsg? = null

    class KeepClientMsg {
        var alias: String? = null
    }
}
