package com.tencent.qqmail.xmail.datasource.net.model.appinfo

/** The photo sync request's size type of the photo asked for (value: the number sent). */
class PhotoSyncContentReq {
    enum class EMailPhotoSizeType(val value: Int) {
        EMAILPHOTOSIZETYPE_ULTRAHIGH(3)
    }
}
