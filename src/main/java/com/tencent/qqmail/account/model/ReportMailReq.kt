package com.tencent.qqmail.account.model

/** Reports the last mail pushed to the account: its address, the mail's and its folder's ids on the server, and its time. */
class ReportMailReq(val email: String?, val mail_id: String?, val folder_id: String?, val time: String) : VidBaseReq()
