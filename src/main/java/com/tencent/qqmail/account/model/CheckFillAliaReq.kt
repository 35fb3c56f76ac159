package com.tencent.qqmail.account.model

/** Asks the server which alias to prefill for an address. */
class CheckFillAliaReq(val alias: String) : VidBaseReq()
