package com.tencent.wework.enterprise.todo.tips.impl

import unnamed.TipsKey

/** The calendar entrance's red point: the key its handled tips are kept under. */
class CalendarEntranceStrategy {
    companion object {
        private val tipsKey = TipsKey("calendar_entrance_tips")

        fun getTipsKey(): TipsKey = tipsKey
    }
}
