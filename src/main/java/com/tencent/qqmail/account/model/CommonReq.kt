package com.tencent.qqmail.account.model

/** A mail CGI request with nothing besides the account's vid. */
class CommonReq : VidBaseReq()
