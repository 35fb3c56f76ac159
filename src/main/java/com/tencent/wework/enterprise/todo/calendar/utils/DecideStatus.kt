package com.tencent.wework.enterprise.todo.calendar.utils

/** A member's answer to an event invitation. */
enum class DecideStatus { UNDECIDE, ACCEPT, REFUSE }
