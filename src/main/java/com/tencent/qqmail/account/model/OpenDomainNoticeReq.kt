package com.tencent.qqmail.account.model

/** Switches the notice sync of the given domains on (1) or off (0). */
class OpenDomainNoticeReq(val domains: List<String>, val open: Int) : VidBaseReq()
