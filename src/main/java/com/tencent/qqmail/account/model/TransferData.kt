package com.tencent.qqmail.account.model

/** What a mail account brought in by a transfer carries over (set by the transfer sign-in). */
class TransferData
