package com.tencent.qqmail.account.model

/** Reports new mails, all in one request. */
class PushNewMailForReceiveReq(val mail_list: List<PushNewMailForReceive>) : VidBaseReq()
