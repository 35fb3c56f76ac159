package com.tencent.qqmail.account.model

/** How an address signs in: authType (0 password), recv_type (the receive protocol). */
class AgentLoginTypeCheckBodyData {
    var authType: Int = 0
    var recv_type: Int = 0
}
