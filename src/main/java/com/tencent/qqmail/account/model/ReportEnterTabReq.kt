package com.tencent.qqmail.account.model

/** Reports that the user opened the mail tab. */
class ReportEnterTabReq : VidBaseReq()
