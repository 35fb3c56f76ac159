package com.tencent.qqmail.account.model

/** Asks for a new Microsoft access token with a refresh token; client 1 home, 2 overseas. */
class RefreshMSAccessTokenTokenReq(val refresh_token: String, val client: Int)
