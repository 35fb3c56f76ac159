package com.tencent.wework.doccommon.utils

import java.util.concurrent.TimeUnit
import unnamed.HttpClientProvider

object SSLOkHttpUtils {
    /** The documents SDK's HTTP clients take the app's timeouts (15 s to connect, 30 s to read and write). */
    fun duplicateOkHttpClientTimeoutConfig() {
        HttpClientProvider.setCustomOkHttpClientBuilder(
            HttpClientProvider.newBuilder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
        )
    }
}
