package com.tencent.qqmail.account.model

/** Asks for the account's domain config and tips; transfer_domain names a domain being moved in, if any. */
class AgentConfigReq(val type: Int, val transfer_domain: String?) : VidBaseReq()
