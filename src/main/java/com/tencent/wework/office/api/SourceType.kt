package com.tencent.wework.office.api

/** Where a document is made from: a group chat, or the disk. */
enum class SourceType {
    GroupChat,
    WeDrive,
}
