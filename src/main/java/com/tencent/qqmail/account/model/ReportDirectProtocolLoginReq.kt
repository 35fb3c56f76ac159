package com.tencent.qqmail.account.model

/** Reports a direct mail-protocol sign-in to the server: the address, the encrypted password and the hosts used. */
class ReportDirectProtocolLoginReq(
    val email: String,
    val pwd: String,
    val recv_info: HostInfo?,
    val send_info: HostInfo?,
    val forbid_pc_sync: Int = 0
) : VidBaseReq() {
    var clearExternalMail: Int = 0
    var adminClientTransfer: String? = null
}
