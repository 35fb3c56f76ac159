package com.tencent.wework.office.api

import com.tencent.wecomponent.MK

/**
 * The office documents module's API: what a document link is (its type, its document id). The module's
 * implementation is com.tencent.wework.office.TencentOfficeOpenApiImpl, made by MK on first use.
 */
interface ITencentOffice {
    fun getDocIdByUrl(url: String): String?

    fun getDocTypeByUrl(url: String): Int

    /** The corp uses the online documents. */
    fun isTencentOfficeEnabled(): Boolean
    fun addPreloadTask(docUrl: String, docId: String)

    /** Adds the disk's document (its file id, or its document id) to the favourites; the callback hears whether it was added. */
    fun addToDocCollectionList(fileId: String, docId: String, callback: com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback3?)

    companion object {
        init {
            MK.registerImplementation(ITencentOffice::class.java, "com.tencent.wework.office.TencentOfficeOpenApiImpl")
        }

        @JvmStatic
        fun get(): ITencentOffice = MK.service(ITencentOffice::class.java)

        @JvmStatic
        fun getService(): ITencentOffice = get()
    }
}
