package com.tencent.wework.edutrain.notification.model

import com.tencent.weworklocal.foundation.model.User
import unnamed.ConversationItem2

/**
 * One receiver of a sent notification: a person (type TYPE_USER, user) or a conversation (type TYPE_CONVERSATION, item).
 */
class NotificationReceiver private constructor(val type: Int, private val userValue: User?, private val itemValue: ConversationItem2?) {
    val user: User get() = userValue!!
    val item: ConversationItem2 get() = itemValue!!

    companion object {
        const val TYPE_USER = 1
        const val TYPE_CONVERSATION = 2

        @JvmStatic
        fun ofUser(user: User) = NotificationReceiver(TYPE_USER, user, null)

        @JvmStatic
        fun ofConversation(item: ConversationItem2) = NotificationReceiver(TYPE_CONVERSATION, null, item)
    }
}
