package com.tencent.wework.customerservice.model

import com.tencent.wework.R
import com.tencent.wework.common.utils.WwUtil
import java.util.Calendar

/**
 * A span of the behaviour statistics named as the page names it: "yesterday", "week" (the last 7 days) or "month"
 * (the last 30 days), each ending with yesterday. str is its label, beginTime its first day's start (seconds).
 * Another name is refused (IllegalArgumentException).
 */
class BeHaviorDate(val literal: String) {
    val days: Int = when (literal) {
        "yesterday" -> 1
        "week" -> 7
        "month" -> 30
        else -> throw IllegalArgumentException("unknown date $literal")
    }

    val str: String
        get() = WwUtil.getStringRes(
            when (days) {
                1 -> R.string.analysis_date_yesterday
                7 -> R.string.analysis_date_week
                else -> R.string.analysis_date_month
            }
        )

    val beginTime: Int
        get() {
            val day = Calendar.getInstance()
            day.set(Calendar.HOUR_OF_DAY, 0)
            day.set(Calendar.MINUTE, 0)
            day.set(Calendar.SECOND, 0)
            day.set(Calendar.MILLISECOND, 0)
            day.add(Calendar.DAY_OF_MONTH, -days)
            return (day.timeInMillis / 1000).toInt()
        }
}
