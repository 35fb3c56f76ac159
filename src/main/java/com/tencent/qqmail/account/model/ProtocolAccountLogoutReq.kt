package com.tencent.qqmail.account.model

/** Signs a mail-protocol account out. */
class ProtocolAccountLogoutReq(val email: String) : VidBaseReq()
