package com.tencent.qqmail.account.model

/** Reports the state of the mail interface. */
class ReportInterfaceStatusReq(val interface_status: Int) : VidBaseReq()
