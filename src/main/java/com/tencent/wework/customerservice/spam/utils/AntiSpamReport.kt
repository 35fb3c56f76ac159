package com.tencent.wework.customerservice.spam.utils

import com.tencent.wework.statistics.SS

/** Counts one use of the anti-spam screens under this item. */
fun SS.EmCountReportItem.reportEmCount() {
    SS.reportCount(this)
}
