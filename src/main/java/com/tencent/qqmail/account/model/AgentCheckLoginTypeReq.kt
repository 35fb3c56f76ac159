package com.tencent.qqmail.account.model

/** Asks how an address signs in (agent or direct) for the given hosts. */
class AgentCheckLoginTypeReq(
    val recv_info: HostInfo?,
    val send_info: HostInfo?,
    val email: String,
    val pwd: String,
    val old_plugin: Int,
    val protocol_edit: Int,
    val from_transfer: Int,
    val client: Int
) {
    override fun toString(): String =
        "AgentCheckLoginTypeReq(email=$email, recv_info=$recv_info, send_info=$send_info, old_plugin=$old_plugin, protocol_edit=$protocol_edit, from_transfer=$from_transfer)"
}
