package com.tencent.wework.edutrain.notification.model

/**
 * One page of the sent notices, newest first: the tasks, the offset the next page starts from, whether it is the
 * last page, and the tip shown under the last one (UTF-8, may be empty).
 */
class NotificationSendRecordResponse(
    val tasks: List<NotificationTask>,
    val offset: Int,
    val isFinished: Boolean,
    val endTip: ByteArray?
)
