package com.tencent.wework.enterprise.todo.detail

/** The signed-in member's place in a calendar book: who made it, who it is shared with, who follows it. */
enum class CalendarBookRole {
    CREATOR,
    SHARER,
    SUBSCRIBER
}
