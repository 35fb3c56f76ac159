package com.tencent.qqmail.xmail.datasource.net.model.appinfo

/**
 * The xmail server's answer to a photo sync of one address: where the photo is (redirect_url),
 * or not_found when the address has none.
 */
class PhotoSyncContentRsp {
    var redirect_url: String? = null
    var not_found: Boolean? = null
}
