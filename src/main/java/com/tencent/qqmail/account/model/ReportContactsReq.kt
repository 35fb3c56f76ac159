package com.tencent.qqmail.account.model

import unnamed.SentContactInfo

/** Reports the contacts mails were sent to. */
class ReportContactsReq(val contacts: List<SentContactInfo>?) : VidBaseReq()
