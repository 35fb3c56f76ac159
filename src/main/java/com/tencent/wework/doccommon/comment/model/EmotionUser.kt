package com.tencent.wework.doccommon.comment.model

/**
 * A user who reacted to a comment with an emotion (key).
 */
data class EmotionUser(
    val vid: Long,
    val name: String,
    val avatarUrl: String,
    val corpId: Long,
    val headUrl: String,
    val key: String
)
