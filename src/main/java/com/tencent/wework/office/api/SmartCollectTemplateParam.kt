package com.tencent.wework.office.api

/** Where a collecting sheet made from the disk goes: its space and folder. */
class SmartCollectTemplateParam {
    var spaceId: String = ""
        private set
    var fatherId: String = ""
        private set

    fun setSpaceId(spaceId: String) {
        this.spaceId = spaceId
    }

    fun setFatherId(fatherId: String) {
        this.fatherId = fatherId
    }
}
