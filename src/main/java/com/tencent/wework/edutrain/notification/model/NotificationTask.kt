package com.tencent.wework.edutrain.notification.model

/**
 * One notice sent (a send task): its id, kind (the receivers it is for, NotificationTargetNames), sender, title and
 * text, when it was sent (ms) and the names of those it went to.
 */
class NotificationTask(
    val id: Long,
    val notificationType: Int,
    val senderVid: Long,
    val senderName: String,
    val title: String,
    val content: String,
    val sendTime: Long,
    val receiverNames: List<String>
)
