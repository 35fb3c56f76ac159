package com.tencent.wework.cloudlive.api

/** What a live's anchor room is opened with: the conversation it is for, its kind, and where it was started from. */
data class TrtcVideoRoomParams @JvmOverloads constructor(
    val conversationId: Long,
    val authType: Int,
    val liveCategory: Int,
    val statisticsFromType: Int,
    val schoolPartyId: Long = 0L,
    val schoolRoomId: Long = 0L
)
