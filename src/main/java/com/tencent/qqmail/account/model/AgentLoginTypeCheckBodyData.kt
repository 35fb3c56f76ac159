package com.tencent.qqmail.account.model

/**
 * How an address signs in: authType (0 password), recv_type (the receive protocol); the servers the
 * mail server knows for it (serverInfoList) and the kind of server it found (server_type).
 */
class AgentLoginTypeCheckBodyData {
    var authType: Int = 0
    var recv_type: Int = 0
    var serverInfoList: List<ServerInfo>? = null
    var server_type: String? = null
}
