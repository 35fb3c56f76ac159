/*
 * Does the same lookup as the X5 interceptor through ManualCache.serve, but reads from the
 * OfflineManagerForXWeb instance. That class only subclasses OfflineManager, so it reads the same
 * manual directory.
 */
package com.tencent.tdocsdk.offline.interceptors

import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.offline.OfflineManagerForXWeb
import com.tencent.xweb.WebResourceRequest
import com.tencent.xweb.WebResourceResponse
import java.io.InputStream
import unnamed.ResourceInterceptor

class ManualCacheResourceInterceptorForXWeb : ResourceInterceptor<WebResourceRequest, WebResourceResponse> {
    override fun intercept(url: String, request: WebResourceRequest?, respond: (String, InputStream) -> WebResourceResponse): WebResourceResponse? =
        ManualCache.serve(OfflineSDK.getManager(OfflineManagerForXWeb::class.java), url, respond)
}
