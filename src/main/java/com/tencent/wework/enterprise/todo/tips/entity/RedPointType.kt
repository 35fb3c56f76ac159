package com.tencent.wework.enterprise.todo.tips.entity

/**
 * The calendar's red points: on its entrance, on its settings, and the mail floating bar.
 */
enum class RedPointType {
    CALENDAR_ENTRANCE,
    CALENDAR_SETTINGS,
    MAIL_FLOATING_BAR
}
