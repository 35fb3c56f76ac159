package com.tencent.qqmail.xmail.datasource.net.model.xmftncomm

/** A transfer station file as the xmail server lists it: its id, name, size, times (s), code, key, digests and urls. */
class FtnFileInfo {
    var fileid: String? = null
    var filename: String? = null
    var filesize: Long = 0
    var create_time: Long = 0
    var expire_time: Long = 0
    var code: String? = null
    var key: String? = null
    var md5: String? = null
    var sha: String? = null
    var thumbnail_url: String? = null
    var preview_url: String? = null
    var download_url: String? = null
    var share_url: String? = null
}
