package com.tencent.qqmail.account.fragment

/**
 * The mail sign-in guide: the address (prefilled with [email]) and its password, signed in through the
 * agent (exmail) server; [from] says where the sign-in was opened from.
 */
open class AgentProtocolGuideFragment(
    accountId: Int,
    private val email: String,
    private val from: Int,
    private val useOldOAuth: Boolean
) : ProtocolFragment(accountId) {

    fun getFromType(): Int = from

    fun getInitEmail(): String = email

    fun isUseOldOAuth(): Boolean = useOldOAuth
}
