package com.tencent.qqmail.account.model

/** Signs in through the mail server's agent: the address, the encrypted password (or mobile password), the hosts and the QQ tickets. */
class AgentLoginReq(
    val email: String,
    val pwd: String?,
    val recv_info: HostInfo?,
    val send_info: HostInfo?,
    val old_plugin: Int,
    val emailsig: String?,
    val st: String?,
    val mobile_pwd: String?,
    val device_model: String?,
    val a2: String,
    val gid_login: Int
) : VidBaseReq() {
    var clearExternalMail: Int = 0

    override fun toString(): String =
        "AgentLoginReq(email=$email, recv_info=$recv_info, send_info=$send_info, old_plugin=$old_plugin, gid_login=$gid_login)"
}
