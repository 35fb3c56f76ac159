package com.tencent.wework.launch.newupgrade.download

/** One download's report record: what was fetched, how, with what result, how long it took over how many attempts. */
class DownloadReportData {
    var version: ByteArray = ByteArray(0)
    var manual: Int = 0
    var silentMarkFail: Int = 0
    var scene: Int = 0
    var result: Int = 0
    var source: Int = 0
    var fileSize: Long = 0
    var costTime: Long = 0
    var taskTimes: Int = 0

    override fun toString(): String =
        "DownloadReportData(version=${String(version)}, manual=$manual, silentMarkFail=$silentMarkFail, scene=$scene, " +
            "result=$result, source=$source, fileSize=$fileSize, costTime=$costTime, taskTimes=$taskTimes)"
}
