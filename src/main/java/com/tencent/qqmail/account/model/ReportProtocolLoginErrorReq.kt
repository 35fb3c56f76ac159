package com.tencent.qqmail.account.model

/** Reports a failed mail-protocol sign-in: the address and password, both encrypted for the server. */
class ReportProtocolLoginErrorReq(val email: String, val pwd: String) : VidBaseReq()
