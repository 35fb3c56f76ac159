package com.tencent.wework.customerservice.spam.utils

import com.tencent.wework.statistics.SS

/** Counts one use of the anti-spam screens under this item. */
fun SS.EmCountReportItem.reportEmCount() {
    SS.reportCount(this)
}

fun SS.EmCountReportItem.reportEvent() = reportEmCount()

@JvmName("reportEmCountOf")
fun reportEmCount(item: SS.EmCountReportItem) = item.reportEmCount()

/** Counts one use of an anti-spam feature. */
fun reportStat(item: SS.EmCountReportItem) {
    SS.reportCount(item)
}

/** Counts one saved rule that uses the feature of [item]. */
fun reportRuleStat(item: SS.EmCountReportItem) {
    SS.reportCount(item)
}

/** Adds [count] (the size of a list a rule holds) under [item]. */
fun reportStatCount(item: SS.EmCountReportItem, count: Int) {
    SS.reportCount(item, count)
}

fun SS.EmCountReportItem.report() = reportEmCount()

@JvmName("reportEventOf")
fun reportEvent(item: SS.EmCountReportItem) = item.reportEmCount()
