package com.tencent.qqmail.xmail.datasource.net.model.info

/** One counted report row: its log id, sub id or item name, the xmail account (xmuin), the count and any detail. */
class ReportItem {
    var logid: Long = 0
    var sublogid: Int? = null
    var itemname: String? = null
    var xmuin: Long? = null
    var value: Int = 0
    var expand: String? = null
}

/** The xmail report request: which client's reports (func), the device and version it runs, and the rows. */
class ReportReq {
    var func: Int = 0
    var device: Int = 0
    var clientversion: Long = 0
    var vid: Long = 0
    var qimei: String? = null
    var system: String? = null
    var items: ArrayList<ReportItem>? = null
}
