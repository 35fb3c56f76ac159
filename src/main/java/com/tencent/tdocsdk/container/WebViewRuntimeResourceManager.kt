package com.tencent.tdocsdk.container

import com.tencent.tdocsdk.database.WebNativeStorageHandler

/** What the pages' runtime holds open: the storage transactions begun and not yet committed. */
class WebViewRuntimeResourceManager {
    fun getTransactionIds(): List<String> = WebNativeStorageHandler.openTransactionIds()
}
