package unnamed

import com.tencent.wework.statistics.SS

/** Counts the uses of the JS SDK: per function, success or failure, for the app that called. */
class ReportManager private constructor() {

    fun reportApiJsSdk(appId: String, api: String, cost: Long, result: Int) {
        SS.reportKv(SS.COUNT_ITEM_ID, "jsapi_" + api + if (result == 0) "_ok" else "_fail", 1, appId, cost)
    }

    companion object {
        private val instance = ReportManager()

        fun getInstance(): ReportManager = instance
    }
}
