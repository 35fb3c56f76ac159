package com.tencent.qqmail.account.model

/** Trades a Microsoft authorization code for tokens; client 1 home, 2 overseas. */
class GetMSTokenReq(val code: String, val type: String, val client: Int)
