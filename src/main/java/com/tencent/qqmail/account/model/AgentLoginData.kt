package com.tencent.qqmail.account.model

/** The agent sign-in's answer: the address signed in and the alias the server signed in with. */
class AgentLoginData(val email: String) {
    var actual_login_alias: String? = null
}
