package com.tencent.qqmail.account.fragment

/** The sign-in guide a new corp's member sees first ([guideType] 3 or 4: the corp's mail kind). */
class NewCorpAgentGuideFragment(accountId: Int, private val guideType: Int) : ProtocolFragment(accountId) {
    fun getGuideType(): Int = guideType
}
