package com.tencent.wework.office.api

/** How an online document is opened: the conversation it was opened from (0: none). */
data class OpenTencentOfficeParam(val conversationId: Long = 0L)
